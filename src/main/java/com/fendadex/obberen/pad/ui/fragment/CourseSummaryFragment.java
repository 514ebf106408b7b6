/*
 * Course summary page: built from a CourseSummaryData parcel, it shows the course name and loads a
 * local Laya game whose URL carries the course source ID. initView must run before initData, since
 * it creates the name view and the LayaBoxWrapper that initData and later callbacks use. Laya
 * starts only after the entry cloud animation ends, and the native listener hides the loading
 * animation once Laya finishes loading. A timing event opened in initData is closed by the
 * video-completion callback or by the back button, which then leaves through callExitPage.
 */
package com.fendadex.obberen.pad.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.JsonObject;
import com.fendadex.common.aop.SingleClickAspect;
import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.base.KlzzBaseLayaFragment;
import com.fendadex.obberen.pad.common.event.MTAEvent;
import com.fendadex.obberen.pad.common.event.SensorsDataEvent;
import com.fendadex.obberen.pad.common.layalaunchdata.BaseLayaLaunchProvider;
import com.fendadex.obberen.pad.enums.LauncherEnum;
import com.fendadex.obberen.pad.pagebean.CourseSummaryData;
import com.fendadex.obberen.pad.ui.LottieAnimationActivity;
import com.fendadex.obberen.pad.ui.activity.live.LiveClassStateInstance;
import com.fendadex.obberen.pad.ui.laya2.OnCourseCallNativeListener;
import com.fendadex.obberen.pad.ui.view.LayaBoxWrapper;
import com.fendadex.obberen.pad.utils.KlzzFileUtils;
import com.fendadex.obberen.pad.utils.KlzzGsonUtils;
import com.fendadex.obberen.pad.utils.OptionalBean;
import com.fendadex.obberen.pad.utils.course.CourseVideoViewInstance;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 课程课堂总结
 */
