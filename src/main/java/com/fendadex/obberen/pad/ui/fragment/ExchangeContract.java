package com.fendadex.obberen.pad.ui.fragment;

import androidx.fragment.app.Fragment;

/**
 * Contract between a settings page and the fragments it shows: IEditable takes the
 * IFunctionListener through which a fragment goes back or on to another page.
 */
public interface ExchangeContract {

    /**
     * Accepts the listener whose back and toTarget this type may call.
     */
    public interface IEditable {
        void setFunctionListener(ExchangeContract.IFunctionListener listener);
    }

    /**
     * Each callback receives the fragment it came from. toTarget adds a request code and a payload of
     * type T.
     */
    public interface IFunctionListener<T> {
        void back(Fragment fromFragment);

        void toTarget(Fragment fromFragment, int requestCode, T base);
    }
}
