/*
 * Snapshots views' visibility, measured size, layout params and bounds into a map, and later
 * writes chosen parts back. put records or replaces a snapshot per view, and each restore method
 * takes the same views, skipping nulls and views never put. Snapshots hold their own copy of the
 * params, so later edits to a view do not change what is restored. Views stay referenced by the
 * map until clear.
 */
package com.hm.kids.utils.view;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.hm.kids.utils.ViewUtil;

import java.util.HashMap;

/**
 * 描述：记录视图状态
 **/
public class ViewStateHolder {
    private HashMap<View, ViewState> mViewStateMap = new HashMap<>();


    public void clear() {
        mViewStateMap.clear();
    }

    public ViewState get(View view) {
        return mViewStateMap.get(view);
    }

    public void put(View... view) {
        if (view == null) {
            return;
        }
        for (View v : view) {
            if (v != null) {
                mViewStateMap.put(v, ViewState.fromView(v));
            }
        }
    }

    /**
     * Only visibility is written back; size, params and bounds stay as they are.
     */
    public void restoreViewVisibility(View... view) {
        if (view == null) {
            return;
        }
        for (View v : view) {
            if (v != null) {
                ViewState state = mViewStateMap.get(v);
                if (state != null) {
                    v.setVisibility(state.visibility);
                }
            }
        }
    }

    /**
     * 只恢复width和height
     */
    public void restoreViewSize(View... view) {
        if (view == null) {
            return;
        }
        for (View v : view) {
            if (v != null) {
                ViewState state = mViewStateMap.get(v);
                if (state != null) {
                    // The size is the measured width and height at put time, so a snapshot taken
                    // before the first layout gives 0 by 0.
                    ViewUtil.updateViewSize(v, state.width, state.height);
                }
            }
        }
    }

    /**
     * 恢复记录的layout属性
     */
    public void restoreLayoutParam(View... view) {
        if (view == null) {
            return;
        }
        for (View v : view) {
            if (v != null) {
                ViewState state = mViewStateMap.get(v);
                // A snapshot without margin means the view had no MarginLayoutParams at put time,
                // so nothing is restored.
                if (state != null && state.margin != null) {
                    // Writes the snapshot's values into the current params, so their concrete type
                    // stays the one the parent expects.
                    ViewGroup.LayoutParams param = v.getLayoutParams();
                    if (param == null) {
                        // With no params at all, the view gets a fresh MarginLayoutParams copied
                        // from the snapshot, carrying its size and margins.
                        v.setLayoutParams(new ViewGroup.MarginLayoutParams(state.margin));
                        continue;
                    }
                    param.width = state.margin.width;
                    param.height = state.margin.height;
                    if (param instanceof ViewGroup.MarginLayoutParams) {
                        ((ViewGroup.MarginLayoutParams) param).setMargins(
                                state.margin.leftMargin,
                                state.margin.topMargin,
                                state.margin.rightMargin,
                                state.margin.bottomMargin
                        );
                    }
                    // Setting the params again, even the same object, tells the view they changed
                    // and requests a new layout.
                    v.setLayoutParams(param);
                }
            }
        }
    }


    /**
     * 目前只考虑恢复margin属性
     */
    public void restoreViewMargin(View... view) {
        if (view == null) {
            return;
        }
        for (View v : view) {
            if (v != null) {
                ViewState state = mViewStateMap.get(v);
                if (state != null && state.margin != null) {
                    ViewGroup.LayoutParams param = v.getLayoutParams();
                    // Unlike restoreLayoutParam, this leaves width and height alone, and it skips
                    // a view whose current params cannot hold margins.
                    if (param instanceof ViewGroup.MarginLayoutParams) {
                        ((ViewGroup.MarginLayoutParams) param).setMargins(
                                state.margin.leftMargin,
                                state.margin.topMargin,
                                state.margin.rightMargin,
                                state.margin.bottomMargin
                        );
                        v.setLayoutParams(param);
                    }
                }
            }
        }
    }


    /**
     * 恢复视图快照：可见度、width、height、margin、矩形
     */
    public void restoreViewState(View... view) {
        if (view == null) {
            return;
        }
        for (View v : view) {
            if (v != null) {
                ViewState state = mViewStateMap.get(v);
                if (state != null) {
                    ViewGroup.LayoutParams param = v.getLayoutParams();
                    // Params are skipped when the view has none, but bounds and visibility are
                    // still restored below.
                    if (param != null && state.margin != null) {
                        param.width = state.margin.width;
                        param.height = state.margin.height;
                        if (param instanceof ViewGroup.MarginLayoutParams) {
                            ((ViewGroup.MarginLayoutParams) param).leftMargin = state.margin.leftMargin;
                            ((ViewGroup.MarginLayoutParams) param).topMargin = state.margin.topMargin;
                            ((ViewGroup.MarginLayoutParams) param).rightMargin = state.margin.rightMargin;
                            ((ViewGroup.MarginLayoutParams) param).bottomMargin = state.margin.bottomMargin;
                        }
                        v.setLayoutParams(param);
                    }

                    // Bounds go back to the snapshot's parent-relative edges at once, while the
                    // params written above only take effect at the next layout pass.
                    v.setLeft(state.rect.left);
                    v.setTop(state.rect.top);
                    v.setRight(state.rect.right);
                    v.setBottom(state.rect.bottom);

                    v.setVisibility(state.visibility);
                }
            }
        }
    }


    public static class ViewState {
        int visibility;
        int width;
        int height;
        ViewGroup.MarginLayoutParams margin;
        Rect rect;

        /**
         * Captures the state at call time, so call it after layout if the size and bounds matter.
         */
        public static ViewState fromView(View view) {
            ViewState viewState = new ViewState();
            viewState.visibility = view.getVisibility();
            viewState.width = view.getWidth();
            viewState.height = view.getHeight();
            ViewGroup.LayoutParams param = view.getLayoutParams();

            // Params of other types leave margin null, which the restore methods treat as nothing
            // to restore for params.
            if (param instanceof ViewGroup.MarginLayoutParams) {
                // The argument's static type is LayoutParams, so this constructor copies only
                // width and height, and the margins are set explicitly below.
                viewState.margin = new ViewGroup.MarginLayoutParams(param);
                viewState.margin.width = param.width;
                viewState.margin.height = param.height;
                viewState.margin.leftMargin = ((ViewGroup.MarginLayoutParams) param).leftMargin;
                viewState.margin.topMargin = ((ViewGroup.MarginLayoutParams) param).topMargin;
                viewState.margin.rightMargin = ((ViewGroup.MarginLayoutParams) param).rightMargin;
                viewState.margin.bottomMargin = ((ViewGroup.MarginLayoutParams) param).bottomMargin;
            }

            // Edges are relative to the parent, as returned by getLeft, getTop, getRight and
            // getBottom.
            viewState.rect = new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
            return viewState;
        }
    }
}
