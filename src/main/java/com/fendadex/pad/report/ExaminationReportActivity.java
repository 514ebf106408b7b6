/*
 * Shows an evaluation report. initView reads the user, evaluation, code, answer API and course
 * type from the launching intent, builds the tab, answer and score views, and asks ReportPresenter
 * to load the report when the network is up. showReport takes the report JSON, spreads its "data"
 * object over those views, and stores the recommended evaluation's name, game URL and domain.
 * startWork uses those stored values to open WorkContainerActivity with an EvaluationFragment,
 * then closes this screen. A back icon laid over the window decor finishes the activity through
 * BackClickListener.
 */
package com.fendadex.pad.report;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.i;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fendadex.KlzzApplication;
import com.fendadex.LessonHost;
import com.fendadex.util.AppUtils;
import com.fendadex.util.FileHelper;
import com.fendadex.util.JsonUtils;
import com.fendadex.util.NetworkUtils;
import com.fendadex.common.base.BaseActivity;
import com.fendadex.common.widget.LoadingErrorGlobalView;
import com.fendadex.pad.WorkContainerActivity;
import com.fendadex.pad.ceping.EvaluationFragment;
import com.fendadex.pad.model.CourseType;
import com.fendadex.obberen.pad.R;
import com.wx.android.common.util.DisplayUtils;
import com.wx.android.common.util.LogUtils;

import java.io.File;

/**
 * <p>描述：测评报告</p>
 */
public class ExaminationReportActivity extends BaseActivity {
    /**
     * Both ids fall back to -1 when the launching intent lacks the extra.
     */
    private int userId;
    private int evaId;
    private String code;
    private String submitAnswerApi;
    /**
     * title, domain and gameUrl stay null until showReport fills them from recommendEva. startWork
     * refuses to launch while title or gameUrl is empty.
     */
    private String title;
    private String domain;
    private String gameUrl;
    private boolean networkChecked = false;

    private ReportPresenter presenter;
    private ExaminationTabView tabView;
    private AnswerView answerView;
    private ScoreView scoreView;
    CourseType reportType;

    /**
     * The course type travels as its int value, and initView turns it back with
     * CourseType.fromValue. reportType must not be null, since getValue is called on it.
     */
    public static Intent newIntent(int userId, int evaId, String code, String api, CourseType reportType) {
        Intent intent = new Intent(KlzzApplication.getInstance(), ExaminationReportActivity.class);
        intent.putExtra("user_id", userId);
        intent.putExtra("eva_id", evaId);
        intent.putExtra("code", code);
        intent.putExtra("api", api);
        intent.putExtra("type", reportType.getValue());
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_examination_report;
    }

