/*
 * Hosts a Laya course page where a student practises one homework item again, with all inputs
 * passed as fragment arguments built by getInstance. initData reads those arguments and stores the
 * item position in the shared MemoryFieldHolder.courseIndices list. After the cloud animation ends
 * it shows the loading overlay and starts Laya 500 ms later. The course reports each result
 * through captureScreenComplete, which hands it to showNotice. showNotice marks study finished,
 * records answer time, and shows a result mask whose buttons either send a redo message to Laya or
 * exit. callExitPage asks for confirmation only while study is unfinished, and onCanExit clears
 * the shared indices.
 */
package com.fendadex.think.homework.redo;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ViewUtils;
import com.google.gson.JsonObject;
import com.fendadex.common.viewmodel.BaseViewModelProvider;
import com.fendadex.think.homework.HomeworkViewModel;
import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.base.KlzzBaseLayaFragment;
import com.fendadex.obberen.pad.common.event.SensorsDataEvent;
import com.fendadex.obberen.pad.common.layalaunchdata.BaseLayaLaunchProvider;
import com.fendadex.obberen.pad.common.layalaunchdata.EvaluationLaunchSource;
import com.fendadex.obberen.pad.common.layalaunchdata.HomeworkReportCurrentLaunchProvider;
import com.fendadex.obberen.pad.enums.PartHomeEnum;
import com.fendadex.obberen.pad.manager.MemoryFieldHolder;
import com.fendadex.obberen.pad.ui.dialog.MessageDialog;
import com.fendadex.obberen.pad.ui.laya2.OnCourseCallNativeListener;
import com.fendadex.obberen.pad.ui.mask.overcourse.ExerciseResultMask;
import com.fendadex.obberen.pad.ui.view.LayaBoxWrapper;
import com.fendadex.obberen.pad.utils.KlzzFileUtils;
import com.fendadex.obberen.pad.utils.KlzzGsonUtils;

import java.io.File;

@Route(path = "/homework/redo/reportAnswerCurrent")
public class HomeWorkReportCurrentHomeWorkFragment extends KlzzBaseLayaFragment {
    private TextView mTitle;
    private FrameLayout mLayaContent;
    int mItemPosition;
    private HomeworkViewModel mViewModel;
    private boolean mIsFinishStudy;
    private boolean islocalResource =false;
    private PartHomeEnum partHomeEnum = PartHomeEnum.NORMAL;


    /**
     * Turns the url argument into the course key and also refreshes islocalResource as a side
     * effect of each call. For a remote resource the key is the url with index.html swapped for
     * index.js plus "&loadResMode=0"; an empty url gives just "&loadResMode=0". For a local
     * resource the key is the text after the first "=" when the url is longer than 2 characters.
     * For example, "p?course=a/index.html" becomes "a/index.js". With no "=", indexOf gives -1, so
     * substring(0) returns the whole url.
     */
    private String getCourseResourceKey() {
        String courseUrl = getArguments().getString("CurrentHomeWorkActivity.url");
        islocalResource = getArguments().getBoolean("CurrentHomeWorkActivity.local",false);
        if (!TextUtils.isEmpty(courseUrl)) {
            courseUrl = courseUrl.replace("index.html", "index.js");
        } else {
            courseUrl = "";
        }

        if(!islocalResource) {
            return courseUrl + "&loadResMode=0";

        }else {
             return !StringUtils.isEmpty(courseUrl)&&courseUrl.length()>2?courseUrl.substring(courseUrl.indexOf("=")+1):courseUrl;
        }
    }


    /**
     * Every key uses the "CurrentHomeWorkActivity." prefix and must match the reads elsewhere in
     * this fragment. partHomeEnum is stored as its int type, so a null enum throws here.
     */
    public static HomeWorkReportCurrentHomeWorkFragment getInstance(int position, int evdId, String title, String url, boolean isLocalResource,PartHomeEnum partHomeEnum) {
        HomeWorkReportCurrentHomeWorkFragment currentHomeWorkReportActivity = new HomeWorkReportCurrentHomeWorkFragment();
        Bundle bundle  =new Bundle();
        bundle.putInt("CurrentHomeWorkActivity.position", position);
        bundle.putInt("CurrentHomeWorkActivity.evdId", evdId);
        bundle.putString("CurrentHomeWorkActivity.title", title);
        bundle.putString("CurrentHomeWorkActivity.url", url);
        bundle.putBoolean("CurrentHomeWorkActivity.local", isLocalResource);
        bundle.putInt("CurrentHomeWorkActivity.partHome",partHomeEnum.getType());
        currentHomeWorkReportActivity.setArguments(bundle);

        return currentHomeWorkReportActivity;
    }

