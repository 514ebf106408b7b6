/*
 * Shows a training camp evaluation report. initView reads the user and evaluation ids from the
 * launching intent, builds the info, score and expression views, and asks CampReportPresenter to
 * load the report when the network is available. showReport takes the report JSON and splits its
 * "data" object across the three views. A back icon laid over the window decor closes the screen
 * through this package's BackClickListener.
 */
package com.fendadex.pad.report.camp;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fendadex.KlzzApplication;
import com.fendadex.util.JsonUtils;
import com.fendadex.util.NetworkUtils;
import com.fendadex.common.base.BaseActivity;
import com.fendadex.common.widget.LoadingErrorGlobalView;
import com.fendadex.obberen.pad.R;
import com.wx.android.common.util.DisplayUtils;
import com.wx.android.common.util.LogUtils;

/**
 * 训练营测评报告
 */

public class CampReportActivity extends BaseActivity {
    /**
     * Both ids are -1 when the launching intent lacks the matching extra.
     */
    private int userId;
    private int evaId;

    private CampReportPresenter presenter;
    private CampInfoView infoView;
    private CampScoreView scoreView;
    private ExpressionView expressionView;

    public static Intent newIntent(int userId, int evaId) {
        Intent intent = new Intent(KlzzApplication.getInstance(), CampReportActivity.class);
        intent.putExtra("user_id", userId);
        intent.putExtra("eva_id", evaId);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camp_report;
    }

    @Override
    protected void initView(View rootView) {
        userId = getIntent().getIntExtra("user_id", -1);
        evaId = getIntent().getIntExtra("eva_id", -1);

        presenter = new CampReportPresenter(this);
        infoView = new CampInfoView(rootView);
        scoreView = new CampScoreView(rootView, this);
        expressionView = new ExpressionView(rootView);

        // When offline, nothing loads here. The retry listener from checkNetwork performs the load
        // later, without the default dialog.
        if (checkNetwork()) {
            showDefaultDialog();
            presenter.loadReport(userId, evaId);
        }

        // The icon is added to the decor view so it floats over the layout at the top-left. It is
        // 60 dp square, with margins of 30 raw pixels.
        FrameLayout rootLayout = (FrameLayout) getWindow().getDecorView();
        ImageView backView = new ImageView(this);
        backView.setImageResource(com.fendadex.obberen.pad.R.mipmap.btn_fanhui);
        FrameLayout.LayoutParams backIconLp = new FrameLayout.LayoutParams(DisplayUtils.dip2px(this, 60), DisplayUtils.dip2px(this, 60));
        backIconLp.topMargin = 30;
        backIconLp.leftMargin = 30;
        backView.setLayoutParams(backIconLp);
        rootLayout.addView(backView);
        backView.setOnClickListener(new BackClickListener(this));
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
        // The retry reloads only if the network is available at that moment. Returning false stops
        // initView from loading.
        LoadingErrorGlobalView errorGlobalView = new LoadingErrorGlobalView(this);
        errorGlobalView.setOnReCheckedListener(new LoadingErrorGlobalView.OnReCheckedListener() {
            @Override
            public void onReCheck() {
                if (NetworkUtils.isNetworkAvailable(KlzzApplication.getInstance())) {
                    presenter.loadReport(userId, evaId);
                }
            }
        });
        return false;
    }

    /**
     * showWaitingDialog is called with empty text before the views are bound.
     */
    public void showReport(JsonObject jsonObject) {
        showWaitingDialog("");
        JsonObject data = JsonUtils.getObject(jsonObject, "data");
        infoView.setData(data);

        // Only the info array inside firstTargetPointArr reaches the score view, as its second
        // argument, and scoreDetail goes last as the total points.
        JsonObject firstTargetPoint = JsonUtils.getObject(data, "firstTargetPointArr");
        JsonArray answerInfo = JsonUtils.getArray(data, "answerInfo");
        JsonArray scoreTable = JsonUtils.getArray(data, "scoreTable");
        JsonArray totalPoint = JsonUtils.getArray(data, "scoreDetail");
        scoreView.setData(
                answerInfo,
                JsonUtils.getArray(firstTargetPoint, "info"),
                scoreTable,
                totalPoint
        );

        // The gained and ungained points, the expression object and the growUpImg string are
        // passed to expressionView in one call.
        JsonArray isGotPoint = JsonUtils.getArray(data, "isGotPoint");
        JsonArray unGotPoint = JsonUtils.getArray(data, "unGotPoint");
        JsonObject expression = JsonUtils.getObject(data, "expression");
        String growUpImg = JsonUtils.getString(data, "growUpImg");
        expressionView.setData(isGotPoint, unGotPoint, expression, growUpImg);
    }
}
