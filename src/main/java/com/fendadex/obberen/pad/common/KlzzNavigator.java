/*
 * Routes page launches for one Android Context, either as fragments inside a ContainerActivity or
 * as activity Intents, and can first shut down or exit a running Laya page. Navigators are cached
 * per Context in a weak map and built by a replaceable factory. Callers chain setters such as
 * startWithPop, startWithPopTo, setBundle and startForFragmentResult, which write mutable fields,
 * then call a start overload that reads those fields and clears them through resetParams. Most to*
 * methods look up a module navigator through ARouter by path, ask it for an Intent or fragment,
 * and hand that to start. When a Laya page must exit first, the launch is deferred to a
 * LayaInstance release callback.
 */
package com.fendadex.obberen.pad.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;
import com.bytedance.labcv.demo.task.UnzipTask;
import com.google.gson.JsonObject;
import com.hjq.toast.ToastUtils;
import com.fendadex.common.aop.Log;
import com.fendadex.common.base.CommonImageViewerActivity;
import com.fendadex.common.download.ResourceConfigBean;
import com.fendadex.common.log.LoggerWriter;
import com.fendadex.common.viewmodel.BaseViewModelProvider;
import com.fendadex.obberen.core.base.BaseFragment;
import com.fendadex.obberen.pad.arouter.RouterNavigator;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.base.LayaManageActivityWrapper;
import com.fendadex.obberen.pad.bean.AnswerViewBean;
import com.fendadex.obberen.pad.bean.AppConfigBean;
import com.fendadex.obberen.pad.bean.BoutiqueConfigBean;
import com.fendadex.obberen.pad.bean.CourseAdapterClassBean;
import com.fendadex.obberen.pad.bean.DataWrap;
import com.fendadex.obberen.pad.bean.FeedbackAndSuggestBean;
import com.fendadex.obberen.pad.bean.GoClassBean;
import com.fendadex.obberen.pad.bean.HomeWorkDetailBean;
import com.fendadex.obberen.pad.bean.HomeworkResultBean;
import com.fendadex.obberen.pad.bean.LittleTeacherBean;
import com.fendadex.obberen.pad.bean.MissCourseBean;
import com.fendadex.obberen.pad.bean.NewAIRecordBean;
import com.fendadex.obberen.pad.bean.PicHomeworkBean;
import com.fendadex.obberen.pad.bean.PlayBackCourseData;
import com.fendadex.obberen.pad.bean.PlayBackInfoV2;
import com.fendadex.obberen.pad.bean.ReviewRecordBean;
import com.fendadex.obberen.pad.bean.StageTakePhotoConfig;
import com.fendadex.obberen.pad.bean.VipCourseConfigBean;
import com.fendadex.obberen.pad.bean.pagedata.GoOverStage2InfoBean;
import com.fendadex.obberen.pad.common.event.MTAEvent;
import com.fendadex.obberen.pad.config.KLConfigs;
import com.fendadex.obberen.pad.enums.PartHomeEnum;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;
import com.fendadex.obberen.pad.manager.MemoryFieldHolder;
import com.fendadex.obberen.pad.pagebean.CourseReviewData;
import com.fendadex.obberen.pad.pagebean.CourseSummaryData;
import com.fendadex.obberen.pad.pagebean.KnowledgePageData;
import com.fendadex.obberen.pad.pagebean.PlaybackPageData;
import com.fendadex.obberen.pad.pagebean.PreviewPageData;
import com.fendadex.obberen.pad.ui.LottieAnimationActivity;
import com.fendadex.obberen.pad.ui.activity.CommonVideoActivity;
import com.fendadex.obberen.pad.ui.fragment.CourseSummaryFragment;
import com.fendadex.obberen.pad.ui.fragment.GoOverCourseStage2Fragment;
import com.fendadex.obberen.pad.ui.laya2.BaseLayaFragment;
import com.fendadex.obberen.pad.ui.laya2.ContainerActivity;
import com.fendadex.obberen.pad.ui.laya2.ILayaVase;
import com.fendadex.obberen.pad.utils.CheckPageUtil;
import com.fendadex.obberen.pad.utils.KlzzToastUtils;
import com.fendadex.obberen.pad.utils.OptionalBean;
import com.fendadex.obberen.pad.utils.system.LayaPopAssistor;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.WeakHashMap;

import layaair.game.LayaInstance;

public class KlzzNavigator {

    /**
     * Tag passed to KlzzLogWriter for this class's log lines.
     */
    private static final String TAG = "KlzzNavigator";
    /**
     * Launch mode for the next start: 0 launches directly, 1 first returns to the root page, 2
     * first pops back to mFragmentClass. startWithPop and startWithPopTo set it and resetParams
     * clears it. startActivityOnLaya treats values other than 0, 1 and 2 as an error, while
     * startFragmentByFlag sends every nonzero value except 1 down the pop-to branch.
     */
    protected int mFragmentStartFlag = 0;
    /**
     * When true, the next intent start inside a Laya-enabled LayaManageActivityWrapper plays the
     * cloud animation and waits for the Laya page to be released before launching. It is set only
     * through setStartPageReleaseFlag and cleared by start before the animation begins.
     */
    protected boolean mStartActivityReleaseFlag;
    /**
     * Fragment recorded by startForFragmentResult. While it is non-null, intent starts go through
     * it or through startActivityOnLaya so the result comes back to it, and start(BaseFragment)
     * also dismisses its loading indicator.
     */
    protected BaseFragment<?> mFragment;
    /**
     * Options bundle, read only on the plain-Activity branch of start(Intent, int, int, int),
     * where it is passed to startActivityForResult.
     */
    protected Bundle mBundle;
    /**
     * Held weakly so a cached navigator does not keep its activity alive. getContext falls back to
     * the application once the referent is gone.
     */
    protected WeakReference<Context> mContext;
    /**
     * Pop target used when mFragmentStartFlag is 2; set by startWithPopTo.
     */
    protected Class<?> mFragmentClass;

    /**
     * Protected, so instances come from the creator through getInstance rather than from direct
     * construction by callers.
     */
    protected KlzzNavigator(Context context) {
        mContext = new WeakReference<>(context);
    }

    /**
     * Factory used by getInstance when no navigator is cached for a context. setCreator can
     * replace it so that later lookups build a subclass.
     */
    private static Creator<?> creator = KlzzNavigator::new;

    /**
     * Factory contract. It receives the Context that the new navigator will be cached under.
     */
    public interface Creator<N extends KlzzNavigator> {
        N create(Context context);
    }

    /**
     * Static per-Context cache shared by every navigator lookup.
     */
    protected static class Holder {

        /**
         * A WeakHashMap drops an entry once its Context key is no longer strongly reachable, so a
         * finished activity does not pin its navigator.
         */
        private static final WeakHashMap<Context, KlzzNavigator> mMap = new WeakHashMap<>();

