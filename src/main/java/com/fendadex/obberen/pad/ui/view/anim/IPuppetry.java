/*
 * Lets an animated item take a listener that hears its own start and end.
 */
package com.fendadex.obberen.pad.ui.view.anim;

public interface IPuppetry<V> {
    public void setAnimListener(OnPuppetryAnimationListener listener);
}
