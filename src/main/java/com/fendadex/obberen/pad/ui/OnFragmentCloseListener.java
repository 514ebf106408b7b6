/*
 * Callbacks for a fragment's initialisation and for its closing.
 */
package com.fendadex.obberen.pad.ui;

public interface OnFragmentCloseListener {

    void onFragmentInit();

    void onFragmentClosed();

}
