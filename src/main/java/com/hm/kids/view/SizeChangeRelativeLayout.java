/*
 * Notes in onSizeChanged that the layout was resized and whether its height shrank, then acts on
 * that in the next onLayout. After a shrink, the view_keyboard_holder child is hidden and the
 * hm_messDialogCancelWarp child is re-laid out; after any other resize, the holder is shown. A
 * registered listener is told about each height change.
 */
package com.hm.kids.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.hm.kids.R;
import com.i61.module.log.LogUtil;

public class SizeChangeRelativeLayout extends RelativeLayout {

    SizeChangeListener sizeChangeListener;
    boolean layoutToSmall = false;
    boolean isSizeChanged = false;

    public SizeChangeRelativeLayout(Context context) {
        super(context);
    }

    public SizeChangeRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SizeChangeRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        LogUtil.i("---","--onLayout l:"+l+" t:"+t+" r:"+r+" b:"+b);
        int childCount = this.getChildCount();
        // Both flags are cleared after this pass, so only the first layout after a resize changes
        // children, and the layout requested by setVisibility finds them false. A resize that
        // changes only the width counts as not shrinking, so it shows the holder.
        if(isSizeChanged){
            for (int i = 0; i < childCount; i++) {
                View child = this.getChildAt(i);
                if (child.getId() == R.id.view_keyboard_holder) {
                    if (layoutToSmall) {
                        getChildAt(i).setVisibility(GONE);
                    } else {
                        getChildAt(i).setVisibility(VISIBLE);
                    }
                } else if (child.getId() == R.id.hm_messDialogCancelWarp) {
                    if (layoutToSmall){
                        getChildAt(i).requestLayout();
                    }
                }
            }
        }
        layoutToSmall = false;
        isSizeChanged = false;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Compares heights only: going from 800 to 500 sets layoutToSmall to true, and going from
        // 500 to 800 sets it to false.
        layoutToSmall = oldh > h;
        isSizeChanged = true;
        // The listener fires only when the height changes; a width-only change still marks the
        // next layout.
        if (h != oldh) {
            if (sizeChangeListener != null) {
                sizeChangeListener.onSizeChange();
            }
        }


    }

    public void setOnSizeChangeListener(SizeChangeListener listener) {
        sizeChangeListener = listener;
    }

    public interface SizeChangeListener {
        void onSizeChange();
    }
}