public class CourseSummaryFragment extends KlzzBaseLayaFragment implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0;
    /**
     * Created in initView around mContent; initData, getLayoutView and the loading callbacks all
     * read it.
     */
    LayaBoxWrapper layaBoxWrapper;
    private CardView mContent;
    private TextView mName;
    private CourseSummaryData mData;
    /**
     * Course name with null turned into an empty string; the begin and end timing events both send
     * it, so they match.
     */
    private String mNameStr;
    private String mGameUrl;

    static {
        ajc$preClinit();
    }

    // Static join point describing onClick, used by the single-click aspect
    private static void ajc$preClinit() {
        Factory factory = new Factory("CourseSummaryFragment.java", CourseSummaryFragment.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.fendadex.obberen.pad.ui.fragment.CourseSummaryFragment",
                        "android.view.View", "v", "", "void"), 0);
    }

    /**
     * 静态工厂
     */
    public static CourseSummaryFragment getInstance(CourseSummaryData courseSummaryData) {
        // The only shown place that sets params_data; initData calls getArguments() unchecked, so
        // a fragment made with the plain constructor fails there.
        CourseSummaryFragment fragment = new CourseSummaryFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("params_data", courseSummaryData);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 获取布局文件
     *
     * @return 布局文件
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_summary;
    }

    @Override
    protected void initData() {
        // Clears live-class views and points the shared video singleton at this page's Laya
        // container, repeating what initView did.
        LiveClassStateInstance.getInstance().cleanAllView();
        CourseVideoViewInstance.getInstance().initLayout(this, layaBoxWrapper.getLayaContent());
        mData = getArguments().getParcelable("params_data");
        mNameStr = StringUtils.null2Length0(mData.getCourseName());
        mName.setText(mNameStr);
        String courseSourceID = mData.getCourseSourceID();
        mGameUrl = "file://" + KlzzFileUtils.getCommonCoursePath() + File.separator
                + "index.js?course=" + courseSourceID + "&" + "loadResMode=1";

        // Order matters: clouds disperse, the loading animation shows, then initLaya runs;
        // finishLoading in the native listener later hides that loading animation.
        enterProgressCloudAnim(new LottieAnimationActivity.AnimatorListener() {
            @Override
            public void endAnimation() {
                disperseCloudAnim();

                layaBoxWrapper.showLoadingAnim();

                initLaya();
            }
        });

        // Starts timing event 52 only if login info has a value; both end calls use the same id,
        // name and attended-class step.
        OptionalBean.ofNullable(RouterQuickAccess.loginService().getInfo().getValue()).ifNotNull(data -> {
            MTAEvent.begin(52, "courseName", mNameStr, "courseStep", data.getAttendClass() + "");
        });

        SensorsDataEvent.event(18, "courseCategory", mData.getCourseCategory(),
                "courseName", mData.getCourseName(),
                "courseStep", mData.getCourseStep(),
                "courseID", mData.getCourseId());

    }

    @Override
    public String getLayoutGameUrl() {
        return mGameUrl;
    }

    @Override
    public BaseLayaLaunchProvider initLauncherProvider() {
        return new BaseLayaLaunchProvider(LauncherEnum.SUMMARY) {
            @Override
            public int getCourseType() {
                return 97;
            }

            @Override
            public JsonObject getStudyInfoData() {
                // Reads mData lazily, so the provider works only after initData has run.
                return KlzzGsonUtils.parseObject(mData.getStudyInfoData());
            }

            @Override
            public JsonObject getLaunchData() {
                return null;
            }

        };
    }

    /**
     * 初始化控件
     */
    @Override
    protected void initView() {
        mName = (TextView) findViewById(R.id.tv_name_course_review);

        mContent = (CardView) findViewById(R.id.cv_laya_content_course_review);
        layaBoxWrapper = new LayaBoxWrapper(mContent);

        findViewById(R.id.iv_back_course_review).setOnClickListener(this);

        LiveClassStateInstance.getInstance().cleanAllView();
        CourseVideoViewInstance.getInstance().initLayout(this, layaBoxWrapper.getLayaContent());
    }

    @Override
    public void onCanExit() {
        LiveClassStateInstance.getInstance().cleanAllView();
        super.onCanExit();
    }

    @Override
    public FrameLayout getLayoutView() {
        return layaBoxWrapper.getLayaContent();
    }

    private OnCourseCallNativeListener mOnCourseCallNativeListener;

    @Override
    public OnCourseCallNativeListener getOnCourseCallNativeListener() {
        // The listener is built on first request and then reused, while each
        // getVideoCompletionListener call makes a new completion listener.
        if (mOnCourseCallNativeListener == null) {
            mOnCourseCallNativeListener = new OnCourseCallNativeListener() {
                @Override
                public void finishLoading() {
                    layaBoxWrapper.hiddenLoadingAnim();
                }

                @Override
                public CourseVideoViewInstance.OnVideoCompletion getVideoCompletionListener() {
                    return new CourseVideoViewInstance.OnVideoCompletion() {
                        @Override
                        public void finish() {
                            OptionalBean.ofNullable(RouterQuickAccess.loginService().getInfo().getValue()).ifNotNull(data -> {
                                MTAEvent.end(52, "courseName", mNameStr, "courseStep", data.getAttendClass() + "");
                            });
                        }

                        @Override
                        public void skip() {

                        }
                    };
                }
            };
        }
        return mOnCourseCallNativeListener;
    }

    // Click handling wrapped by the single-click aspect
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        try {
            // onClickBody runs only through the closure's run method, so it depends on the aspect
            // proceeding; any Throwable is rethrown unchanged.
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] args = {this, view, point};
            aspect.aroundJoinPoint(new CourseSummaryFragment$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Static, so it works on the passed fragment. The back button ends the timing event, hides the
     * video and exits through callExitPage; other views only get the click tracking, which runs
     * for every view.
     */
    static final void onClickBody(CourseSummaryFragment fragment, View view, JoinPoint point) {
        switch (view.getId()) {
            case R.id.iv_back_course_review:
                OptionalBean.ofNullable(RouterQuickAccess.loginService().getInfo().getValue()).ifNotNull(data -> {
                    MTAEvent.end(52, "courseName", fragment.mNameStr, "courseStep", data.getAttendClass() + "");
                });
                CourseVideoViewInstance.getInstance().hiddenVideo();
                fragment.callExitPage();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
