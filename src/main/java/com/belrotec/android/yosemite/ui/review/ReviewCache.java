/*
 * Keeps review material fetched from the server in a process-wide map and runs the two-step load
 * that fills it. Each query method first asks the review service for materials, wraps each one in
 * a ReviewItemWrapper, stores a ReviewCacheItem under a key, then chains the matching init call.
 * On success it reads the same entry back, writes the returned recordId into it and tells the
 * ReviewLoadListener to open the review. Main-course reviews are keyed by classroom id and AI
 * reviews by a joined level, unit, lesson and courseType string, both in the same map. A
 * PreviewResult can also be stored here and read back through its setter and getter.
 */
package com.belrotec.android.yosemite.ui.review;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.ActivityUtils;
import com.fendadex.common.function.Singleton;
import com.fendadex.common.log.LoggerWriter;
import com.belrotec.android.yosemite.models.ApiResponse;
import com.belrotec.android.yosemite.models.preview.PreviewResult;
import com.belrotec.android.yosemite.models.review.InitReviewResult;
import com.belrotec.android.yosemite.models.review.ReviewItem;
import com.belrotec.android.yosemite.models.review.ReviewResult;
import com.belrotec.android.yosemite.network.ApiManager;
import com.belrotec.android.yosemite.network.DeviceInfo;
import com.belrotec.android.yosemite.network.ExceptionUtils;
import com.belrotec.android.yosemite.network.ServerException;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ReviewCache {
    /**
     * Holds both kinds of key in one map: classroom ids and joined strings such as "1_2_3_4". A
     * later put with the same key replaces the earlier item. Entries are written inside flatMap on
     * the io scheduler and read on the main thread, and HashMap does no locking of its own.
     */
    private final HashMap<String, ReviewCacheItem> mCache = new HashMap<>();
    private static final Singleton<ReviewCache> sCache = new Singleton<ReviewCache>() {
        @Override
        protected ReviewCache create() {
            return new ReviewCache();
        }
    };
    /**
     * Returns the shared instance held by sCache; because the constructor is private, this is the
     * only way to get one.
     */
    public static ReviewCache inst() {
        return sCache.get();
    }


    public void addToCache(int level, int unit, int lesson, int courseType, ReviewCacheItem item) {
        // The four numbers are joined with "_", so level 1, unit 2, lesson 3, courseType 4
        // gives "1_2_3_4". The getter below must build the key the same way.
        String key = ""+level+"_"+unit+"_"+lesson+"_"+courseType;
        mCache.put(key, item);
    }

    /**
     * Stores the item under the raw classroom id; queryMainCourseReviewData later reads it back
     * with the same id to set recordId.
     */
    public void addToCache(String classRoomId, ReviewCacheItem item) {
        mCache.put(classRoomId, item);
    }

    public ReviewCacheItem getFromCache(String classroomid) {
        return mCache.get(classroomid);
    }

    /**
     * Builds its key exactly as the int overload of addToCache does, so the same four numbers find
     * the item that queryReviewData stored.
     */
    public ReviewCacheItem getFromCache(int level, int unit, int lesson, int courseType) {
        String key = ""+level+"_"+unit+"_"+lesson+"_"+courseType;
        return mCache.get(key);
    }

    public PreviewResult getPreviewResult() {
        return previewResult;
    }

    /**
     * One loaded review: the wrapped materials in server order, plus tag and reviewNum, which only
     * the main-course path fills; on the AI path they stay null and 0. recordId stays 0 until the
     * init call succeeds.
     */
    static public class ReviewCacheItem {
        public String tag;
        public int reviewNum;
        public List<ReviewItemWrapper> items;

        /**
         * 由初始化复习接口返回的记录id
         */
        public int recordId;
    }

    /**
     * Loads a main-course review for one classroom. Loading is shown first, and the listener later
     * gets mainCourseGotoReview either after recordId is set or from the error consumer.
     */
    public void queryMainCourseReviewData(String classRoomId, ReviewLoadListener l) {
        if (l != null) {
            l.showLoading(true);
        }

        // Because the Flowable is subscribed on the io scheduler, the flatMap body runs off the
        // main thread, including its listener calls and the cache write; only the consumers after
        // observeOn run on the main thread.
        ApiManager.getReviewService().queryMainCourseReview(classRoomId)
                .subscribeOn(Schedulers.io())
                .flatMap((Function<ApiResponse<ReviewResult>, Flowable<ApiResponse<InitReviewResult>>>) reviewResponse -> {
                    if (reviewResponse.getCode() == 0) {
                        List<ReviewItem> items = reviewResponse.getResult().getMaterials();
                        if (items == null || items.isEmpty()) {
                            if (l != null) {
                                l.showLoading(false);
                            }
                            // RxJava fails the flow on the null, so the error handler below still
                            // reports this classroom, and the listener finds nothing new cached.
                            return null;
                        }

                        // After the loop, materialId holds the last item's id: with ids 7, 9 and
                        // 12, the init call gets 12.
                        int materialId = 0;
                        List<ReviewItemWrapper> wrapItems = new ArrayList<>();
                        for (ReviewItem item : items) {
                            materialId = item.getMaterialId();
                            wrapItems.add(new ReviewItemWrapper(item));
                        }

                        ReviewCacheItem cacheItem = new ReviewCacheItem();
                        cacheItem.tag = reviewResponse.getResult().getTag();
                        cacheItem.items = wrapItems;
                        cacheItem.reviewNum = reviewResponse.getResult().getReviewNum();

                        // The entry must be stored before the init request, because the success
                        // consumer finds it again by classRoomId to set recordId.
                        addToCache(classRoomId, cacheItem);

                        return ApiManager.getReviewService().initMainCourseReview(classRoomId, materialId,
                                DeviceInfo.getInstance().getDeviceType());
                    } else {
                        LoggerWriter.i("Review", "reviewResponse msg:" + reviewResponse.getTipsMessage());
                        if (l != null) {
                            l.showLoading(false);
                        }
                        // The thrown ServerException ends the flow and reaches the error consumer,
                        // which calls mainCourseGotoReview and hides loading again.
                        throw new ServerException(reviewResponse);
                    }
                }).observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(((LifecycleOwner) ActivityUtils.getTopActivity()), Lifecycle.Event.ON_DESTROY))).subscribe((Consumer<ApiResponse<InitReviewResult>>) initReviewResponse -> {
            if (initReviewResponse.getCode() == 0) {
                // If the entry is missing here, only loading is hidden and the listener is sent
                // nowhere.
                ReviewCacheItem cacheItem = getFromCache(classRoomId);
                if (cacheItem != null) {
                    cacheItem.recordId = initReviewResponse.getResult().getRecordId();

                    if (l != null) {
                        //初始化完成，进入复习
                        l.mainCourseGotoReview( classRoomId);
                        l.showLoading(false);
                    }
                    return;
                } else {
                    if (l != null) {
                        l.showLoading(false);
                    }
                }
            } else {
                if (l != null) {
                    l.showLoading(false);
                }
                LoggerWriter.i("Review", "initReviewResponse msg:" + initReviewResponse.getResult().getTips_message());
                // RxJava routes an exception thrown from the onNext consumer to the error consumer
                // below, so a failed init also ends in mainCourseGotoReview.
                throw new ServerException(initReviewResponse);
            }
        }, e -> {
            // Request errors and the ServerExceptions from either step end up here as well.
            if (l != null) {
                l.mainCourseGotoReview(classRoomId);
                l.showLoading(false);
            }
            LoggerWriter.i("Review", "initReviewResponse  msg:" + e);
        });

    }

    /**
     * Runs the same two-step load for an AI review keyed by level, unit, lesson and courseType; on
     * success the listener gets gotoReview with those four numbers.
     */
    public void queryReviewData(int level, int unit, int lesson, int courseType, ReviewLoadListener l) {
        if (l != null) {
            l.showLoading(true);
        }

        ApiManager.getReviewService().queryAIReview(level, unit, lesson, courseType)
                .subscribeOn(Schedulers.io())
                .flatMap(reviewResponse -> {
                    if (reviewResponse.getCode() == 0) {
                        List<ReviewItem> items = reviewResponse.getResult().getMaterials();
                        if (items == null || items.isEmpty()) {
                            if (l != null) {
                                l.showLoading(false);
                            }
                            // A null from the flatMap function makes RxJava signal an error, so
                            // the error consumer hides loading a second time and passes the
                            // exception to ExceptionUtils.
                            return null;
                        }

                        int materialId = 0;
                        List<ReviewItemWrapper> wrapItems = new ArrayList<>();
                        for (ReviewItem item : items) {
                            materialId = item.getMaterialId();
                            wrapItems.add(new ReviewItemWrapper(item));
                        }

                        ReviewCacheItem cacheItem = new ReviewCacheItem();
                        cacheItem.items = wrapItems;

                        // Uses the same key as getFromCache(int, int, int, int), which the success
                        // consumer calls to attach recordId.
                        addToCache(level, unit, lesson, courseType, cacheItem);

                        // As in the main-course path, materialId is the last material's id.
                        return ApiManager.getReviewService().initAIReview(materialId,
                                DeviceInfo.getInstance().getDeviceType(), level, unit, lesson, courseType);
                    } else {
                        LoggerWriter.d("Review msg:" + reviewResponse.getResult().getTips_message());
                        if (l != null) {
                            l.showLoading(false);
                        }
                        throw new ServerException(reviewResponse);
                    }
                }).observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(((LifecycleOwner) ActivityUtils.getTopActivity()), Lifecycle.Event.ON_DESTROY))).subscribe(initReviewResponse -> {
            if (initReviewResponse.getCode() == 0) {
                ReviewCacheItem cacheItem = getFromCache(level, unit, lesson, courseType);
                if (cacheItem != null) {
                    cacheItem.recordId = initReviewResponse.getResult().getRecordId();

                    if (l != null) {
                        //初始化完成，进入复习
                        l.gotoReview(level, unit, lesson, courseType);
                        l.showLoading(false);
                    }
                    return;
                } else {
                    if (l != null) {
                        l.showLoading(false);
                    }
                }
            } else {
                if (l != null) {
                    l.showLoading(false);
                }
                // This throw also goes to the error consumer, which hides loading and hands the
                // exception to ExceptionUtils; no navigation happens on this path.
                throw new ServerException(initReviewResponse);
            }
        }, e -> {
            if (l != null) {
                l.showLoading(false);
            }
            ExceptionUtils.handleException(e);
        });
    }

    private ReviewCache() {
    }

    /**
     * Callbacks for both query methods. showLoading(true) always comes first, while
     * showLoading(false) may come more than once and, from the flatMap branches, off the main
     * thread.
     */
    public interface ReviewLoadListener {
        void showLoading(boolean isShow);
        void gotoReview(int level, int unit, int lesson, int courseType);
        void mainCourseGotoReview(String classRoomId);
    }

    public void setPreviewResult(PreviewResult previewResult) {
        this.previewResult = previewResult;
    }

    /**
     * Only setPreviewResult and getPreviewResult use this field; the review loading never reads
     * it.
     */
    private PreviewResult previewResult;

}