    /**
     * 重新开始作答
     */
    private void sendLayaDataToRedo() {
        // Sends {"action":"mate","args":{"origin":"native","mainType":2,"minorType":"evaRedo"}} to
        // the running course so it restarts answering.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("action", "mate");
        JsonObject args = new JsonObject();
        args.addProperty("origin", "native");
        args.addProperty("mainType", 2);
        args.addProperty("minorType", "evaRedo");
        jsonObject.add("args", args);
        callLaya(jsonObject);
    }

    /**
     * @param status       -1  正在播放，不是结束
     *                     0 错误
     *                     1 完全正确
     *                     2 跳过
     *                     3 部分做对
     * @param recordFileId 学生的作答音频
     */
    private void showNotice(int status, String recordFileId) {
        // Set first, so any exit after the first result skips the unfinished-work dialog.
        mIsFinishStudy = true;

        String uid = RouterQuickAccess.loginService().getUid();
        mViewModel.setAnswerTime(getArguments().getInt("CurrentHomeWorkActivity.evdId",0),uid, mItemPosition);
        // A recorded answer forces status 3, even when the course sent -1, so a mask is still
        // shown.
        if (!StringUtils.isEmpty(recordFileId)) {
            status = 3;
        }
        // Status -1 means still playing, so nothing is shown.
        if (status >= 0) {
            ExerciseResultMask exerciseResultMask = new ExerciseResultMask(status, () -> {
                // 再练一次
                SensorsDataEvent.event(88, "button_name", "自由练习-再练一次");

                sendLayaDataToRedo();
            }, () -> {
                // 先退出了
                SensorsDataEvent.event(88, "button_name", "自由练习-先退出了");
                callExitPage();
            });
            addMask(exerciseResultMask);
            // A recorded answer gets the mask but no sound effect.
            if (!StringUtils.isEmpty(recordFileId)) {
                return;
            }
            // Status 3 without a recording, and any value above 3, play no sound.
            switch (status) {
                case 0:
                    //播放错误音效
                    getMediaPlay().loadPlaySoundEffects(R.raw.video_exercise_error);
                    break;
                case 1:
                    //播放正确音效
                    getMediaPlay().loadPlaySoundEffects(R.raw.video_exercise_right);
                    break;
                case 2:
                    //播放跳过音效
                    getMediaPlay().loadPlaySoundEffects(R.raw.video_exercise_skip);
                    break;
            }
        }
    }

