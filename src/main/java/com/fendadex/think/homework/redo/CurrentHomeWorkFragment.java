/*
 * Hosts a Laya game page for redoing one homework item, driven by the arguments that getInstance
 * packs into a Bundle. initView reads the views and the part type, and initData checks the item
 * position. After a cloud animation, initData starts Laya 500 ms later. getLayoutGameUrl builds
 * the script URL from the stored url and local flag, and initLauncherProvider hands the sensors
 * JSON fields to the launcher. When the game reports a screen capture, the cached listener scores
 * it, and showNotice records the answer time and shows the result. After that, leaving needs no
 * confirmation, because callExitPage only prompts while mIsFinishStudy is false.
 */
package com.fendadex.think.homework.redo;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ViewUtils;
import com.google.gson.JsonObject;
import com.fendadex.common.viewmodel.BaseViewModelProvider;
import com.fendadex.think.homework.HomeworkViewModel;
import com.fendadex.think.homework.R;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.base.KlzzBaseLayaFragment;
import com.fendadex.obberen.pad.bean.CaptureScreenBean;
import com.fendadex.obberen.pad.common.layalaunchdata.BaseLayaLaunchProvider;
import com.fendadex.obberen.pad.common.layalaunchdata.EvaluationLaunchSource;
import com.fendadex.obberen.pad.common.layalaunchdata.HomeworkLaunchProvider;
import com.fendadex.obberen.pad.enums.PartHomeEnum;
import com.fendadex.obberen.pad.manager.MemoryFieldHolder;
import com.fendadex.obberen.pad.ui.LottieAnimationActivity;
import com.fendadex.obberen.pad.ui.dialog.MessageDialog;
import com.fendadex.obberen.pad.ui.dialog.UIDialog;
import com.fendadex.obberen.pad.ui.laya2.OnCourseCallNativeListener;
import com.fendadex.obberen.pad.ui.view.LayaBoxWrapper;
import com.fendadex.obberen.pad.utils.KlzzFileUtils;
import com.fendadex.obberen.pad.utils.KlzzGsonUtils;

import java.io.File;

@Route(path = "/homework/redo")
public class CurrentHomeWorkFragment extends KlzzBaseLayaFragment {

    /**
     * Set from the arguments in getLayoutGameUrl; chooses between the remote URL with load mode 0
     * and the local course file with load mode 1.
     */
    private boolean islocalResource = false;
    /**
     * Filled in getLayoutGameUrl and read lazily by the launch source getters, so those getters
     * see its values only once getLayoutGameUrl has run.
     */
    private JsonObject sensors;
    private TextView mTitle;
    private FrameLayout mLayaContent;
    //答题完成后退出无需再确认
    private boolean mIsFinishStudy;
    /**
     * Holds -1 when the position argument is missing, which makes initData exit at once.
     */
    int mItemPosition;
    //答完题后需要的回调
    private OnCourseCallNativeListener mOnCourseCallNativeListener;
    //请求码
    private int mRequestCode;