        public static <N extends KlzzNavigator> N getInstance(Context context) {
            // Returns null on a miss so that the outer getInstance can create the navigator and
            // cache it.
            KlzzNavigator result = mMap.get(context);
            if (result == null) return null;
            // Unchecked cast to the caller's type. If the cached object is not an N, the
            // ClassCastException surfaces at the caller's assignment.
            return (N) result;
        }

        /**
         * Overwrites any navigator already stored for this context.
         */
        public static <N extends KlzzNavigator> void putInstance(Context context, N navigator) {
            mMap.put(context, navigator);
        }
    }

    /**
     * Returns the navigator cached for this context, creating and caching one on the first call.
     * Because the same object comes back on every later call, fields set by chained setters
     * persist until a start path calls resetParams.
     */
    public static <N extends KlzzNavigator> N getInstance(Context context) {
        N instance = Holder.getInstance(context);
        if (instance == null) {
            // The creator in effect at this moment decides the class. Navigators that are already
            // cached keep their class after a later setCreator call.
            instance = (N) creator.create(context);
            Holder.putInstance(context, instance);
        }
        return instance;
    }

    /**
     * Looks up the navigator of the fragment's binding activity and records the fragment on it, so
     * the next start delivers its result to that fragment.
     */
    public static <N extends KlzzNavigator> N getInstance(BaseFragment<?> fragment) {
        return getInstance(fragment.getBindingActivity()).startForFragmentResult(fragment);
    }


    /**
     * Clears every per-launch field, so the next launch on this cached navigator starts with flag
     * 0, no bundle, no pop target, no recorded fragment and no release flag.
     */
    private void resetParams() {
        mFragmentStartFlag = 0;
        mStartActivityReleaseFlag = false;
        mFragmentClass = null;
        mBundle = null;
        mFragment = null;
    }

    /**
     * A null argument is ignored and the current factory is kept.
     */
    public static void setCreator(Creator<?> creator) {
        if (creator != null) KlzzNavigator.creator = creator;
    }

    /**
     * Launches with request code 0 and no transition animations, with 0 for both animation ids.
     */
    public void start(Intent intent) {
        start(intent, 0, 0, 0);
    }

    /**
     * Starts the fragment with request code 0.
     */
    public void start(BaseFragment<?> fragment) {
        start(fragment, 0);
    }

    /**
     * Inside a ContainerActivity this first dismisses the loading indicators of the activity and
     * of the recorded fragment. A BaseLayaFragment is launched only from the completion callback
     * of the activity's progress cloud animation. Every other case goes straight to
     * startFragmentNoAnim, which also handles non-container activities and non-activity contexts.
     */
    public void start(BaseFragment<?> fragment, int requestCode) {
        Context context = getContext();
        if (context instanceof ContainerActivity) {
            ContainerActivity activity = (ContainerActivity) context;
            ViewModelProvider viewModelProvider = activity.getViewModelProvider();
            if (viewModelProvider instanceof BaseViewModelProvider) {
                ((BaseViewModelProvider) viewModelProvider).dismissLoading();
            }
            // A detached recorded fragment is skipped, and its view-model provider is not touched.
            if (mFragment != null && !mFragment.isDetached()) {
                ViewModelProvider fragmentViewModelProvider = mFragment.getViewModelProvider();
                if (fragmentViewModelProvider instanceof BaseViewModelProvider) {
                    ((BaseViewModelProvider) fragmentViewModelProvider).dismissLoading();
                }
            }
            // Laya 页面先播放过场动画再启动
            if (fragment instanceof BaseLayaFragment) {
                // Returning here prevents a second start: the fragment is launched once, from the
                // animation callback.
                activity.enterProgressCloudAnim(() -> startFragmentNoAnim(fragment, requestCode));
                return;
            }
        }
        startFragmentNoAnim(fragment, requestCode);
    }

    /**
     * Applies the launch mode to an activity intent. Flag 0 launches and resets at once. Flag 1
     * calls popNoAction when the top fragment is not the root, then posts the launch. Flag 2 pops
     * to mFragmentClass and launches from the pop callback. Any other value does nothing here.
     */
    @Log
    private void startActivityByFlag(LayaManageActivityWrapper container, final Intent intent, final int requestCode) {
        if (mFragmentStartFlag == 0) {
            container.startActivityForResult(intent, requestCode);
            resetParams();
        } else if (mFragmentStartFlag == 1) { //回到根页面,并在根页面内启动Activity
            // When the top fragment already is the root, no pop happens and the intent is simply
            // posted.
            if (!CheckPageUtil.instanceOfRoot(container.getTopFragment())){
                container.popNoAction();
            }
            // Posting through the support delegate queues the launch behind the pop that was just
            // requested, instead of running it during the pop. Params are reset right away because
            // the lambda captured only the intent and the request code.
            container.getSupportDelegate().post(() -> container.startActivityForResult(intent, requestCode));
            resetParams();
        } else if (mFragmentStartFlag == 2) {//回到已启动的fragment界面,并在根页面内启动Activity
            // Here the reset happens inside the callback, after the launch, so the fields stay set
            // while the pop to mFragmentClass is in progress.
            container.popTo(mFragmentClass, true, new Runnable() {
                @Override
                public void run() {
                    container.startActivityForResult(intent, requestCode);
                    resetParams();
                }
            }, 0);
        }
    }

    /**
     * Fragment counterpart of startActivityByFlag. Flag 0 starts directly, flag 1 pops to the root
     * when needed and then posts the start, and every other value pops to mFragmentClass before
     * starting.
     */
    @Log
    private void startFragmentByFlag(final ContainerActivity activity, final BaseFragment<?> fragment, final int requestCode){
        if (mFragmentStartFlag == 0) {
            activity.startForResult(fragment, requestCode);
            resetParams();
        } else if (mFragmentStartFlag == 1) { //回到根页面,并在根页面内启动Fragment
            if (!CheckPageUtil.instanceOfRoot(activity.getTopFragment())){
                activity.popNoAction();
            }
            // The reset runs inside the posted block, so the fields stay set until the fragment
            // has actually been started.
            activity.getSupportDelegate().post(() ->{
                activity.startForResult(fragment, requestCode);
                resetParams();
            });
        } else {//start with pop to
            // With a null pop target, neither the fragment start nor resetParams runs on this
            // branch.
            if (mFragmentClass!= null){
                activity.popTo(mFragmentClass, true, () ->{
                    activity.startForResult(fragment, requestCode);
                    resetParams();
                });
            }
        }
    }

    /**
     * Used by paths that cannot honor pop modes. It only logs an error when a mode is set; the
     * launch still proceeds as a plain start.
     */
    protected void checkFragWarn(){
        if (mFragmentStartFlag != 0){
            KlzzLogWriter.e(TAG, "无法处理的fragmentStartFlag");
        }
    }

    /**
     * Falls back to the application once the weakly held activity is gone. The intent start then
     * takes its Application branch, which adds FLAG_ACTIVITY_NEW_TASK.
     */
    protected Context getContext() {
        Context context = mContext.get();
        if (context == null) context = Utils.getApp();
        return context;
    }

