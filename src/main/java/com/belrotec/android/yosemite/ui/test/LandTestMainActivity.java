/*
 * Shows the test landing screen: two entries open the full stage or monthly list, and two bubbles
 * point straight to the current stage test and current monthly test. initData fetches prompt
 * details on every resume and stores them in bean. It shows a bubble only when the matching part
 * of the response is non-null, and sends event 5 for each bubble shown. onClick reads bean to open
 * a bubble's test in TestWebViewActivity. For the entries, it passes type 0 or 1 to
 * LandTestListActivity.
 */
package com.belrotec.android.yosemite.ui.test;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import com.fendadex.obberen.pad.common.event.SensorsDataYoseEvent;
import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.base.BaseActivity;
import com.belrotec.android.yosemite.models.AccountManager;
import com.belrotec.android.yosemite.models.ApiResponse;
import com.belrotec.android.yosemite.models.beans.PromptDetailBean;
import com.belrotec.android.yosemite.network.ApiManager;
import com.belrotec.android.yosemite.network.ExceptionUtils;
import com.belrotec.android.yosemite.network.ServerException;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.autosize.internal.CancelAdapt;

public class LandTestMainActivity extends BaseActivity implements View.OnClickListener, CancelAdapt {
    private RelativeLayout rlStageBubble,rlMonthBubble;
    private ImageView ivStage, ivMonth, ivRefresh,ivBack;
    private TextView tvStageTitle, tvMonthTitle;
    /**
     * Holds the latest prompt-detail response and stays null until the first successful fetch. The
     * bubble click branches read from it.
     */
    private PromptDetailBean bean;

    private void initData() {
        loadingDialog.show();
        ApiManager.getStageService().getPromptDetail()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.<ApiResponse<PromptDetailBean>>autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(promptDetailBeanApiResponse -> {
                    loadingDialog.dismiss();
                    // As in the list screen, a failed response is thrown here and ends up in the
                    // error consumer, which also dismisses the loading dialog.
                    if (promptDetailBeanApiResponse.isSuccessfull()) {
                        bean = promptDetailBeanApiResponse.getResult();
                        // Each bubble is shown only when its part of the response exists, which
                        // keeps the bubble click branches from reading a null part.
                        if (bean.gradingStageTestBo != null) {
                            rlStageBubble.setVisibility(View.VISIBLE);
                            tvStageTitle.setText(bean.gradingStageTestBo.name);
                            SensorsDataYoseEvent.event(5,"page_name","阶段测评","message",bean.gradingStageTestBo.name,"test_id",""+bean.gradingStageTestBo.id);

                        }else{
                            rlStageBubble.setVisibility(View.GONE);
                        }
                        if (bean.monthTestBo != null) {
                            rlMonthBubble.setVisibility(View.VISIBLE);
                            tvMonthTitle.setText(bean.monthTestBo.monthTestTime);
                            SensorsDataYoseEvent.event(5,"page_name","月度测评","message",bean.monthTestBo.monthTestTime,"test_id",""+bean.monthTestBo.id);

                        }else {
                            rlMonthBubble.setVisibility(View.GONE);
                        }

                    } else {
                        throw new ServerException(promptDetailBeanApiResponse);
                    }
                }, throwable -> {
                    loadingDialog.dismiss();
                    ExceptionUtils.handleException(throwable);
                });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        Intent intent = new Intent();
        if (v.getId() == R.id.iv_stage) {
            // The type extra picks the list: 0 for stage tests, 1 for monthly tests. These are the
            // values that LandTestListActivity checks.
            intent.putExtra("type", 0);
            intent.setClass(LandTestMainActivity.this, LandTestListActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.iv_month) {
            intent.putExtra("type", 1);
            intent.setClass(LandTestMainActivity.this, LandTestListActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.rl_stage_bubble) {
            // The stage bubble passes the test's url and name, plus a "key_web_id" extra, and
            // sends event 6 after starting the page.
            intent.putExtra("key_web_url", bean.gradingStageTestBo.url);
            intent.putExtra("key_web_title", bean.gradingStageTestBo.name);
            intent.putExtra("key_web_id",0);
            intent.setClass(LandTestMainActivity.this, TestWebViewActivity.class);
            startActivity(intent);
            SensorsDataYoseEvent.event(6,"page_name","阶段测评","message",bean.gradingStageTestBo.name,"test_id",""+bean.gradingStageTestBo.id);


        } else if (v.getId() == R.id.rl_month_bubble) {
            // The month bubble passes the monthly url and its time text as the title, and sends
            // event 6 with the monthly test's id.
            intent.putExtra("key_web_url", bean.monthTestBo.monthTestUrl);
            intent.putExtra("key_web_title", bean.monthTestBo.monthTestTime);
            intent.setClass(LandTestMainActivity.this, TestWebViewActivity.class);
            startActivity(intent);
            SensorsDataYoseEvent.event(6,"page_name","月度测评","message",bean.monthTestBo.monthTestTime,"test_id",""+bean.monthTestBo.id);

        } else if (v.getId() == R.id.iv_refresh) {
            // After calling refreshClass, refresh re-runs the prompt fetch, which updates both
            // bubbles.
            refreshClass.refreshClass(false, false);
            initData();
        } else if (v.getId() == R.id.iv_back) {
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);


        // The alternate layout is used when getProportion() returns 0. Both layouts must define
        // every view id looked up in initView.
        setContentView(
                AccountManager.getProportion() == 0 ? R.layout.activity_land_test_main4_3 :R.layout.activity_land_test_main

        );
        initView();

        SensorsDataYoseEvent.event(4);
        refreshClass.refreshClass(false, false);
    }

    private void initView() {
        ivStage = findViewById(R.id.iv_stage);
        ivMonth = findViewById(R.id.iv_month);
        rlStageBubble = findViewById(R.id.rl_stage_bubble);
        rlMonthBubble = findViewById(R.id.rl_month_bubble);
        tvStageTitle = findViewById(R.id.tv_stage_title);
        tvMonthTitle = findViewById(R.id.tv_month_title);
        ivRefresh = findViewById(R.id.iv_refresh);
        ivBack = findViewById(R.id.iv_back);

        ivStage.setOnClickListener(this);
        ivMonth.setOnClickListener(this);
        rlStageBubble.setOnClickListener(this);
        rlMonthBubble.setOnClickListener(this);
        ivRefresh.setOnClickListener(this);
        ivBack.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The fetch runs on each resume, not in onCreate, so the bubbles reflect any test finished
        // on a screen opened from here.
        initData();
    }
}
