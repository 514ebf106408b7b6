/*
 * Two static helpers: one forwards a delayed UI-thread runnable to the blankj ViewUtils method of
 * the same name, and one reports whether a RecyclerView is showing its last adapter item.
 */
package com.belrotec.android.yosemite.utils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ViewUtils {

    public static void runOnUiThreadDelayed(final Runnable runnable, long delayTime) {
        com.blankj.utilcode.util.ViewUtils.runOnUiThreadDelayed(runnable, delayTime);
    }
    /**
     * 列表是否在底部
     */
    public static boolean isVisBottom(RecyclerView recyclerView){
        // Requires a LinearLayoutManager or a subclass; any other layout manager makes this cast
        // throw.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        //获取最后一个可见view的位置
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        int childCount = layoutManager.getChildCount();

        //总数量
        int totalItemCount = layoutManager.getItemCount();

        //得到列表数据的状态
        recyclerView.getScrollState();
        // Example: with 20 items and last visible position 19 the result is true. With an empty
        // adapter, childCount is 0, so the result is false even though both sides would be -1.
        if ((childCount>0) &&(lastVisibleItemPosition == (totalItemCount - 1) )) {
            return true;
        }else {
            return false;
        }

    }
}