    /**
     * Fluent setter. The bundle is consumed by the next plain-Activity intent start and then
     * cleared.
     */
    public KlzzNavigator setBundle(Bundle bundle) {
        mBundle = bundle;
        return this;
    }

    /**
     * Only toHmCodeMainPage sets this before calling start.
     */
    protected void setStartPageReleaseFlag(boolean flag){
        mStartActivityReleaseFlag = flag;
    }

    /**
     * Launches an intent from a Laya container while honoring the pop modes. Flag 0 launches
     * directly. For flags 1 and 2, if the recorded fragment is not the root, Laya is enabled and
     * the current Laya vase is a non-root BaseLayaFragment, that page is asked to exit and the
     * launch waits for LayaInstance to report release. Otherwise it launches directly. Any other
     * flag resets the params and logs an error.
     */
    protected void startActivityOnLaya(final LayaManageActivityWrapper container, final Intent intent, final int requestCode){
        if (mFragmentStartFlag == 0) {
            startActivityByFlag(container, intent, requestCode);
        } else if (mFragmentStartFlag == 1 || mFragmentStartFlag == 2) {
            boolean useDirectGo = false;
            if (!CheckPageUtil.instanceOfRoot(mFragment) && container.isLayaEnable()) {
                ILayaVase instance = container.getLayaVase();
                if (instance instanceof BaseLayaFragment && !CheckPageUtil.instanceOfRoot(instance)) {
                    // Exit control is switched on before callExitPage and switched back off in
                    // onRelease, so it stays on only while the exit is pending.
                    LayaPopAssistor.setOnCanExitControl(true);
                    BaseLayaFragment fragment = (BaseLayaFragment) instance;
                    fragment.callExitPage();
                    KlzzLogWriter.i(TAG, "wait for exitPage!");
                } else {
                    useDirectGo = true;
                }
            } else {
                useDirectGo = true;
            }

            if (useDirectGo) {
                startActivityByFlag(container, intent, requestCode);
            } else {
                // The subscription is keyed by this navigator. onRelease unsubscribes before
                // launching, so a later release does not re-run this launch. The pop flags are
                // still set when startActivityByFlag runs.
                LayaInstance.subLayaLife(this, new LayaInstance.LifeCallBack() {
                    @Override
                    public void onRelease() {
                        KlzzLogWriter.i(TAG, "onRelease!");
                        LayaInstance.unSubLayaLife(KlzzNavigator.this);
                        LayaPopAssistor.setOnCanExitControl(false);
                        startActivityByFlag(container, intent, requestCode);
                    }

                    // Nothing is needed when Laya starts; only release triggers the launch.
                    @Override
                    public void onStarted() {
                    }
                });
            }
        } else {
            resetParams();
            KlzzLogWriter.e(TAG, "startActivityByFlag error!");
        }

    }


    /**
     * Starts a fragment after any needed Laya teardown, without the leading cloud animation used
     * by start(BaseFragment). The request code is capped first, then the method branches on the
     * context type.
     */
    protected void startFragmentNoAnim(final BaseFragment<?> fragment, final int requestCode) {
        int requestCodeNew = requestCode;
        // Codes above 65534 are replaced by 0, are logged, and show a toast in debug builds. For
        // example, 70000 becomes 0, while 65534 passes unchanged.
        if (requestCodeNew > 65534){
            requestCodeNew = 0;
            KlzzLogWriter.e("requestCode > 65535!");
            if (KLConfigs.isDebug()) ToastUtils.show("requestCode > 65535!");
        }
        KlzzLogWriter.i(TAG, "start:" + fragment.getClass().getSimpleName());
        // This reads the weak reference directly instead of calling getContext. A collected
        // context is therefore null, matches neither instanceof test, and lands in the
        // IllegalStateException branch.
        Context context = mContext.get();
        if (context instanceof ContainerActivity) {
            ContainerActivity containerActivity = (ContainerActivity)context;

            // Laya teardown is considered when Laya is enabled and either the new fragment is
            // itself a Laya page or a pop mode is set.
            if (containerActivity.isLayaEnable() && (fragment instanceof BaseLayaFragment ||
                    mFragmentStartFlag == 1 || mFragmentStartFlag == 2)) {
                boolean needAfter = false;
                ILayaVase instance = containerActivity.getLayaVase();
                // A root vase is shut down through sendShutDownMsg, and a non-root
                // BaseLayaFragment is asked to exit. Both cases wait for release. Any other vase
                // leads to an immediate start.
                if (CheckPageUtil.instanceOfRoot(instance)) {
                    containerActivity.sendShutDownMsg();
                    needAfter = true;
                } else if (instance instanceof BaseLayaFragment) {
                    LayaPopAssistor.setOnCanExitControl(true);
                    ((BaseLayaFragment)instance).callExitPage();
                    needAfter = true;
                }

                if (needAfter) {
                    KlzzLogWriter.i(TAG, "wait for exitPage!");
                    // Copied into an effectively final local because the anonymous callback below
                    // captures it.
                    int finalRequestCode = requestCodeNew;
                    LayaInstance.subLayaLife(this, new LayaInstance.LifeCallBack() {
                        @Override
                        public void onStarted() {
                        }

                        @Override
                        public void onRelease() {
                            KlzzLogWriter.i(TAG, "onRelease!");
                            LayaInstance.unSubLayaLife(KlzzNavigator.this);
                            LayaPopAssistor.setOnCanExitControl(false);

                            // Runs after Laya has released, with the pop flags still in place.
                            startFragmentByFlag(containerActivity, fragment, finalRequestCode);
                        }
                    });
                }else {
                    startFragmentByFlag(containerActivity, fragment, requestCodeNew);
                    // Starts the fragment now, then posts the cloud animation so it runs after the
                    // start call returns.
                    containerActivity.getSupportDelegate().post(() -> containerActivity.enterProgressCloudAnim(null));
                }
            } else {
                // Laya is disabled, or the fragment is not a Laya page and no pop mode is set. A
                // Laya fragment on this branch still gets the posted cloud animation.
                startFragmentByFlag(containerActivity, fragment, requestCodeNew);
                if (fragment instanceof BaseLayaFragment) {
                    containerActivity.getSupportDelegate().post(() -> containerActivity.enterProgressCloudAnim(null));
                }
            }
        } else if (context instanceof Activity) {
            checkFragWarn();
            if (KLConfigs.isDebug()) KlzzLogWriter.w("销毁当前activity,请注意业务逻辑是否正确",false);
            ContainerActivity act = LayaPopAssistor.finishActivityToContainer();
            if (act != null) {
                getInstance(act).start(fragment, requestCodeNew);
            } else {
                KlzzLogWriter.e(TAG, "启动 fragment时无法找到ContainerActivity");
            }
            // Resets this navigator whether or not a container was found.
            resetParams();
        } else {
            resetParams();
            // Reached for an Application or other non-activity context, and for a collected
            // context. Params are reset before throwing, so the cached navigator is left clean.
            throw new IllegalStateException("context must extends Activity!");
        }
    }


