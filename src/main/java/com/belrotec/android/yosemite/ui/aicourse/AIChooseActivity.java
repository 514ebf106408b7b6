/*
 * Offers a choice between the Chinese-teacher and the foreign-teacher AI course lists, forwarding
 * the level extra it was started with to whichever screen is opened. It also reports how long the
 * page was visible, measured from resume to stop.
 */
package com.belrotec.android.yosemite.ui.aicourse;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.ActivityUtils;
import com.fendadex.obberen.pad.common.event.SensorsDataYoseEvent;
import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.base.BaseActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * ai课程选择
 */
public class AIChooseActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout rlZjTab,rlWjTab;
    private ImageView ivBack;
    private String level;
    private long startTime = 0;

    /**
     * The level put here is read in onCreate and passed on unchanged to both course screens.
     */
    public static Intent getCallingIntent(Context context,String level) {
        Intent intent = new Intent(context, AIChooseActivity.class);
        intent.putExtra("level",level);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ai_choose);
        level = getIntent().getStringExtra("level");
        rlZjTab = findViewById(R.id.rl_zj_tab);
        rlWjTab = findViewById(R.id.rl_wj_tab);
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        rlZjTab.setOnClickListener(this);
        rlWjTab.setOnClickListener(this);
        refreshClass.refreshClass(false,true);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_zj_tab:
                // Both tabs start their screen with a new Intent carrying the same "level" extra,
                // rather than calling that screen's getCallingIntent.
                ActivityUtils.startActivity(new Intent(this, AIChineseActivity.class).putExtra("level", level));
                break;
            case R.id.rl_wj_tab:
                ActivityUtils.startActivity(new Intent(this, AIEnglishActivity.class).putExtra("level", level));
                break;
            case R.id.iv_back:
                finish();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Seconds since the epoch, so the duration computed in onStop is in whole seconds.
        startTime = System.currentTimeMillis() / 1000;
    }

    @Override
    protected void onStop() {
        super.onStop();
        long endTime = System.currentTimeMillis() / 1000;
        // Reports event 26 with the visible time. Because the timer restarts in each onResume, a
        // return from a course screen measures only the latest visit.
        SensorsDataYoseEvent.event(26, "page_name", "AI课聚合页", "duration", endTime - startTime,"levelEn", level);
    }

}
