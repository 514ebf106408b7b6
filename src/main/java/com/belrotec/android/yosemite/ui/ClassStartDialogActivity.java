/*
 * Hosts the class start reminder as its own activity; the intent carries a timestamp, a prepare
 * time and the course info as JSON. Class reminders are paused in onCreate and resumed in finish.
 * On the first onResume the activity parses the course info, shows ClassStartDialog with the data
 * center's current time, and finishes itself when the dialog is dismissed. Entering the class
 * sends the intent values and course data on to the live class screen.
 */
package com.belrotec.android.yosemite.ui;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.Utils;
import com.fendadex.common.log.LoggerWriter;
import com.fendadex.obberen.pad.arouter.RouterNavigator;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.application.BelrotecAppManager;
import com.belrotec.android.yosemite.base.BaseActivity;
import com.belrotec.android.yosemite.magicears.beans.MainCourseInfo;
import com.belrotec.android.yosemite.magicears.beans.YoseLiveClassBean;
import com.belrotec.android.yosemite.models.AccountManager;

public class ClassStartDialogActivity extends BaseActivity {
    /**
     * Guards initData so it runs on the first onResume only, not on every return to this activity.
     */
    private boolean isInit = true;

    public static Intent getCallingIntent(long currentTimestamp, long prepareTime, String data) {
        Intent intent = new Intent(Utils.getApp(), ClassStartDialogActivity.class);
        intent.putExtra("params_currentTimes", currentTimestamp);
        intent.putExtra("params_prepareTime", prepareTime);
        intent.putExtra("params_maincourseinfo", data);
        return intent;
    }

    @Override
    public void finish() {
        super.finish();
        // Pairs with pauseClassReminder in onCreate, so reminders resume whenever finish is
        // called.
        RouterQuickAccess.belrotecToolsService().resumeClassReminder();
    }

    protected void initData() {
        final Intent intent = getIntent();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                long currentTimes = intent.getLongExtra("params_currentTimes", 0);
                long prepareTime = intent.getLongExtra("params_prepareTime", 0);
                String tmpData = intent.getStringExtra("params_maincourseinfo");
                MainCourseInfo data = GsonUtils.getGson().fromJson(tmpData, MainCourseInfo.class);
                // Course info that parses to null leaves nothing to show, so the activity closes
                // at once.
                if (data == null) {
                    ClassStartDialogActivity.this.finish();
                    return;
                }

                // The dialog counts from the data center's now rather than the intent's timestamp;
                // the intent values are only used when entering class.
                ClassStartDialog dialog = ClassStartDialog.newInstance(data.getTopic(), data.getStart_time(), data.getEnd_time(),
                        BelrotecAppManager.getInstance().getDataCenter().getNow());


                dialog.setClickEnterClassListener(new ClassStartDialog.OnClickEnterClassListener() {
                    @Override
                    public void onClickEnterClass() {
                        dialog.dismiss();
                        LoggerWriter.i("点击上课提醒进入课堂");
                        YoseLiveClassBean yoseLiveClassBean = new YoseLiveClassBean();
                        yoseLiveClassBean.setCurrentTimestamp(currentTimes);
                        yoseLiveClassBean.setPrepareTime(prepareTime);
                        yoseLiveClassBean.setData(data);

                        // Reminders are paused before navigating, so none fires while the live
                        // class opens.
                        RouterQuickAccess.belrotecToolsService().pauseClassReminder();

                        ((RouterNavigator.Belrotec)
                                ARouter.getInstance().
                                        build("/belrotec/navigator").navigation()).
                                toLiveClass(GsonUtils.toJson(yoseLiveClassBean));
                    }

                    @Override
                    public void onClickClose() {
                        //do noting
                    }
                });
                dialog.setOnDismissListener(() -> {
                    // The isFinishing check keeps a second finish call and the classroom id reset
                    // from running when the activity is already closing.
                    if (!isFinishing()) {
                        finish();
                        AccountManager.setClassroomId("");
                    }
                });
                dialog.show(getSupportFragmentManager(), "");

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isInit = true;
        RouterQuickAccess.belrotecToolsService().pauseClassReminder();
        setContentView(R.layout.activity_class_start_dialog);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isInit) {
            isInit = false;
            initData();
        }
    }

    @Override
    protected void sendLayaH5Refresh() {

    }
}
