/*
 * Works out which RecyclerView items count as exposed and reports them to an ExposureItemListener.
 * exposureVisible builds a throttled stream on its first call and feeds it on later calls; each
 * emission reports the whole current visible range. exposureScrollIdle runs when scrolling stops
 * and reports only positions outside the range it last stored. Both paths share exposureSection
 * and report through cutExposureCourse, which copies a slice of items. items, exposureItemListener
 * and canScrollHorizontally must be set before either entry point is used.
 */
package com.i61.base.datastatistics;

import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.FlowableOnSubscribe;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ExposureSectionStatistics {

    /**
     * Receives inclusive start and end positions and a copy of the items in that range. It also
     * gets the visible section array and a flag that is true only on the scroll-idle path.
     */
    public interface ExposureItemListener<T> {
        void onExposureItemListener(int startIndex, int endIndex, List<T> exposureItems, int[] completeVisibleSection, boolean isFromScroll);
    }

    private String TAG = "ExposureSectionStatistics";
    /**
     * Adapter positions from the layout manager index straight into this list, so it must stay in
     * step with the adapter's data.
     */
    protected List items;
    /**
     * The [first, last] range most recently read. Both paths overwrite it, and scroll-idle
     * compares against it to find new positions.
     */
    int[] exposureSection = new int[2];
    /**
     * Captured on the io thread when the stream subscribes; later exposureVisible calls push
     * signals through it.
     */
    FlowableEmitter enableExposureEmitter;
    /**
     * Set when the stream is created, before the emitter has been stored.
     */
    boolean exposureStreamStarted;
    ExposureItemListener exposureItemListener;
    /**
     * When true, visibility is measured by width and left/right edges instead of height and
     * top/bottom.
     */
    boolean canScrollHorizontally;
    /**
     * item view 可见的百分比，超过item高度（或宽度）的90%即认为曝光
     */
    final float VisibleItemPercentage = 0.9f;

    public ExposureSectionStatistics() {

    }

    /**
     * 截取曝光区间并回调
     *
     * @param start                   曝光开始位置
     * @param end                     曝光结束位置
     * @param completeVisibleSection  完全可见的section
     * @param isWhetherFromScrollIdle 是否来自：滚动停止状态
     */
    private void cutExposureCourse(final int start, final int end, int[] completeVisibleSection, boolean isWhetherFromScrollIdle) {
        Log.i(TAG, "start:" + start + " end:" + end + " completeVisibleSection:" + JSON.toJSONString(completeVisibleSection));
        // Rejects -1 (RecyclerView.NO_POSITION, returned when no item qualifies) and empty ranges.
        // For example, scrolling idle from [5,9] to [5,9] asks for [10,9], which reports nothing.
        if (start < 0 || end < 0 || end < start) {
            return;
        }
        // end must be a valid index; subList excludes its end index, hence end + 1 for an
        // inclusive range.
        if (null == items || items.size() <= end) {
            return;
        }
        // Copies the slice so the listener's list does not depend on later changes to items.
        List list = new ArrayList();
        list.addAll(items.subList(start, end + 1));
        Log.e(TAG, "上报区间：[" + start + "," + end + "]过滤后的结果：" + new Gson().toJson(list));

        if (null != exposureItemListener)
            exposureItemListener.onExposureItemListener(start, end, list, completeVisibleSection, isWhetherFromScrollIdle);
    }

    /**
     * The first attached child decides which position is used. If at least 90% of it shows, the
     * first partially visible position counts; otherwise the first fully visible one is used.
     * Other layout managers give 0.
     */
    private int findFirstCompletelyVisibleItemPosition(RecyclerView recyclerView) {
        int start = 0;
        if (recyclerView.getLayoutManager() instanceof VirtualLayoutManager) {
            VirtualLayoutManager virtualLayoutManager = (VirtualLayoutManager) recyclerView.getLayoutManager();
            View firstView = virtualLayoutManager.getChildAt(0);
            boolean judgeViewVisibleByPer = judgeViewVisibleByPer(firstView, true);
            if (judgeViewVisibleByPer) {
                start = virtualLayoutManager.findFirstVisibleItemPosition();
            } else {
                start = virtualLayoutManager.findFirstCompletelyVisibleItemPosition();
            }
        } else if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            View firstView = layoutManager.getChildAt(0);
            boolean judgeViewVisibleByPer = judgeViewVisibleByPer(firstView, true);
            //noinspection RedundantIfStatement
            if (judgeViewVisibleByPer) {
                start = layoutManager.findFirstVisibleItemPosition();
            } else {
                start = layoutManager.findFirstCompletelyVisibleItemPosition();
            }
        }
        return start;
    }

    /**
     * Mirrors the first-position lookup for the last attached child, using its visible trailing
     * edge.
     */
    private int findLastCompletelyVisibleItemPosition(RecyclerView recyclerView) {
        int end = 0;
        if (recyclerView.getLayoutManager() instanceof VirtualLayoutManager) {
            VirtualLayoutManager virtualLayoutManager = (VirtualLayoutManager) recyclerView.getLayoutManager();
            View lastView = virtualLayoutManager.getChildAt(virtualLayoutManager.getChildCount() - 1);
            boolean judgeViewVisibleByPer = judgeViewVisibleByPer(lastView, false);
            if (judgeViewVisibleByPer) {
                end = virtualLayoutManager.findLastVisibleItemPosition();
            } else {
                end = virtualLayoutManager.findLastCompletelyVisibleItemPosition();
            }
        } else if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            View lastView = linearLayoutManager.getChildAt(linearLayoutManager.getChildCount() - 1);
            boolean judgeViewVisibleByPer = judgeViewVisibleByPer(lastView, false);
            //noinspection RedundantIfStatement
            if (judgeViewVisibleByPer) {
                end = linearLayoutManager.findLastVisibleItemPosition();
            } else {
                end = linearLayoutManager.findLastCompletelyVisibleItemPosition();
            }
        }
        return end;
    }

    /**
     * 是否可见
     */
    private boolean judgeViewVisibleByPer(View view, boolean isFirstView) {
        boolean judgeViewVisibleByPer = false;
        if (view != null) {
            Rect rect = new Rect();
            // getLocalVisibleRect is false when no part of the view shows, leaving the result
            // false; a null view also stays false.
            boolean todayVisible = view.getLocalVisibleRect(rect);
            if (todayVisible) {
                if (canScrollHorizontally) {
                    int all = view.getWidth();
                    // For the first view the hidden leading part (rect.left) is subtracted from
                    // the width. For the last view rect.right itself is the visible width.
                    int flag = isFirstView ? (int) (all - (rect.left * 1.0f)) : (int) (rect.right * 1.0f);
                    judgeViewVisibleByPer = (flag) / (all * 1.0f) >= VisibleItemPercentage;
                } else {
                    int all = view.getHeight();
                    int flag = isFirstView ? (int) (all - (rect.top * 1.0f)) : rect.bottom;
                    judgeViewVisibleByPer = (flag) / (all * 1.0f) >= VisibleItemPercentage;
                }

            }
        }
        return judgeViewVisibleByPer;
    }

    /**
     * 滑动停止状态
     */
    public void exposureScrollIdle(final RecyclerView recyclerView, int newState) {
        // Only a stop in scrolling triggers a report; dragging and settling are ignored.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            try {
                if (null != items && items.size() > 0) {
                    int[] currentVisibleSection = new int[2];
                    currentVisibleSection[0] = findFirstCompletelyVisibleItemPosition(recyclerView);
                    currentVisibleSection[1] = findLastCompletelyVisibleItemPosition(recyclerView);
                    //若当前上报区间比上一次的区间，第一次的上报位置小，负责应当表示上滑滚动所致
                    if (currentVisibleSection[0] < exposureSection[0]) {
                        // Scrolling up with a previous range of [5,9] and a new one of [2,6]
                        // reports only [2,4], the positions above the old range.
                        if (currentVisibleSection[1] >= exposureSection[0]) {
                            cutExposureCourse(currentVisibleSection[0], exposureSection[0] - 1, currentVisibleSection, true);
                        } else {
                            // Scrolling up from [5,9] to [0,3], with no overlap, reports all of
                            // [0,3].
                            cutExposureCourse(currentVisibleSection[0], currentVisibleSection[1], currentVisibleSection, true);
                        }
                    } else {
                        //滑动到底部时，第一次比较无所谓，第二次可能currentVisibleSection[0] == exposureSection[1]相等，这时候如果不上报，会有缺失
                        if (currentVisibleSection[0] <= exposureSection[1]) {
                            // Scrolling down from [5,9] to [8,12] reports [10,12]; positions 8 and
                            // 9 were already reported.
                            cutExposureCourse(exposureSection[1] + 1, currentVisibleSection[1], currentVisibleSection, true);
                        } else {
                            //表示section分离
                            cutExposureCourse(currentVisibleSection[0], currentVisibleSection[1], currentVisibleSection, true);
                        }
                    }
                    // Stored even when nothing was reported, so the next comparison is against
                    // what was last on screen.
                    exposureSection[0] = currentVisibleSection[0];
                    exposureSection[1] = currentVisibleSection[1];
                }

            } catch (Exception e) {
                // Any exception before the update leaves exposureSection unchanged.
                e.printStackTrace();
            }
        }
    }


    /**
     * 上报可见item列表
     */
    public void exposureVisible(final RecyclerView mRecycler) {
        try {
            // Without data or a view there is nothing to report, and the stream is not built.
            if (null == items || items.size() <= 0 || null == mRecycler) {
                return;
            }
            if (null == enableExposureEmitter) {
                // The emitter is assigned later on the io thread, so this flag stops a second
                // stream from being built in that gap. Calls made during the gap are dropped.
                if (exposureStreamStarted) {
                    return;
                }
                exposureStreamStarted = true;
                // DROP backpressure plus throttleFirst of one second allows at most one report per
                // second. Extra calls in the window are discarded, not deferred. Layout queries
                // run on the main thread through observeOn.
                Flowable.create(new FlowableOnSubscribe<Integer>() {
                            @Override
                            public void subscribe(FlowableEmitter<Integer> emitter) throws Exception {
                                enableExposureEmitter = emitter;
                                //首次进入页面时就上报
                                emitter.onNext(1);
                            }
                        }, BackpressureStrategy.DROP).throttleFirst(1, TimeUnit.SECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Integer>() {
                            @Override
                            public void accept(Integer s) throws Exception {

                                // Uses the RecyclerView captured on the first call for every
                                // emission, even if later calls pass a different one.
                                exposureSection[0] = findFirstCompletelyVisibleItemPosition(mRecycler);

                                exposureSection[1] = findLastCompletelyVisibleItemPosition(mRecycler);
                                // Passes exposureSection itself as the visible section and false
                                // for the scroll flag. The full visible range is reported each
                                // time, including items reported before.
                                cutExposureCourse(exposureSection[0], exposureSection[1], exposureSection, false);
                            }
                        });
            } else {
                // After the stream exists, later calls only send a signal, which the throttle may
                // drop.
                enableExposureEmitter.onNext(1);
            }
        } catch (
                Exception e)

        {
            e.printStackTrace();
        }

    }
}