    @Override
    public void callExitPage() {
        // Before any result arrives, leaving goes through a confirm dialog; cancelling it keeps
        // the page open.
        if (mIsFinishStudy) {
            super.callExitPage();
            return;
        }
        new MessageDialog.Builder(this)
                .setTitle(getString(R.string.homework_exit))
                .setMessage(getString(R.string.homework_unfinished_tip))
                .setCancel(getString(com.fendadex.think.homework.R.string.common_cancel))
                .setConfirm(getString(com.fendadex.think.homework.R.string.common_confirm))
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onConfirm(Dialog dialog) {
                        // Calls the superclass directly to bypass the mIsFinishStudy check in this
                        // override.
                        HomeWorkReportCurrentHomeWorkFragment.super.callExitPage();
                    }

                    @Override
                    public void onCancel(Dialog dialog) {

                    }
                }).show();
    }

    @Override
    public String getLayoutGameUrl() {
        // Builds a file URL into the shared common course folder and passes the course key as the
        // course parameter.
        return "file://" + KlzzFileUtils.getCommonCoursePath() + File.separator + "index.js" + "?" + "course=" + getCourseResourceKey()+"&loadResMode=1";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frament_report_current_homework;
    }

    @Override
    public FrameLayout getLayoutView() {
        // mLayaContent is assigned in initView, so this returns null before that runs.
        return mLayaContent;
    }

    private OnCourseCallNativeListener mOnCourseCallNativeListener;

    @Override
    public OnCourseCallNativeListener getOnCourseCallNativeListener() {
        // The listener is created once and reused on later calls.
        if (mOnCourseCallNativeListener == null) {
            mOnCourseCallNativeListener = new OnCourseCallNativeListener() {

                @Override
                public void captureScreenComplete(String captureScreenType, int counter, JsonObject args) {
                    // status --> -1  正在播放，不是结束
                    //         0 错误
                    //         1 完全正确
                    //         2 跳过
                    //         3 部分做对
                    int status = KlzzGsonUtils.getInt(args, "status");

                    // 学生的作答音频
                    String recordFileId = KlzzGsonUtils.getString(args, "recordFileId");

                    // Results arrive here with the status codes listed above and an optional
                    // recording id.
                    showNotice(status, recordFileId);
                }

                @Override
                public void finishLoading() {
                    // Hides the loading overlay that initData shows before initLaya.
                    LayaBoxWrapper.sendHideEvent();
                }

            };
        }
        return mOnCourseCallNativeListener;
    }

    @Override
    protected void initData() {
        mViewModel = new BaseViewModelProvider(this).get(HomeworkViewModel.class);
        // The list is cleared before adding, so it holds only this page's position.
        MemoryFieldHolder.courseIndices.clear();
        // Falls back to type 0 when the argument is missing.
        partHomeEnum = PartHomeEnum.getEnum(getArguments().getInt("CurrentHomeWorkActivity.partHome", 0));
        Bundle bundle = getArguments();
        MemoryFieldHolder.courseIndices.add(bundle.getInt("CurrentHomeWorkActivity.position", -1));

        mItemPosition = getArguments().getInt("CurrentHomeWorkActivity.position", -1);

        // A missing position exits at once. Because mIsFinishStudy is still false, this path shows
        // the confirm dialog.
        if (mItemPosition == -1) {
            callExitPage();
            return;
        }

        mTitle.setText(StringUtils.null2Length0(bundle.getString("CurrentHomeWorkActivity.title")));

        // Laya starts 500 ms after the cloud animation callback.
        enterProgressCloudAnim(() -> {
            disperseCloudAnim();
            LayaBoxWrapper.sendShowEvent();
            ViewUtils.runOnUiThreadDelayed(() -> {

                initLaya();

            }, 500);
        });

        SensorsDataEvent.event(88, "page_name", "内容巩固-自由练习课件页面");
    }

    @Override
    protected BaseLayaLaunchProvider initLauncherProvider() {
        // The launch source reports quest id -1, the url as answer API, evdId as work id, enter
        // source 4, and null grade, stage and difficulty. Its resource code is the same key used
        // in the course URL.
        return new HomeworkReportCurrentLaunchProvider(partHomeEnum,null,new EvaluationLaunchSource() {
            @Override
            public int getQuestId() {
                return -1;
            }

            @Override
            public String getAnswerApi() {
                //作答接口
                return getArguments()!=null?getArguments().getString("CurrentHomeWorkActivity.url"):"";
            }

            @Override
            public int getOnlineWorkId() {
                //作业ID 编号
                return getArguments()!=null?getArguments().getInt("CurrentHomeWorkActivity.evdId",0):0;
            }

            @Override
            public String getGrade() {
                //年级
                return null;
            }

            @Override
            public String getStage() {
                //学段
                return null;
            }

            @Override
            public String getDifficulty() {
                //难度
                return null;
            }

            @Override
            public int getEnterSource() {
                //入口来源
                return 4;
            }

            @Override
            public String getCourseResourceIdCode() {
                //课程资源标识
                return getCourseResourceKey();
            }
        });
    }

    @Override
    protected void initView() {
        mTitle = (TextView) findViewById(R.id.iv_evaluation_answer_title);
        mLayaContent = (FrameLayout) findViewById(R.id.iv_evaluation_answer_laya);
        findViewById(R.id.iv_evaluation_answer_back).setOnClickListener(v -> {
            SensorsDataEvent.event(88, "button_name", "自由练习-返回按钮");
            callExitPage();
        });
    }

    @Override
    public void onCanExit() {
        // Clears the shared positions before the base exit logic runs.
        MemoryFieldHolder.courseIndices.clear();
        super.onCanExit();
    }
}
