/*
 * The mask inflates layout_mask_air and exposes its fl_content FrameLayout so other code can add
 * views inside it. Show and dismiss add nothing beyond the base class.
 */
package com.fendadex.obberen.pad.ui.mask.overcourse;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.ui.laya2.BaseLayaMask;

public class OnAirMask extends BaseLayaMask {
    private FrameLayout flContent;

    /**
     * This returns null until initMask has run, so callers must wait until the mask's view is
     * built.
     */
    public FrameLayout getFlContent() {
        return flContent;
    }

    @Override
    protected View initMask(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_mask_air, null);
        flContent = view.findViewById(R.id.fl_content);
        return view;
    }

    @Override
    public void onDismissMask() {
        super.onDismissMask();
    }

    @Override
    public void onShowMask() {
        super.onShowMask();
    }
}
