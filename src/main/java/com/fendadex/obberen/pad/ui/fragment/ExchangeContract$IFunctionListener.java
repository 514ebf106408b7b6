package com.fendadex.obberen.pad.ui.fragment;

import androidx.fragment.app.Fragment;

/**
 * Each callback receives the fragment it came from. toTarget adds a request code and a payload of
 * type T.
 */
public interface ExchangeContract$IFunctionListener<T> {
    void back(Fragment fromFragment);

    void toTarget(Fragment fromFragment, int requestCode, T base);
}
