/*
 * Callbacks for the start and end of a whole animation run.
 */
package com.fendadex.obberen.pad.ui.view.anim;

public interface OnAnimationListener {

    public void onStart();


    public void onEnd();
}
