package com.fendadex.obberen.pad.ui.fragment;

/**
 * Accepts the listener whose back and toTarget this type may call.
 */
public interface ExchangeContract$IEditable {
    void setFunctionListener(ExchangeContract$IFunctionListener listener);
}