    /**
     * Fluent setter for mode 1: return to the root page before the next start.
     */
    public KlzzNavigator  startWithPop() {
        mFragmentStartFlag = 1;
        return this;
    }

    /**
     * Fluent setter for mode 2: pop back to the given page class before the next start.
     */
    public KlzzNavigator startWithPopTo(Class<?> to) {
        mFragmentStartFlag = 2;
        this.mFragmentClass = to;
        return this;
    }

    /**
     * Records the fragment that should receive the result, and returns this navigator cast to the
     * caller's type so calls can be chained.
     */
    protected <N extends KlzzNavigator> N startForFragmentResult(final BaseFragment<?> fragment) {
        this.mFragment = fragment;
        return (N) this;
    }


    /**
     * Launches without transition animations, using 0 for both.
     */
    public void start(Intent intent, int requestCode) {
        start(intent, requestCode, 0, 0);
    }

    /**
     * Launches an intent. The request code is capped as in startFragmentNoAnim. If the release
     * flag is set and the context is a Laya-enabled wrapper, the method plays the cloud animation,
     * tears the Laya page down, waits for release, and then calls itself again with the same
     * arguments. Otherwise it picks a path by the recorded fragment and the context type.
     */
    public void start(Intent intent, int requestCode, int enterAnim, int exitAnim) {
        int requestCodeNew = requestCode;
        if (requestCodeNew > 65534){
            requestCodeNew = 0;
            KlzzLogWriter.e("requestCode > 65535!");
            if (KLConfigs.isDebug()) ToastUtils.show("requestCode > 65535!");
        }
        int finalRequestCode = requestCodeNew;
        Context context = getContext();
        if (mStartActivityReleaseFlag && context instanceof LayaManageActivityWrapper
                && ((LayaManageActivityWrapper) context).isLayaEnable()) {
            LayaManageActivityWrapper containerActivity = (LayaManageActivityWrapper)context;
            ILayaVase layaVase = containerActivity.getLayaVase();
            // Clearing the flag before the animation makes the recursive start below skip this
            // branch, so the animation and teardown happen once.
            mStartActivityReleaseFlag = false;
            containerActivity.enterCloudAnim(new LottieAnimationActivity.AnimatorListener() {
                @Override
                public void endAnimation() {
                    boolean needAfter = false;
                    // Same teardown choice as in startFragmentNoAnim: shut down a root vase, exit
                    // a Laya fragment page, otherwise launch at once.
                    if (CheckPageUtil.instanceOfRoot(layaVase)) {
                        containerActivity.sendShutDownMsg();
                        needAfter = true;
                    }else if (layaVase instanceof BaseLayaFragment){
                        LayaPopAssistor.setOnCanExitControl(true);
                        BaseLayaFragment fragment = (BaseLayaFragment) layaVase;
                        fragment.callExitPage();
                        needAfter = true;
                    }

                    if (needAfter){
                        KlzzLogWriter.i(TAG, "StartActivityReleaseFlag, wait for exitPage!");
                        LayaInstance.subLayaLife(KlzzNavigator.this, new LayaInstance.LifeCallBack() {
                            @Override
                            public void onStarted() {
                            }

                            @Override
                            public void onRelease() {
                                KlzzLogWriter.i(TAG, "onRelease!");
                                LayaInstance.unSubLayaLife(KlzzNavigator.this);
                                LayaPopAssistor.setOnCanExitControl(false);

                                // Re-entry with the release flag now false, so it falls through to
                                // the recorded-fragment or context branches, where the pop flags
                                // and bundle still apply.
                                start(intent,finalRequestCode,enterAnim,exitAnim);
                            }
                        });
                    }else {
                        start(intent,finalRequestCode,enterAnim,exitAnim);
                    }
                }
            });
            return;
        }

        // With a recorded fragment, a Laya container honors the pop modes through
        // startActivityOnLaya. Any other context launches from the fragment itself so the result
        // returns to it, ignoring the pop modes after a warning.
        if (mFragment != null) {
            if (context instanceof LayaManageActivityWrapper) {
                startActivityOnLaya((LayaManageActivityWrapper) context, intent, finalRequestCode);
            } else {
                checkFragWarn();
                mFragment.startActivityForResult(intent, finalRequestCode);
                resetParams();
            }
        } else {
            checkFragWarn();
            // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
            // The request code, bundle and animations are not used on this path.
            if (context instanceof Application) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else if (context instanceof Activity) {
                Activity activity = (Activity) context;
                // Only this path uses mBundle as launch options and applies the transition. With
                // the shorter overloads both animation ids are 0.
                activity.startActivityForResult(intent, finalRequestCode, mBundle);
                activity.overridePendingTransition(enterAnim, exitAnim);
            } else {
                // Other context types start without a request code or options.
                context.startActivity(intent);
            }
            resetParams();
        }
    }

    public void toMain() {
    }

    /**
     * Each route fetches a module navigator with ARouter by path and casts it to the matching
     * RouterNavigator interface. Its method builds the target. Java picks the start overload from
     * that method's declared return type, so an Intent goes through the intent path and a
     * BaseFragment through the fragment path.
     */
    public void toWechatLogin(int requestCode) {
        start(((RouterNavigator.MainPage) ARouter.getInstance().build("/mainpage/navigator").navigation()).toWechatLogin(), requestCode);
    }

    public void toWechatLoginPhone(String nikeName) {
        // No request code is given here, so the one-argument start uses 0.
        start(((RouterNavigator.MainPage) ARouter.getInstance().build("/mainpage/navigator").navigation()).toWechatLoginPhone(nikeName));
    }

    /**
     * requestCode goes to the route builder, not to start, so the launch itself uses request code
     * 0.
     */
    public void toDeviceTest(String name, int isWithoutScan, int requestCode) {
        start(((RouterNavigator.MainPage) ARouter.getInstance().build("/mainpage/navigator").navigation()).toDeviceTest(name, isWithoutScan, requestCode));
    }

    public void toLogin() {
        start(((RouterNavigator.MainPage) ARouter.getInstance().build("/mainpage/navigator").navigation()).toLogin());
    }

    /**
     * The request code here is passed to start, so a result comes back to the caller.
     */
    public void toBindPhone(String nikeName, int requestCode) {
        start(((RouterNavigator.MainPage) ARouter.getInstance().build("/mainpage/navigator").navigation()).toBindPhone(nikeName), requestCode);
    }

    public void toBindPhone(int requestCode) {
        // Uses an empty nickname.
        toBindPhone("", requestCode);
    }

    public void toParentSetting() {
        // Passes 0 as the result code.
        toParentSetting(0);
    }

    public void toParentSetting(int resultCode) {
        // resultCode goes to the route builder. The launch uses request code 0.
        start(((RouterNavigator.MainPage) ARouter.getInstance().build("/mainpage/navigator").navigation()).toParentSettings(resultCode));
    }