    @Override
    protected void initView(View rootView) {
        userId = getIntent().getIntExtra("user_id", -1);
        evaId = getIntent().getIntExtra("eva_id", -1);
        code = getIntent().getStringExtra("code");
        submitAnswerApi = getIntent().getStringExtra("api");
        // A missing type extra falls back to RANK.
        reportType = CourseType.fromValue(getIntent().getIntExtra("type", CourseType.RANK.getValue()));

        presenter = new ReportPresenter(this);

        answerView = new AnswerView(rootView, this);
        scoreView = new ScoreView(rootView, networkChecked, this);
        // Each clicked tab view must carry its evaluation id as an Integer tag, because unboxing a
        // null or other tag throws. A tv_go_report view whose text equals report_go_check reopens
        // this screen for that evaluation with an empty code. Every other click starts the
        // recommended evaluation through startWork.
        tabView = new ExaminationTabView(rootView, networkChecked, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int evaId = (Integer) v.getTag();
                if (v.getId() == R.id.tv_go_report) {
                    String goCheck = getResources().getString(R.string.report_go_check);
                    if (((TextView) v).getText().toString().equals(goCheck)) {
                        Intent intent = newIntent(userId, evaId, "", submitAnswerApi, reportType);
                        startActivity(intent);

                        // Finishing here leaves only the new report instance on the back stack.
                        ExaminationReportActivity.this.finish();
                        return;
                    }
                }

                startWork(evaId);
            }
        });

        // When offline, nothing loads here. The retry listener set in checkNetwork does the load
        // instead, without the default dialog.
        if (checkNetwork()) {
            showDefaultDialog();
            presenter.loadReport(userId, evaId, reportType);
        }

        // The icon is added to the decor view, a FrameLayout, so it sits above the activity layout
        // at the top-left. It is 60 dp square, and its margins are 30 raw pixels.
        FrameLayout rootLayout = (FrameLayout) getWindow().getDecorView();
        ImageView backView = new ImageView(this);
        backView.setImageResource(R.mipmap.btn_fanhui);
        FrameLayout.LayoutParams backIconLp = new FrameLayout.LayoutParams(DisplayUtils.dip2px(this, 60), DisplayUtils.dip2px(this, 60));
        backIconLp.topMargin = 30;
        backIconLp.leftMargin = 30;
        backView.setLayoutParams(backIconLp);
        rootLayout.addView(backView);
        backView.setOnClickListener(new BackClickListener(this));
    }

    /**
     * This needs showReport to have run first. If title or gameUrl is still empty, it calls i.a
     * with error_not_found_data and returns without launching.
     */
    private void startWork(int evaId) {
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(gameUrl)) {
            i.a(R.string.error_not_found_data);
            return;
        }

        FileHelper.deleteFile(new File(LessonHost.getWorkCachePath()), false);
        // count starts at 0. code is the one this screen was opened with, so it is empty when the
        // screen was reopened from a tab.
        JSONObject object = new JSONObject();
        object.put("title", title);
        object.put("code", code);
        object.put("id", evaId);
        object.put("count", 0);
        object.put("domain", domain);
        object.put("gameUrl", gameUrl);
        object.put("submitAnswerAPI", submitAnswerApi);

        Intent intent = new Intent(this, WorkContainerActivity.class);
        intent.putExtra("work_fragment_class", EvaluationFragment.class.getName());
        // fastjson's JSONObject is Serializable, so it goes in as a Serializable extra.
        intent.putExtra("work_fragment_params", object);
        startActivity(intent);

        // The report closes once the evaluation is launched.
        finish();
    }

    /**
     * 检查当前网络
     *
     * @return 判断是否联网
     */
    private boolean checkNetwork() {
        boolean isAvailable = NetworkUtils.isNetworkAvailable(this);
        if (isAvailable) return true;

        LogUtils.e("当前没有网络");
        // The retry listener reloads only if the network is available at the moment of the
        // recheck. Returning false makes initView skip its first load.
        LoadingErrorGlobalView errorGlobalView = new LoadingErrorGlobalView(this);
        errorGlobalView.setOnReCheckedListener(new LoadingErrorGlobalView.OnReCheckedListener() {
            @Override
            public void onReCheck() {
                if (NetworkUtils.isNetworkAvailable(KlzzApplication.getInstance())) {
                    presenter.loadReport(userId, evaId, reportType);
                }
            }
        });
        return false;
    }

    /**
     * The tab view gets the whole "data" object. The answer view gets answerInfo with scoreTable,
     * and the score view gets the target point, ability analysis and ability tables.
     * showWaitingDialog is called with empty text before any binding.
     */
    public void showReport(JsonObject jsonObject) {
        showWaitingDialog("");
        JsonObject data = JsonUtils.getObject(jsonObject, "data");
        tabView.setData(data);
        JsonArray answerInfo = JsonUtils.getArray(data, "answerInfo");
        JsonArray scoreTable = JsonUtils.getArray(data, "scoreTable");
        answerView.bind(answerInfo, scoreTable);

        JsonObject pointAccuracy = JsonUtils.getObject(data, "targetPointAnalyseTable");
        JsonObject rankPosition = JsonUtils.getObject(data, "abilityAnalyseTable");
        JsonArray abilityArr = JsonUtils.getArray(data, "abilityTable");
        scoreView.bind(pointAccuracy, rankPosition, abilityArr);

        // The recommended evaluation is read last, and its name, gameUrl and domain become what
        // startWork launches.
        JsonObject recommendEva = JsonUtils.getObject(data, "recommendEva");
        title = JsonUtils.getString(recommendEva, "name");
        gameUrl = JsonUtils.getString(recommendEva, "gameUrl");
        domain = JsonUtils.getString(recommendEva, "domain");
    }

    /**
     * Returns 768 when AppUtils.isTablet reports a tablet, and 720 otherwise.
     */
    @Override
    public float getSizeInDp() {
        return AppUtils.isTablet(this) ?
                768.0F :
                720.0F;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
