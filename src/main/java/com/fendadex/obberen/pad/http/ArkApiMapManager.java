/*
 * Keeps the map of ark request keys to paths, built from an ApiBean parsed from a constant JSON
 * string, with the last stored ApiBean as a fallback when that call errors. Both init and
 * checkArkState feed the bean to onUrlDataComeBack. That method stores the bean, copies its String
 * fields into the shared map, writes the edu domain into ApiService's URL records, sets the ready
 * flag and notifies the BehaviorSubject. A sweep sized by the bean's cacheTime clears the ready
 * flag each period, which makes checkArkState fetch again. reset drops all static state, while
 * stopExecutor only cancels the sweep.
 */
package com.fendadex.obberen.pad.http;

import android.annotation.SuppressLint;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.i61.module.log.LogUtil;
import com.fendadex.common.exception.ExceptionHandler;
import com.fendadex.common.rx.RxSchedulers;
import com.fendadex.common.rx.RxUtils;
import com.fendadex.common.utils.DebouncingHelper;
import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.bean.ApiBean;
import com.fendadex.obberen.pad.bean.ApiBeanDoKV;
import com.fendadex.obberen.pad.config.KLConfigs;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class ArkApiMapManager {

    /**
     * Stays null until transitionMap runs for the first bean. Being volatile, a map set on a
     * worker thread is seen by every thread.
     */
    private static volatile ConcurrentHashMap<String, String> hashMap;
    /**
     * Set true by each accepted bean, and set false by every sweep tick and by reset.
     */
    private static volatile boolean isReady;


    public static boolean mUserOldArk = false;

    /**
     * 已初始化完成
     */
    public static boolean isReady() {
        return isReady;
    }

    /**
     * Observable.just reads isReady when this method is called, not on subscription. When the flag
     * is false it subscribes the failover call, resubscribes up to 200 times after errors, and
     * emits true only if onUrlDataComeBack accepted the bean.
     */
    public static Observable<Boolean> checkArkState() {

        return Observable.just(isReady).flatMap(aBoolean -> {
            if (!aBoolean) {
                KlzzLogWriter.i("checkArkState");
                return Executor.getFailoverArkCall().retry(200);
            }
            return Observable.just(true);

        });
    }

    /**
     * Created lazily without locking and nulled by reset, after which subscribers of the old
     * subject get no further beans. onUrlDataComeBack emits only if a subject already exists.
     */
    public static BehaviorSubject<ApiBean> getApiObserver() {
        if (Executor.mBehaviorSubject == null) {
            Executor.mBehaviorSubject = BehaviorSubject.create();
        }
        return Executor.mBehaviorSubject;
    }

    public static ApiBean getApis() {
        return ApiBeanDoKV.newInstance().getApiBean();
    }

    /**
     * init subscribes on Schedulers.single and builds the map in its onNext, so even the first
     * call here can return null. The debouncer can also refuse the init.
     */
    @Nullable
    public static Map<String, String> getMap() {
        if (hashMap == null) {
            init();
        }
        return hashMap;
    }

    /**
     * Reloads the resource on every call. A missing key gives null, while a read failure gives an
     * empty string.
     */
    public static String getOldArkUrl(String key) {
        Properties properties = new Properties();
        try (InputStream inputStream = Utils.getApp().getResources().openRawResource(R.raw.oldarkapilist)) {
            properties.load(inputStream);
            return properties.getProperty(key);
        } catch (IOException e) {
            KlzzLogWriter.e("读取oldArkApiList失败", e, false);
        }
        return "";
    }

    public static void init() {
        Executor.init();

    }

    /**
     * Besides the map, this also removes the stored ApiBean, so the next failed fetch has no
     * fallback.
     */
    public static void reset() {
        Executor.reset();

        if (hashMap != null) {
            hashMap.clear();
        }
    }






    /**
     * Cancels only the sweep. The ready flag, the map and any pending 5000 ms retry timer are left
     * untouched.
     */
    public static void stopExecutor() {
        Executor.stop();
    }

    private static class Executor {
        private static BehaviorSubject<ApiBean> mBehaviorSubject;
        private static Disposable subscribe;
        private static OkHttpClient mOkClient;
        private static Request mRequest;
        private static Observable<ApiBean> callOb;
        private static Consumer<ApiBean> onNext;
        private static Consumer<Throwable> onError;
        private static DebouncingHelper mInitDebouncing;

        static {
            // The return value of onUrlDataComeBack is ignored here, so a bean with an empty edu
            // domain is dropped with no retry.
            onNext = apis -> {
                if (KLConfigs.isDebug()) {
                    LogUtil.i("jj", "ArkApiMapManager.mApiBean: " + apis.toString());
                }
                onUrlDataComeBack(apis);
            };
            // After showing the handled error, init is scheduled again in 5000 ms. That timer is
            // not held in subscribe, so stop cannot cancel it, and the debouncer still gates the
            // retried init.
            onError = throwable -> {
                throwable.printStackTrace();
                ExceptionHandler.handle(throwable).show();
                Observable.timer(5000, TimeUnit.MILLISECONDS).take(1).doOnNext(aLong -> init()).subscribe();
            };
        }

        /**
         * Synchronized and cached, so callers share one Observable until reset nulls callOb. The
         * emitter sends one bean and never completes, so a subscription ends only when it is
         * disposed.
         */
        private synchronized static Observable<ApiBean> getCall() {
            if (callOb == null) {
                callOb = Observable.create((ObservableOnSubscribe<ApiBean>) e -> {
                    String json = "{\"getLiveStatus\":\"/api_index.php/index/publics/getLiveStatus\",\"setLiveStatus\":\"/api_admin.php/api/live/setLiveStatus\",\"goClass\":\"/api_admin.php/api/live/goClass\",\"appConfig\":\"/api_index.php/index/publics/app_config\",\"getUserStayLiveTime\":\"/api_admin.php/api/live/getUserStayLiveTime\",\"signStatus\":\"/api_admin.php/api/student/signStatus\",\"leave\":\"/api_admin.php/api/student/leave\",\"teacherLogin\":\"/api_admin.php/user/publics/teacherLogin\",\"sendStarInfo\":\"/api_admin.php/teacher/live/sendStarInfo\",\"index\":\"/api_admin.php/api/config/index\",\"list\":\"/api_admin.php/teacher/live/list\",\"myGoClass\":\"/api_index.php/index/my/goClass\",\"login\":\"/api_index.php/index/account/login\",\"course\":\"/api_index.php/index/my/course\",\"sends\":\"/api_index.php/index/sms/sends\",\"getWxOpenPlatformCode\":\"/api_index.php/index/account/getWxOpenPlatformCode\",\"getWxOpenPlatfomInfo\":\"/api_index.php/index/publics/getWxOpenPlatfomInfo\",\"newCourse\":\"/api_index.php/index/my/newCourseList\",\"isFz\":0,\"cacheTime\":86400,\"eduDomain\":\"https://edu.app.example\",\"gameDomain\":\"https://edu.app.example\"}";
                    Gson gson = new Gson();
                    ApiBean mApiBean = gson.fromJson(json, ApiBean.class);
                    e.onNext(mApiBean);
                });
            }
            return callOb;
        }


        /**
         * Unlike init, this fallback returns the stored bean without checking its edu domain, and
         * it runs on RxSchedulers.getIo.
         */
        public static Observable<Boolean> getFailoverArkCall() {
            return getCall().onErrorResumeNext(throwable -> {
                KlzzLogWriter.e("getUrl异常容错", throwable);
                return Observable.just(ApiBeanDoKV.newInstance().getApiBean());
            }).doOnError(throwable -> {
                throwable.printStackTrace();
                KlzzLogWriter.w("方舟getUrl异常: ", throwable);

            }).map(apis -> {
                // false == 成功
                return !onUrlDataComeBack(apis);
            }).subscribeOn(RxSchedulers.getIo()).observeOn(RxSchedulers.getIo());
        }

        private static DebouncingHelper getInitDebouncing() {
            if (mInitDebouncing == null) {
                synchronized (ArkApiMapManager.class) {
                    if (mInitDebouncing == null) {
                        mInitDebouncing = new DebouncingHelper(1000L);
                    }
                }
            }

            return mInitDebouncing;
        }

        @SuppressLint("CheckResult")
        public static void init() {
            // When the helper refuses the call, this returns at once without fetching.
            if (!getInitDebouncing().canIGoOn()) {
                return;
            }

            // The running sweep is cancelled here, and onUrlDataComeBack starts a new one once a
            // bean is accepted.
            stop();
            getCall()

                    .onErrorResumeNext(throwable -> {
                        KlzzLogWriter.e("getUrl异常容错", throwable);
                        ApiBean apiBean = ApiBeanDoKV.newInstance().getApiBean();
                        // The stored bean is used only when its edu domain is non-empty. Otherwise
                        // the error reaches onError, which retries in 5000 ms.
                        if (apiBean != null && !StringUtils.isEmpty(apiBean.getEduDomain())) {
                            return Observable.just(ApiBeanDoKV.newInstance().getApiBean());
                        }
                        return Observable.error(throwable);


                    })
                    .subscribeOn(Schedulers.single())
                    .observeOn(Schedulers.single())
                    .subscribe(onNext, onError);
        }

        /**
         * 返回false 刷新成功
         */
        private static boolean onUrlDataComeBack(ApiBean apis) {
            // Only an empty string is rejected. Such a bean is neither stored nor applied, and
            // isReady keeps its old value.
            if ("".equals(apis.getEduDomain())) {
                return true;
            }
            ApiBeanDoKV.newInstance().setApiBean(apis);

            transitionMap(apis);


            // Both records get the same edu domain, but proxies already built in ApiService keep
            // their old URL until they are cleared.
            ApiService.getInstance().refreshArkApi(apis.getEduDomain());
            ApiService.getInstance().refreshNormalApi(apis.getEduDomain());
            // cacheTime is taken as seconds, so the constant JSON's 86400 gives a sweep every
            // 86,400,000 ms.
            startSweepers(apis.getCacheTime() * 1000);

            // Set only after the map is built and both URLs are written.
            isReady = true;

            if (mBehaviorSubject != null) {
                mBehaviorSubject.onNext(apis);
            }
            return false;
        }


        /**
         * Nulling callOb makes the next getCall build a new Observable. The debouncer and the
         * onNext and onError callbacks are kept.
         */
        public static void reset() {
            stop();
            ArkApiMapManager.hashMap = null;
            ArkApiMapManager.isReady = false;
            mRequest = null;
            mOkClient = null;
            callOb = null;
            mBehaviorSubject = null;
            ApiBeanDoKV.newInstance().remove();
        }

        /**
         * The first tick comes after millis, then one every millis on Schedulers.single. Each tick
         * only clears isReady and does not fetch again. The leading stop ensures only one sweep is
         * held.
         */
        @SuppressLint("CheckResult")
        public synchronized static void startSweepers(long millis) {

            stop();
            // 缓存到期后标记为未就绪
            subscribe = Observable
                    .interval(millis, millis, TimeUnit.MILLISECONDS, Schedulers.single())
                    .doOnNext(aLong -> {
                        ArkApiMapManager.isReady = false;
                    })
                    .subscribe();
        }

        public synchronized static void stop() {
            RxUtils.unSub(subscribe);

        }


        /**
         * Copies each String field declared on the bean's own class into the map under its field
         * name, skipping inherited fields. The map is not cleared first, so a key a newer bean
         * lacks keeps its old value. A null value makes ConcurrentHashMap.put throw a
         * NullPointerException, which is caught, so that key is simply left out. For example, a
         * String field login holding /api_index.php/index/account/login becomes the entry login to
         * that path.
         */
        private static void transitionMap(ApiBean apiBean) {
            if (ArkApiMapManager.hashMap == null) {
                ArkApiMapManager.hashMap = new ConcurrentHashMap<>();
            }
            if (apiBean != null) {
                Class<? extends ApiBean> clazz = apiBean.getClass();
                Field[] fields = clazz.getDeclaredFields();
                // 得到类中的所有属性集合
                for (Field f : fields) {
                    try {
                        // Matches on the type's toString, so only fields whose type is exactly
                        // String are copied.
                        if ("class java.lang.String".equals(f.getGenericType().toString())) {
                            f.setAccessible(true);
                            if (KLConfigs.isDebug()) {
                                LogUtils.v("fieldName:" + f.getName() + " " + f.get(apiBean));
                            }


                            ArkApiMapManager.hashMap.put(f.getName(), (String) f.get(apiBean));
                        }
                    } catch (IllegalAccessException | NullPointerException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