    public void toCaptchaActivity(int type, String verificationId) {
        // type and verificationId go to the route builder unchanged, and the launch uses request
        // code 0.
        start(((RouterNavigator.MainPage) ARouter.getInstance().build("/mainpage/navigator").navigation()).toCaptchaActivity(type, verificationId));
    }

    public void toFillData(int requestCode) {
        // No arguments go to the route builder. The request code is passed to start so the result
        // returns to the caller.
        start(((RouterNavigator.MainPage) ARouter.getInstance().build("/mainpage/navigator").navigation()).toFillData(), requestCode);
    }

    public void toSplash(boolean showAd) {
        // showAd is only forwarded to the route builder.
        start(((RouterNavigator.MainPage) ARouter.getInstance().build("/mainpage/navigator").navigation()).toSplash(showAd));
    }

    public void toAgreement(String url, boolean isRegisterProtocal) {
        // Both arguments are forwarded to the route builder, and the launch uses request code 0.
        start(((RouterNavigator.MainPage) ARouter.getInstance().build("/mainpage/navigator").navigation()).toAgreement(url, isRegisterProtocal));
    }
    public void toActWeb(String url, boolean transparentBg) {
        // url and transparentBg are forwarded unchanged. The launch uses request code 0.
        start(((RouterNavigator.MainPage) ARouter.getInstance().build("/mainpage/navigator").navigation()).toActWeb(url, transparentBg));
    }

    public void toCoursePreviewList() {
        // Route call with no arguments, launched with request code 0.
        start(((RouterNavigator.MainPage) ARouter.getInstance().build("/mainpage/navigator").navigation()).toCoursePreviewList());
    }

    public void toRegister(int requestCode) {
        // The request code is passed to start, not to the route builder.
        start(((RouterNavigator.MainPage) ARouter.getInstance().build("/mainpage/navigator").navigation()).toRegister(), requestCode);
    }

    public void toResetPassword(boolean isADOrReset) {
        // isADOrReset is forwarded to the toResetOrFindPassword builder.
        start(((RouterNavigator.MainPage) ARouter.getInstance().build("/mainpage/navigator").navigation()).toResetOrFindPassword(isADOrReset));
    }

    public void toWeb(String url, boolean transparentBg) {
        // Short form of toWeb. It fills the remaining builder arguments with empty strings and
        // zeros.
        start(((RouterNavigator.MainPage) ARouter.getInstance().build("/mainpage/navigator").navigation()).toWeb(url, transparentBg,"", 0, "", 0));
    }

    public void toWeb(String url, boolean transparentBg, String shareUrl, int num, String name, int eevalId) {
        // All six values are forwarded unchanged to the route builder.
        start(((RouterNavigator.MainPage) ARouter.getInstance().build("/mainpage/navigator").navigation()).toWeb(url, transparentBg, shareUrl, num, name, eevalId));
    }

    public void toBannerShower(String url, String imgUrl, String title, boolean share, int position, int requestCode) {
        // Packs the banner fields into a DataWrap for the route. The request code is passed to
        // start.
        start(((RouterNavigator.MainPage) ARouter.getInstance().build("/mainpage/navigator").navigation()).toBanner(new DataWrap(url, imgUrl, title, share, position)), requestCode);
    }

    public void toH5LayaActivity() {
        // Builds the ContainerActivity intent against getContext, which may be the application if
        // the activity is gone.
        Intent intent = ContainerActivity.getCallingIntent(getContext());
        start(intent);
    }

    public void toFeedbackAndSuggest(FeedbackAndSuggestBean bean, String topic, boolean isFeedback) {
        // The bean, topic and feedback flag are forwarded unchanged to the route builder.
        start(((RouterNavigator.MainPage) ARouter.getInstance().build("/mainpage/navigator").navigation()).toFeedbackAndSuggest(bean, topic, isFeedback));
    }

    @Deprecated
    public void toMakeUpMissedLessonWay(MissCourseBean missCourseBean, int requestCode) {
    }

    //到魔耳ai
    @Log
    public void toAIChoose(String level) {
        // Belrotec routes pass the level string to the builder, and the result is launched with
        // request code 0.
        start(((RouterNavigator.Belrotec) ARouter.getInstance().build("/belrotec/navigator").navigation()).toAIChoose(level));
    }

    //到AI英语列表
    @Log
    public void toAIEnglishList(String level) {
        // Same pattern as toAIChoose, using the English list builder.
        start(((RouterNavigator.Belrotec) ARouter.getInstance().build("/belrotec/navigator").navigation()).toEnglishList(level));
    }

    @Log
    public void toAIChineseList(String level) {
        // Same pattern as toAIChoose, using the Chinese list builder.
        start(((RouterNavigator.Belrotec) ARouter.getInstance().build("/belrotec/navigator").navigation()).toChineseList(level));
    }

    /**********************************************************************************************/

    @Log
    public void toBoutiqueVideo(String chapterName, String courseResourceId, BoutiqueConfigBean item) {
        // AiRecord route. The chapter name, resource id and config item are forwarded to the
        // builder.
        start(((RouterNavigator.AiRecord) ARouter.getInstance().build("/airecord/navigator").navigation()).toBoutiqueVideo(chapterName, courseResourceId, item));
    }

    @Log
    public void toParentsClass(String chapterName, String courseResourceId, BoutiqueConfigBean item) {
        // Same arguments as toBoutiqueVideo, sent to the parents-class builder.
        start(((RouterNavigator.AiRecord) ARouter.getInstance().build("/airecord/navigator").navigation()).toParentsClass(chapterName, courseResourceId, item));
    }

    @Log
    public void toHomeWork(HomeWorkDetailBean item, boolean cleanIndices) {
        // When cleanIndices is true, the shared MemoryFieldHolder.courseIndices list is emptied
        // before the homework page opens. When it is false, the existing indices stay for that
        // page.
        if (cleanIndices) {
            MemoryFieldHolder.courseIndices.clear();
        }
        // Launches the homework route with request code 0.
        start(((RouterNavigator.Homework) ARouter.getInstance().build("/homework/navigator").navigation()).toHomework(item));
    }


    @Log
    public void toHomeWork(HomeWorkDetailBean item, boolean cleanIndices, int requestCode) {
        if (cleanIndices) {
            MemoryFieldHolder.courseIndices.clear();
        }
        // Same as the overload above, but the result returns under requestCode.
        start(((RouterNavigator.Homework) ARouter.getInstance().build("/homework/navigator").navigation()).toHomework(item), requestCode);
    }

    public void toHomeWorkPractice(PicHomeworkBean item) {
        // Homework practice route, launched with request code 0.
        start(((RouterNavigator.Homework) ARouter.getInstance().build("/homework/navigator").navigation()).toHomeworkPractice(item));
    }

    public void toHomeworkPracticeTakePic(StageTakePhotoConfig stageTakePhotoConfig, int requestCode, PicHomeworkBean item) {
        // The photo config and item go to the builder, and the request code goes to start.
        start(((RouterNavigator.Homework) ARouter.getInstance().build("/homework/navigator").navigation()).toHomeworkPracticeTakePic(stageTakePhotoConfig, item), requestCode);
    }

