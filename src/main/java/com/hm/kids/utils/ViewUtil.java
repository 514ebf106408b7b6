package com.hm.kids.utils;

import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

/**
 * View工具
 */
public class ViewUtil {


    /**
     * 查找子控件索引
     *
     * @param parent 父控件
     * @param child  子控件
     * @return 索引，-1意味着未找到
     */
    public static int findChildIndex(View parent, View child) {
        // A null or non-ViewGroup parent gives -1. Only direct children are searched, and they are
        // compared by identity.
        if (!(parent instanceof ViewGroup)) {
            return -1;
        }
        ViewGroup viewGroup = (ViewGroup) parent;
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View view = viewGroup.getChildAt(i);
            if (view == child) {
                return i;
            }
        }
        return -1;
    }


    /**
     * 获取View的矩形
     *
     * @param view 控件
     * @return 矩形
     */
    public static Rect getRect(View view) {
        // Coordinates are relative to the parent and come from the last layout pass. Before the
        // first layout they are all 0.
        return new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
    }

    /**
     * 获取View的矩形
     *
     * @param view 控件
     * @return 矩形
     */
    public static RectF getRectF(View view) {
        return new RectF(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
    }

    /**
     * 判断是否含有子View
     *
     * @param parent 父控件
     * @param child  子控件
     * @return 是否存在
     */
    public static boolean haveChild(View parent, View child) {
        return findChildIndex(parent, child) != -1;
    }

    /**
     * 设置控件可见性
     *
     * @param visibility 可见性，可选值：{@link View#VISIBLE}、{@link View#INVISIBLE}、{@link View#GONE}
     * @param views      控件们
     */
    public static void setViewVisibility(int visibility, View... views) {
        if (views == null) {
            return;
        }
        // Any other value is ignored without an error. Null entries in views are skipped.
        if (visibility != View.VISIBLE && visibility != View.GONE && visibility != View.INVISIBLE) {
            return;
        }
        for (View view : views) {
            if (view == null) {
                continue;
            }
            view.setVisibility(visibility);
        }
    }

    /**
     * 更新View的尺寸
     *
     * @param view   view
     * @param width  宽
     * @param height 高
     */
    public static void updateViewSize(View view, int width, int height) {
        // A null view throws here.
        ViewGroup.LayoutParams layout = view.getLayoutParams();
        if (layout == null) {
            HmLog.e(">>>", "布局参数为空，可能无法更新");
            // Both sizes are overwritten just below, so only the params type matters.
            layout = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Accepts pixel sizes or MATCH_PARENT (-1) and WRAP_CONTENT (-2).
        layout.width = width;
        layout.height = height;
        // Setting the params again, even the same instance, is what makes the view re-layout with
        // the new size.
        view.setLayoutParams(layout);
    }
}