    /**
     * Stores every value under a "CurrentHomeWorkActivity." key that initView, initData,
     * showNotice and getLayoutGameUrl read back; partHomeEnum is saved as its int type, so it must
     * not be null.
     */
    public static CurrentHomeWorkFragment getInstance(int position, int evdId, String title, String url, boolean islocalResource, PartHomeEnum partHomeEnum, String sensors) {
        CurrentHomeWorkFragment fragment = new CurrentHomeWorkFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("CurrentHomeWorkActivity.position", position);
        bundle.putInt("CurrentHomeWorkActivity.evdId", evdId);
        bundle.putString("CurrentHomeWorkActivity.title", title);
        bundle.putString("CurrentHomeWorkActivity.url", url);
        bundle.putBoolean("CurrentHomeWorkActivity.local", islocalResource);
        bundle.putInt("CurrentHomeWorkActivity.partHome", partHomeEnum.getType());
        bundle.putString("CurrentHomeWorkActivity.sensors", sensors);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * mIsFinishStudy is set first so that the dialog buttons, which call callExitPage, leave
     * directly instead of showing the unfinished-work prompt.
     */
    private void showNotice(boolean isCorrect) {
        mIsFinishStudy = true;
        final String uid = RouterQuickAccess.loginService().getUid();
        // Answer time is recorded only for parts other than EXERCISE and PRACTICE; evdId falls
        // back to 0 if absent.
        if (partHomeEnum != PartHomeEnum.EXERCISE && partHomeEnum != PartHomeEnum.PRACTICE) {
            mViewModel.setAnswerTime(getArguments().getInt("CurrentHomeWorkActivity.evdId", 0),uid, mItemPosition);
        }

        // The dialog is not cancelable, and both listener callbacks call callExitPage, so closing
        // it leaves the page.
        new MessageDialog.Builder(this)
                .setUiDrawable(isCorrect ? UIDialog.HAPPY : UIDialog.HELPLESS)
                .setTitle(isCorrect ? R.string.homework_answer_success_title : R.string.homework_answer_error_title)
                .setMessage(isCorrect ? R.string.homework_answer_success_notice : R.string.homework_answer_error_notice)
                .setIcon(isCorrect ? R.drawable.ic_success : R.drawable.ic_error)
                .setCancel(null)
                .setConfirm(R.string.common_confirm)
                .setCancelable(false)
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onConfirm(Dialog dialog) {
                        callExitPage();
                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                        callExitPage();
                    }
                }).show();

    }

    @Override
    public void callExitPage() {
        // Before the answer is scored, a confirm dialog appears; only confirm exits, and cancel
        // keeps the user on the page.
        if (mIsFinishStudy) {
            super.callExitPage();
        } else {
            new MessageDialog.Builder(this)
                    .setTitle(getString(R.string.homework_exit))
                    .setMessage(getString(R.string.homework_unfinished_tip))
                    .setCancel(getString(R.string.common_cancel))
                    .setConfirm(getString(R.string.common_confirm))
                    .setListener(new MessageDialog.OnListener() {
                        @Override
                        public void onConfirm(Dialog dialog) {
                            // The qualified super call reaches the parent's exit from inside the
                            // anonymous listener; a plain callExitPage() would re-enter this
                            // override and show the dialog again.
                            CurrentHomeWorkFragment.super.callExitPage();
                        }

                        @Override
                        public void onCancel(Dialog dialog) {

                        }
                    }).show();
        }
    }

    @Override
    public String getLayoutGameUrl() {
        String gameUrl = getArguments().getString("CurrentHomeWorkActivity.url");
        sensors = KlzzGsonUtils.parseObject(getArguments().getString("CurrentHomeWorkActivity.sensors"));
        islocalResource = getArguments().getBoolean("CurrentHomeWorkActivity.local", false);
        // An empty url becomes "", and any "index.html" is swapped for "index.js", e.g.
        // "x/index.html?c=7" becomes "x/index.js?c=7".
        if (TextUtils.isEmpty(gameUrl)) {
            gameUrl = "";
        } else {
            gameUrl = gameUrl.replace("index.html", "index.js");
        }

        if (!islocalResource) {
            // For remote loading, "x/index.js?c=7" becomes "x/index.js?c=7&loadResMode=0"; an
            // empty url yields just "&loadResMode=0".
            return gameUrl + "&loadResMode=0";
        } else {
            String course = gameUrl;
            // The course is the text after the first '=', e.g. "x/index.js?c=7" gives "7". With no
            // '=', indexOf returns -1 and substring(0) keeps the whole url, and urls of two
            // characters or fewer are kept as is.
            if (!StringUtils.isEmpty(gameUrl) && gameUrl.length() > 2) {
                course = gameUrl.substring(gameUrl.indexOf("=") + 1);
            }
            return "file://" + KlzzFileUtils.getCommonCoursePath() + File.separator + "index.js" + "?course=" + course + "&loadResMode=1";
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_evaluation_answer;
    }

    @Override
    public FrameLayout getLayoutView() {
        return mLayaContent;
    }

    private HomeworkViewModel mViewModel;

    @Override
    protected void initData() {
        mViewModel = new BaseViewModelProvider(this).get(HomeworkViewModel.class);
        Bundle bundle = getArguments();
        // The position is added to the shared courseIndices list before it is validated, so -1 can
        // be added too; onCanExit clears the list.
        MemoryFieldHolder.courseIndices.add(bundle.getInt("CurrentHomeWorkActivity.position", -1));
        mItemPosition = bundle.getInt("CurrentHomeWorkActivity.position", -1);
        if (mItemPosition == -1) {
            callExitPage();
            return;
        }
        mTitle.setText(StringUtils.null2Length0(bundle.getString("CurrentHomeWorkActivity.title")));
        // Laya starts only after the cloud animation ends, and then only after a further 500 ms on
        // the UI thread.
        enterProgressCloudAnim(new LottieAnimationActivity.AnimatorListener() {
            @Override
            public void endAnimation() {
                disperseCloudAnim();
                LayaBoxWrapper.sendShowEvent();
                ViewUtils.runOnUiThreadDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initLaya();
                    }
                }, 500);
            }
        });

    }

    /**
     * Defaults to NORMAL and is replaced in initView from the "partHome" argument, so showNotice
     * and initLauncherProvider see the passed part.
     */
    private PartHomeEnum partHomeEnum = PartHomeEnum.NORMAL;

    @Override
    public BaseLayaLaunchProvider initLauncherProvider() {
        // The grade, stage, liveId, questId and difficulty come from sensors; the answer API and
        // resource code are null, and the online work id is -1.
        return new HomeworkLaunchProvider(partHomeEnum, null, null, mItemPosition, new EvaluationLaunchSource() {
            @Override
            public String getGrade() {
                return KlzzGsonUtils.getString(sensors, "grade");
            }

            @Override
            public String getStage() {
                return KlzzGsonUtils.getString(sensors, "stage");
            }

            @Override
            public int getLiveId() {
                return KlzzGsonUtils.getInt(sensors, "liveId");
            }

            @Override
            public int getQuestId() {
                return KlzzGsonUtils.getInt(sensors, "questId");
            }

            @Override
            public String getDifficulty() {
                return KlzzGsonUtils.getString(sensors, "difficulty");
            }

            @Override
            public String getAnswerApi() {
                return null;
            }

            @Override
            public int getOnlineWorkId() {
                return -1;
            }

            @Override
            public String getCourseResourceIdCode() {
                return null;
            }
        });

    }

    @Override
    protected void initView() {
        mRequestCode = getTargetRequestCode();
        mTitle = findViewById(R.id.iv_evaluation_answer_title);
        mLayaContent = findViewById(R.id.iv_evaluation_answer_laya);
        // A missing part argument reads as 0, which PartHomeEnum.getEnum maps.
        partHomeEnum = PartHomeEnum.getEnum(getArguments().getInt("CurrentHomeWorkActivity.partHome", 0));
        findViewById(R.id.iv_evaluation_answer_back).setOnClickListener(v -> {
            callExitPage();
        });
    }


    @Override
    public OnCourseCallNativeListener getOnCourseCallNativeListener() {
        // The listener is built once and reused on later calls.
        if (mOnCourseCallNativeListener == null) {
            mOnCourseCallNativeListener = new OnCourseCallNativeListener() {
                @Override
                public void captureScreenComplete(String data, int scoreTag, JsonObject result) {
                    CaptureScreenBean bean = GsonUtils.getGson().fromJson(result, CaptureScreenBean.class);
                    int answer = KlzzGsonUtils.getInt(result, "status");
                    // Status is copied into "answer" when there is no "answer" key.
                    if (!result.has("answer")) {
                        result.addProperty("answer", answer);
                    }
                    // Numeric strings are cast to int and compared with 1, so "1" and "1.9" count
                    // as correct but "2" does not. Other text goes through Boolean.parseBoolean,
                    // so only "true" in any case counts.
                    String answerValue = result.get("answer").getAsString();
                    boolean match = RegexUtils.isMatch("-?\\d+(\\.\\d+)?", answerValue);
                    if (match) {
                        bean.setAnswerValue((int) result.get("answer").getAsDouble() == 1);
                    } else {
                        bean.setAnswerValue(Boolean.parseBoolean(answerValue));
                    }
                    // The answer is correct if the status is 1 or the answer value is true; e.g.
                    // status 0 with answer "true" still shows the success dialog.
                    showNotice(bean.getStatus() == 1 || bean.getAnswerValue());
                }


                @Override
                public void finishLoading() {
                    LayaBoxWrapper.sendHideEvent();
                }

            };
        }
        return mOnCourseCallNativeListener;
    }

    @Override
    public void onCanExit() {
        // Clears the shared course indices that initData added to, before the parent's exit
        // handling runs.
        MemoryFieldHolder.courseIndices.clear();
        super.onCanExit();
    }
}