    public void toHomeWorkReport(HomeworkResultBean homeworkResultBean, HomeWorkDetailBean homeWorkDetailBean) {
        // Delegates with request code 0.
        toHomeWorkReport(homeworkResultBean, homeWorkDetailBean, 0);
    }

    /**
     * 跳转作业报告
     */
    public void toHomeWorkReport(HomeworkResultBean homeworkResultBean, HomeWorkDetailBean homeWorkDetailBean, int requestCode) {
        // The builder receives false as its third argument on every call from this method.
        start(((RouterNavigator.Homework) ARouter.getInstance().build("/homework/navigator").navigation()).toHomeWorkReport(homeworkResultBean, homeWorkDetailBean, false), requestCode);
    }

    public void toReportAnswerDetail(ArrayList<AnswerViewBean> list,int position,ArrayList<ResourceConfigBean> resourceList, int requestCode,String jsonStr) {
        // requestCode is forwarded to the route builder here, so the launch itself uses request
        // code 0.
        start(((RouterNavigator.Homework) ARouter.getInstance().build("/homework/navigator").navigation()).toReportAnswerDetail(list,position,resourceList, requestCode,jsonStr));
    }

    public void toAnswerView(ArrayList<AnswerViewBean> list,int position,ArrayList<ResourceConfigBean> resourceList){
        // Fills taskId and both titles with empty strings and passes request code 0.
        toAnswerView(list,position,resourceList,"","","", 0);
    }


    /**
     * 跳转答案页
     * @param resourceList 资源
     */
    public void toAnswerView(ArrayList<AnswerViewBean> list, int position, ArrayList<ResourceConfigBean> resourceList,String taskId, String returnTitle, String topicTitle, int requestCode) {
        // As in toReportAnswerDetail, the request code is handed to the route builder rather than
        // to start.
        start(((RouterNavigator.Homework) ARouter.getInstance().build("/homework/navigator").navigation()).toAnswerViewPage(list,position, resourceList,taskId, returnTitle, topicTitle,requestCode));
    }

    public void toEvaluationAnswer(String evaluationAnswerUrl){
        // Delegates with a null taskId and request code 0.
        toEvaluationAnswer(evaluationAnswerUrl, null,0);
    }
    public void toEvaluationAnswer(String evaluationAnswerUrl, String taskId){
       // Delegates with request code 0.
       toEvaluationAnswer(evaluationAnswerUrl, taskId,0);
    }

    /**
     * 跳转测评答题页
     */
    public void toEvaluationAnswer(String evaluationAnswerUrl, String taskId, int requestCode) {
        KlzzLogWriter.w("zhangsan", "---测评答题页面");
        // requestCode goes to the evaluation builder. The launch uses request code 0.
        start(((RouterNavigator.Evaluation) ARouter.getInstance().build("/evaluation/navigator").navigation()).toTest(evaluationAnswerUrl, taskId,requestCode));
    }

