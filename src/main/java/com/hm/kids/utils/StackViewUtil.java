/*
 * Locates a view in a SupportActivity's content frame and toggles it. getStackView returns the
 * first ImageView directly under android.R.id.content, and hide and show change its visibility
 * only when KLConfigs.isDebug() is true.
 */
package com.hm.kids.utils;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fendadex.obberen.pad.config.KLConfigs;

import me.yokeyword.fragmentation.Fragmentation;
import me.yokeyword.fragmentation.SupportActivity;

public class StackViewUtil {

    /**
     * 查找栈视图
     */
    public static View getStackView(SupportActivity activity) {
        try {
            Fragmentation frag = Fragmentation.getDefault();
            // Any Fragmentation mode other than 2, or no default instance, returns null without
            // looking at any views.
            if (frag == null || frag.getMode() != 2) {    // 非栈视图
                return null;
            }
            View content = activity.findViewById(android.R.id.content);
            if (content instanceof FrameLayout) {
                FrameLayout contentFrame = (FrameLayout) content;
                int count = contentFrame.getChildCount();
                // Only direct children are checked, in child order, and the first ImageView wins;
                // a nested ImageView is not found.
                for (int i = 0; i < count; i++) {
                    View view = contentFrame.getChildAt(i);
                    if (view instanceof ImageView) {
                        return view;
                    }
                }
            }
        } catch (Exception ex) {
            // Exceptions are logged and turn into a null result, which hide and show treat as
            // nothing to do.
            HmLog.e(">>>查找堆栈视图出错", ex);
        }
        return null;
    }

    /**
     * 隐藏堆栈视图
     */
    public static void hide(SupportActivity activity) {
        if (!KLConfigs.isDebug()) {
            return;
        }
        View view = StackViewUtil.getStackView(activity);
        if (view == null) {
            return;
        }
        view.setVisibility(View.INVISIBLE);
    }

    /**
     * 显示堆栈视图
     */
    public static void show(SupportActivity activity) {
        if (!KLConfigs.isDebug()) {
            return;
        }
        View view = StackViewUtil.getStackView(activity);
        if (view == null) {
            return;
        }
        view.setVisibility(View.VISIBLE);
    }

}
