/*
 * Lets callers freeze a render view's normal layout and place it by explicit bounds instead.
 */
package com.hm.kids.view.video.render;

public interface IXRendViewFunc {

    void xLayout(int l, int t, int r, int b);

    void disableLayoutChange(boolean disable);

}
