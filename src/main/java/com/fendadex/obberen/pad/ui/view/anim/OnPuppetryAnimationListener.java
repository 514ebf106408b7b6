/*
 * Callbacks for the start and end of one item, which is passed in.
 */
package com.fendadex.obberen.pad.ui.view.anim;

public interface OnPuppetryAnimationListener {

    public void onStart(IPuppetry<?> puppetry);


    public void onEnd(IPuppetry<?> puppetry);
}