    public void toEvaluationAnswerGuide(int evdId, int evaId, String sensors,  String shareUrl, String gameUrl, JsonObject galMsLevelAbility){
        // Any exception thrown by the routing, the builder or start is printed and swallowed, so
        // the caller sees neither a launch nor an error.
        try {
            start(((RouterNavigator.Evaluation) ARouter.getInstance().build("/evaluation/navigator").navigation()).toGuide(evdId,  evaId, sensors,  shareUrl,  gameUrl, galMsLevelAbility,null));
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    public void toHomeWorkReviewRecord(ReviewRecordBean item) {
        // Review-record route, launched with request code 0.
        start(((RouterNavigator.Homework) ARouter.getInstance().build("/homework/navigator").navigation()).toHomeworkReviewRecord(item));
    }

    public void toAiMakeUpLesson(NewAIRecordBean item) {
        // AiRecord route for the makeup lesson, launched with request code 0.
        start(((RouterNavigator.AiRecord) ARouter.getInstance().build("/airecord/navigator").navigation()).toAiMakeUpLesson(item));
    }

    public void toGoOverCourse(VipCourseConfigBean item) {
        // Go-over course route on the AiRecord navigator, launched with request code 0.
        start(((RouterNavigator.AiRecord) ARouter.getInstance().build("/airecord/navigator").navigation()).toGoOverCourse(item));
    }

    public void toGoOverCourseStage2(GoOverStage2InfoBean bean, int requestCode) {
        // Builds the fragment locally instead of through ARouter. It then goes through
        // start(BaseFragment, int), which includes the container handling described there.
        start(GoOverCourseStage2Fragment.getInstance(bean), requestCode);
    }

    @Log
    public void toHomeworkLittleVideo(CourseReviewData item) {
        // Launches only when the item carries a non-empty question list. A null bean, a null list
        // or an empty list shows an error toast, logs it, and opens nothing.
        if (item.getQuestionListBean() != null && item.getQuestionListBean().getList() != null
                && item.getQuestionListBean().getList().size() > 0) {
            start(((RouterNavigator.Homework) ARouter.getInstance().build("/homework/navigator").navigation()).toHomeworkLittleVideo(item));
        } else {
            KlzzToastUtils.showErrorMsg("后台返回小老师数据为空");
            KlzzLogWriter.e("后台返回小老师数据为空");
        }
    }

    /**
     * 小老师视频录制页
     */
    @Log
    public void toHomeworkLittleVideoRecord(CourseReviewData item, LittleTeacherBean littleTeacherBean) {
        // Video-record route for the little-teacher flow, launched with request code 0.
        start(((RouterNavigator.Homework) ARouter.getInstance().build("/homework/navigator").navigation()).toHomeworkLittleVideoRecord(item, littleTeacherBean));
    }

    /**
     * 小老师图片记录页
     */
    @Log
    public void toHomeworkLittlePicRecord(LittleTeacherBean littleTeacherBean, CourseReviewData data, ArrayList<String> paths) {
        // Note the argument order: the builder takes the data first, then the bean and the paths.
        start(((RouterNavigator.Homework) ARouter.getInstance().build("/homework/navigator").navigation()).toHomeworkLittlePicRecord(data, littleTeacherBean, paths));
    }

    /**
     * 小老师视频提交页
     */
    @Log
    public void toHomeworkLittleVideoSubmit(LittleTeacherBean littleTeacherBean, CourseReviewData data) {
        // The bean and the data are forwarded in the same order to the submit builder.
        start(((RouterNavigator.Homework) ARouter.getInstance().build("/homework/navigator").navigation()).toHomeworkLittleVideoSubmit(littleTeacherBean, data));
    }

    /**
     * 课程笔记页
     */
    public void toCourseNote(CourseReviewData course, CourseAdapterClassBean myClassBean, GoClassBean info) {
        // CourseNote route with course, class and info forwarded unchanged.
        start(((RouterNavigator.CourseNote) ARouter.getInstance().build("/coursenote/navigator").navigation()).toCourseNote(course, myClassBean, info));
    }

    /**
     * 上课
     */
    public void toLiveClassActivity(CourseAdapterClassBean info, GoClassBean goClassBean, int types) {
        // to setup resource
        UnzipTask unzipTask = new UnzipTask(new UnzipTask.IUnzipViewCallback() {
            @Override
            public void onStartTask() { }

            @Override
            public void onEndTask(boolean res) {
                KlzzLogWriter.i("UnzipTask==AI=" + res);

                // Runs whether the unzip result is true or false; the result is only logged before
                // the live page starts.
                BaseFragment fragment = ((RouterNavigator.Live) ARouter.getInstance().build("/live/navigator").navigation()).toLive(info, goClassBean, types);
                start(fragment);
            }

            @Override
            public Context getContext() {
                // The unzip task is given the application context, not the navigator's activity.
                return Utils.getApp();
            }
        });

        // The live page opens only after this task reports completion through onEndTask.
        unzipTask.execute(new String[] {"resource"});
    }

    public void toParentLiveClassActivity(CourseAdapterClassBean courseData, GoClassBean goClassBean) {
        // Live route for the parent page, launched with request code 0.
        start(((RouterNavigator.Live) ARouter.getInstance().build("/live/navigator").navigation()).toParentLive(courseData, goClassBean));
    }

    @Log
    public void toVipCourse(VipCourseConfigBean bean) {
        BaseFragment fragment;
        // Type 5 opens the AI video course. Any other type opens the AI record course, unless the
        // bean is marked repair, in which case a warning is logged and nothing opens.
        if(bean.getType() == 5){
             fragment = ((RouterNavigator.AiRecord) ARouter.getInstance().build("/airecord/navigator").navigation()).toAiVideoCourse(bean);
        }else {
            if (bean.isRepair()){
                LoggerWriter.w("错误打开AI补课");
                return;
            }
            fragment = ((RouterNavigator.AiRecord) ARouter.getInstance().build("/airecord/navigator").navigation()).toAiRecordCourse(bean);
        }
        // The fragment is started through start(BaseFragment), with request code 0.
        start(fragment);
    }

    public void toCommonImageViewer(ArrayList<String> thumbs,int currentPosition) {
        // Image viewer intent built against getContext with the thumbnail list and start position.
        start(CommonImageViewerActivity.getCallingIntent(getContext(), thumbs, currentPosition));
    }


    @Log
    public void toCoursePreview(PreviewPageData data) {
        // Preview route, launched with request code 0.
        start(((RouterNavigator.Preview) ARouter.getInstance().build("/preview/navigator").navigation()).toPreview(data));
    }

    /**
     * 播放旧版回放课
     */
    public void toPlaybackOld(PlaybackPageData data) {
        // Uses the playback navigator's old-style builder.
        start(((RouterNavigator.Playback) ARouter.getInstance().build("/playback/navigator").navigation()).toPlaybackOld(data));
    }
    /**
     * 播放回放课
     */
    public void toPlayback(PlaybackPageData data) {
        // Same data type as toPlaybackOld, but the standard playback builder.
        start(((RouterNavigator.Playback) ARouter.getInstance().build("/playback/navigator").navigation()).toPlayback(data));
    }

    /**
     * 播放v2回放课
     */
    public void toPlaybackV2(PlayBackInfoV2 data,PlayBackCourseData playBackCourseData) {
        // The v2 builder takes both the info and the course data.
        start(((RouterNavigator.Playback) ARouter.getInstance().build("/playback/navigator").navigation()).toPlaybackV2(data,playBackCourseData));
    }

    @Log
    public void toCourseKnowledge(KnowledgePageData data) {
        // Logs the page data before routing, which calls toString on it.
        LoggerWriter.i("toCourseKnowledge:" + data.toString());
        // Review-route knowledge page, launched with request code 0.
        start(((RouterNavigator.Review) ARouter.getInstance().build("/review/navigator").navigation()).toKnowledge(data));
    }

    @Log
    public void toCourseReview(CourseReviewData data) {
        // Review page opened through the same review navigator.
        start(((RouterNavigator.Review) ARouter.getInstance().build("/review/navigator").navigation()).toReview(data));
    }

    @Log
    public void toCourseSummary(CourseSummaryData data) {
        // Like toGoOverCourseStage2, this fragment is created locally rather than through ARouter.
        start(CourseSummaryFragment.getInstance(data));
    }

    @Log
    public void toUpdateResources(ArrayList<AppConfigBean.ResList> resources, long maxSize, int type, int requestCode) {
        // Logs the type before routing.
        LogUtils.d("toUpdateResources, type: " + type);
        // Resources, size limit and type go to the builder, and the request code goes to start.
        start(((RouterNavigator.MainPage) ARouter.getInstance().build("/mainpage/navigator").navigation()).toUpdateResources(resources, maxSize, type), requestCode);
    }

    @Log
    public void toCurrentHomeWork(int position, int evdId, String title, String gameUrl, boolean islocalResource, int requestCode, PartHomeEnum partHomeEnum,String sensors) {
        // The request code goes to start. Every other argument is forwarded to the builder.
        start(((RouterNavigator.Homework) ARouter.getInstance().build("/homework/navigator").navigation()).toCurrentHomeWork(position, evdId, title, gameUrl, islocalResource, partHomeEnum , sensors), requestCode);
    }

    @Log
    public void toReportCurrentHomeWork(int position, int evdId, String title, String gameUrl, boolean islocalResource, PartHomeEnum partHomeEnum) {
        // Same fields as toCurrentHomeWork without sensors, launched with request code 0.
        start(((RouterNavigator.Homework) ARouter.getInstance().build("/homework/navigator").navigation()).toReportAnswerCurrent(position, evdId, title, gameUrl, islocalResource, partHomeEnum));
    }

    @Log
    public void toDeviceTest() {
        // No-argument form with a fixed label, 0 for the scan argument and 1 forwarded as the
        // builder's request code.
        start(((RouterNavigator.MainPage) ARouter.getInstance().build("/mainpage/navigator").navigation()).toDeviceTest("工具箱-检测", 0, 1));
    }

    @Log
    public void toExaminationReport(int evaId, boolean type) {
        // Evaluation report route, launched with request code 0.
        start(((RouterNavigator.Evaluation) ARouter.getInstance().build("/evaluation/navigator").navigation()).toExaminationReport(evaId, type));
    }

    @Log
    public void toRateReport(int evaId, String courseStep, String code, int subject) {
        // Rate report built through the toMathReport builder.
        start(((RouterNavigator.Evaluation) ARouter.getInstance().build("/evaluation/navigator").navigation()).toMathReport(evaId, courseStep, code, subject));
    }

    @Log
    public void toTopicReport(int evaId) {
        // Topic report route with only the evaluation id.
        start(((RouterNavigator.Evaluation) ARouter.getInstance().build("/evaluation/navigator").navigation()).toTopicReport(evaId));
    }

    @Log
    public void toTopicStateReport(int evaId, String params) {
        // Adds the params string to the topic report route.
        start(((RouterNavigator.Evaluation) ARouter.getInstance().build("/evaluation/navigator").navigation()).toTopicStateReport(evaId, params));
    }

    /**
     * 跳转阶段报告
     */
    @Log
    public void toStageReport(int evaId, String gameUrl, String params) {
        // Stage report with a game URL and params.
        start(((RouterNavigator.Evaluation) ARouter.getInstance().build("/evaluation/navigator").navigation()).toStageReport(evaId, gameUrl, params));
    }

    /**
     * 跳转训练营报告
     */
    @Log
    public void toCampReport(int evaId) {
        // Camp report route with only the evaluation id.
        start(((RouterNavigator.Evaluation) ARouter.getInstance().build("/evaluation/navigator").navigation()).toCampReport(evaId));
    }

    /**
     * 跳转勋章页
     */
    @Log
    public void toMedalReport(int campId, int recordCid) {
        // Medal page through the AiRecord navigator.
        start(((RouterNavigator.AiRecord) ARouter.getInstance().build("/airecord/navigator").navigation()).toMedalReport(campId, recordCid));
    }

    @Log
    public void toCourseReport(int evaId, int campId, int recordCid) {
        // Course report through the AiRecord navigator.
        start(((RouterNavigator.AiRecord) ARouter.getInstance().build("/airecord/navigator").navigation()).toCourseReport(evaId, campId, recordCid));
    }

    @Log
    public void toCourseReportNew(int evaId, int campId, int recordCid, boolean evaluation) {
        // The evaluation flag selects nothing here; it is forwarded to the AI report builder.
        start(((RouterNavigator.AiRecord) ARouter.getInstance().build("/airecord/navigator").navigation()).toCourseAiReport(evaId, campId, recordCid, evaluation));
    }

    public void toSpiritsActivity() {
        // When the login service holds user info, an analytics event 77 is sent with the
        // attend-class value as a string. The page opens whether or not the info is present.
        OptionalBean.ofNullable(RouterQuickAccess.loginService().getInfo().getValue())
                .ifNotNull(it -> MTAEvent.event(77, "" + it.getAttendClass()));
        start(((RouterNavigator.Spirits) ARouter.getInstance().build("/spirits/navigator").navigation()).toSpirits());
    }

    /**
     * 通用视频播放
     */
    @Log
    public void toCommonVideo(String url, String imgUrl){
        // Defaults: mtaID 0, no autoplay, not an H5 video.
        toCommonVideo(url,imgUrl,0,false,false);
    }

    @Log
    public void toCommonVideo(String url, String imgUrl, int mtaID, boolean auto, boolean isH5Video){
        // isH5Video is passed twice, filling two separate parameters of the intent builder.
        start(CommonVideoActivity.getCallingIntent(getContext(), url, imgUrl, mtaID, auto, isH5Video, isH5Video));
    }

    @Log
    public void toCommonVideo(String url, boolean videoFullScreen, boolean showTop, boolean needClosetton, boolean needSkiptton,
                                     boolean needControlBar, boolean playType, boolean autoPlay, boolean autoCloseOfFinished, int startSecond,
                                     boolean isH5Video){
        // Long form that forwards every display and playback option unchanged to
        // CommonVideoActivity.
        start(CommonVideoActivity.getCallingIntent(getContext(), url, videoFullScreen, showTop,
                needClosetton, needSkiptton, needControlBar, playType,
                autoPlay, autoCloseOfFinished, startSecond, isH5Video));
    }

    //魔耳课件
    @Log
    public void toMagicEarsCourseWare(String jsonData) {
        // Courseware route fed with a raw JSON string.
        start(((RouterNavigator.Belrotec) ARouter.getInstance().build("/belrotec/navigator").navigation()).toCourseWare(jsonData));
    }

    //魔耳预复习
    @Log
    public void toMagicEarsPreviewAndReview(String json) {
        // Preview-and-review route fed with a JSON string.
        start(((RouterNavigator.Belrotec) ARouter.getInstance().build("/belrotec/navigator").navigation()).toPreviewAndReview(json));
    }

    //魔耳批改作业
    @Log
    public void toMagicEarsEvaluation(String url) {
        // Grading route with only a URL.
        start(((RouterNavigator.Belrotec) ARouter.getInstance().build("/belrotec/navigator").navigation()).toGradingEvaluation(url));
    }

    //魔耳测评
    @Log
    public void toMagicEarsTestEvaluation(String url, String title, int id) {
        // Takes an int id and launches the Intent-based form.
        start(((RouterNavigator.Belrotec) ARouter.getInstance().build("/belrotec/navigator").navigation()).toTestEvaluationOrReport(url, title, id));
    }

    //魔耳测评(Fragment)
    @Log
    public void toMagicEarsTestEvaluationByFragment(String url, String title, String id) {
        // Takes a string id. The route's return type decides which start overload is used.
        start(((RouterNavigator.Belrotec) ARouter.getInstance().build("/belrotec/navigator").navigation()).toTestEvaluationOrReportByFragment(url, title, id));
    }

    //评测列表
    @Log
    public void toMagicEarsEvaluationList() {
        // Evaluation list route with no arguments.
        start(((RouterNavigator.Belrotec) ARouter.getInstance().build("/belrotec/navigator").navigation()).toEvaluationList());
    }

    //魔耳专题课
    @Log
    public void toMagicEarsSpecialSubject(String level) {
        // Special-subject route keyed by level.
        start(((RouterNavigator.Belrotec) ARouter.getInstance().build("/belrotec/navigator").navigation()).toSpecialSubjectCourse(level));
    }

    //魔耳预约课
    @Log
    public void toMagicEarsBooking(String level) {
        // Booking route keyed by level.
        start(((RouterNavigator.Belrotec) ARouter.getInstance().build("/belrotec/navigator").navigation()).toBookingCourse(level));
    }

    //魔耳直播课
    @Log
    public void toMagicEarsLiveClass(String liveClassJson) {
        ((RouterNavigator.Belrotec) ARouter.getInstance().build("/belrotec/navigator").navigation()).toLiveClass(liveClassJson);
    }

    //魔耳AI课
    @Log
    public void toMagicEarsAIClass(JsonObject data) {
        ((RouterNavigator.Belrotec) ARouter.getInstance().build("/belrotec/navigator").navigation()).toAIClass(data);
    }

    /**
     * Sets the release flag before starting. In a Laya-enabled wrapper, this makes start play the
     * cloud animation and tear the Laya page down before launching the intent.
     */
    @Log
    public void toHmCodeMainPage(JsonObject data){
        Intent intent = ((RouterNavigator.HmCodePage) ARouter.getInstance().build("/hm/navigator").navigation()).buildIntent(data);
        // Must come before start, which reads the flag once and clears it.
        setStartPageReleaseFlag(true);
        start(intent);
    }
}
