/*
 * Screen that shows H5 resource download progress and closes itself with a result once the
 * download finishes or the user opts out. It reads the resource list, total byte length and a type
 * key from the intent built by getCallingIntent, then starts UpDateResourcesModel's download. It
 * maps the model's LiveData keys (12 progress, 16 done, 14 failure) to the progress bar, the size
 * text, a retry dialog or finish. The model's state subject and LocalResourceViewModel's
 * downloadData stream drive duration analytics and the local-resource exit. Result reports through
 * updateResEvent are sent only when no type key was passed, and mAutoLeave decides whether
 * onDestroy reports a user-initiated exit.
 */
package com.fendadex.think.mainpage.splash;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.fendadex.common.base.CommonActivity;
import com.fendadex.common.download.ResourceConfigBean;
import com.fendadex.common.log.LoggerWriter;
import com.fendadex.common.rx.NextObserver;
import com.fendadex.common.rx.RxSchedulers;
import com.fendadex.common.utils.AndroidUtils;
import com.fendadex.common.viewmodel.BaseViewModelProvider;
import com.fendadex.think.mainpage.R;
import com.fendadex.obberen.pad.alilog.SLSAppEvent;
import com.fendadex.obberen.pad.bean.AppConfigBean;
import com.fendadex.obberen.pad.common.event.SensorsDataFlowEvent;
import com.fendadex.obberen.pad.common.event.SensorsDataNegativeEvent;
import com.fendadex.obberen.pad.config.Constants;
import com.fendadex.obberen.pad.ui.dialog.MessageDialog;
import com.fendadex.obberen.pad.utils.DurationHelper;
import com.fendadex.obberen.pad.utils.KlzzFileUtils;
import com.fendadex.obberen.pad.utils.KlzzToastUtils;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/mainpage/updateres")
public class UpdateResourcesActivity extends CommonActivity {

    private final String TAG = "UpdateResourcesActivity";

    private ContentLoadingProgressBar mUpdate;

    private TextView mTvDes;

    private TextView mTvVersion;

    private TextView mTvStatus;

    private UpDateResourcesModel mUpdateModel;

    /**
     * Total download size in bytes, read from the intent; 0 if the extra is absent. With 0, retry
     * fetches the size instead of restarting the download.
     */
    private long maxLength;

    /**
     * maxLength formatted for display. Its unit suffix also seeds the initial "0<unit>" text.
     */
    private String maxSize;

    private DurationHelper mDurationHelper;

    /**
     * Keeps failure analytics (event 4) to one report per run; states 1 and 2 reset it.
     */
    private boolean isSendError;

    /**
     * -1, the default when the intent has no type extra, marks a plain resource update (see
     * isUpdateResource).
     */
    private int mTypeKey = -1;

    /**
     * Guards the success report so that repeated key 16 events send it only once.
     */
    private int mUpdateResEventSucCount = 0;

    /**
     * Set to false when the user leaves through the dialog's close button or by choosing local
     * resources. onDestroy then sends an "主动离开" report.
     */
    private boolean mAutoLeave = true;

    /**
     * Set in initView; getDiffTime measures elapsed time from there.
     */
    private Long mStartTime = 0L;

    /**
     * Last progress percent seen, attached to failure and exit reports.
     */
    private int tempPercent = 0;

    /**
     * Returns whole seconds since mStartTime; for example, 2500 ms gives 2. A zero or negative
     * difference gives 0.
     */
    private Long getDiffTime() {
        long diffTime = System.currentTimeMillis() - mStartTime;
        if (diffTime > 0) {
            return diffTime / 1000;
        } else {
            return 0L;
        }
    }

    /**
     * The extra keys used here must match the ones that initData and the retry button read back.
     */
    public static Intent getCallingIntent(ArrayList<AppConfigBean.ResList> configBeans, long maxLength, int key) {
        Intent intent = new Intent(Utils.getApp(), UpdateResourcesActivity.class);
        intent.putParcelableArrayListExtra("UpdateResourcesActivity.list_key", configBeans);
        intent.putExtra("UpdateResourcesActivity.length_key", maxLength);
        intent.putExtra("UpdateResourcesActivity.type_key", key);
        return intent;
    }

    private String getDownStatusTips(int type) {
        if (type == 1) {
            return StringUtils.getString(R.string.download_update_amusement_park_res);
        } else if (type == 2) {
            return StringUtils.getString(R.string.download_update_elves_res);
        } else {
            return StringUtils.getString(R.string.download_update_class_res);
        }
    }
    
    /**
     * Takes the unit from the end of a formatted size; for example, "12.5MB" gives "MB". Any other
     * ending is treated as bytes.
     */
    private String getSizeDescription(String maxStr) {
        if (maxStr.endsWith("GB")) {
            return "GB";
        } else if (maxStr.endsWith("MB")) {
            return "MB";
        } else if (maxStr.endsWith("KB")) {
            return "KB";
        } else {
            return "B";
        }
    }

    private boolean isUpdateResource() {
        return mTypeKey == -1;
    }

    /**
     * Non-cancelable failure dialog with three exits: close finishes with RESULT_CANCELED, cancel
     * switches to local resources, and confirm retries.
     */
    private void showTipsDialog(String msg) {
        LoggerWriter.d("update tag MessageDialog show");

        new MessageDialog.Builder(UpdateResourcesActivity.this)
                .setTitle(R.string.download_fail_res_title)
                .setMessage(msg)
                .setConfirm(R.string.material_retry)
                .setCancelable(false)
                .setCancel(getString(R.string.resource_default))
                .setAutoDismiss(false)
                .setAutoFragmentTag(true)
                .setVisibility(R.id.iv_dialog_ui_close, View.VISIBLE)
                .setOnClickListener(R.id.iv_dialog_ui_close, (dialog, view) -> {
                    //关闭弹窗
                    dialog.dismiss();
                    setResult(RESULT_CANCELED);
                    mAutoLeave = false;
                    finish();
                })
                .setOnClickListener(R.id.tv_message_cancel, (dialog, view) -> {
                    dialog.dismiss();
                    // The screen finishes only when LocalResourceViewModel's downloadData stream,
                    // observed in initData, emits.
                    getViewModel(LocalResourceViewModel.class).useLocalAndDown(true, null, null, null);
                })
                .setOnClickListener(R.id.tv_message_confirm, (dialog, view) -> {
                    //重试
                    ArrayList<AppConfigBean.ResList> reslist = getIntent().getParcelableArrayListExtra("UpdateResourcesActivity.list_key");

                    // With a known size, the download restarts directly; with size 0, only the
                    // size query runs again.
                    if (maxLength > 0) {
                        mUpdateModel.startDownLoad(reslist);
                    } else {
                        mUpdateModel.getTotalSize(reslist);
                    }

                    dialog.dismiss();
                })
                .show();
    }

    /**
     * Sends the update result (event 32) with elapsed seconds, the total size in KB as converted
     * by KlzzFileUtils, and the progress reached.
     */
    private void updateResEvent(boolean isSucc, String reason, float percent) {
        float size = KlzzFileUtils.byte2FitMemoryKBSizeFloat(maxLength);
        SensorsDataFlowEvent.event(32, "page_name", "登录前页面", "seeTime", getDiffTime(),
                "Isitsuccessful", isSucc ? "成功" : "失败", "reason", reason,
                "size", size,
                "update_failed", percent
        );
    }

    @Override
    protected int getLayoutId() {
        // Tablet and phone use different layouts, and both must provide the four views looked up
        // in initView.
        return AndroidUtils.checkIsTable() ? R.layout.activity_update_resources : R.layout.activity_update_resources_phone;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initData() {
        ArrayList<AppConfigBean.ResList> list = getIntent().getParcelableArrayListExtra("UpdateResourcesActivity.list_key");
        mTypeKey = getIntent().getIntExtra("UpdateResourcesActivity.type_key", -1);
        LogUtils.dTag(TAG, "mTypeKey: " + mTypeKey);

        getDownStatusTips(mTypeKey);

        // Without a list, the screen stays open showing only a toast; no download starts and no
        // observers are attached.
        if (list == null || list.isEmpty()) {
            KlzzToastUtils.showErrorMsg("数据异常，无法加载页面");
            if (isUpdateResource()) {
                updateResEvent(false, "数据异常", tempPercent);
            }
            return;
        }

        mTvVersion.setText(StringUtils.getString(R.string.current_version, Constants.appShowVersion()));
        mTvStatus.setText(R.string.download_down_progress);

        mDurationHelper = new DurationHelper(UpdateResourcesActivity.this);

        getViewModel(LocalResourceViewModel.class).downloadData()
                .observeOn(RxSchedulers.getUi())
                .as(autoDispose())
                .subscribe(new NextObserver<List<ResourceConfigBean>>() {
                    @Override
                    public void onNext(List<ResourceConfigBean> value) {
                        // An emission here means the user chose local resources. It counts as
                        // abandoning the update but still finishes with RESULT_OK.
                        if (isUpdateResource()) {
                            updateResEvent(false, "放弃下载资源", tempPercent);
                        }
                        mAutoLeave = false;
                        setResult(RESULT_OK);
                        finish();
                    }
                });


        // Subscribed before startDownLoad because the subject does not replay the state 1 emitted
        // on subscription.
        getViewModel(UpDateResourcesModel.class).downloadState()
                .observeOn(RxSchedulers.getUi())
                .as(autoDispose())
                .subscribe(new NextObserver<Integer>() {
                    @Override
                    public void onNext(Integer state) {
                        // State 1 starts the duration timer and state 2 stops it and reports the
                        // time. State 3 reports the progress fraction once; for example, progress
                        // 40 is sent as "0.4".
                        if (state == 1) {
                            isSendError = false;
                            mDurationHelper.start();
                        } else if (state == 2) {
                            isSendError = false;
                            mDurationHelper.stop();
                            SensorsDataNegativeEvent.event(3, "finishTime", mDurationHelper.getTime() + "");
                        } else if (state == 3) {
                            if (!isSendError) {
                                isSendError = true;
                                SensorsDataNegativeEvent.event(4, "schedule", mUpdate.getProgress() / 100f + "");
                            }
                        }
                    }
                });

        mUpdateModel = getViewModel(UpDateResourcesModel.class);
        // maxLength is read before startDownLoad so that progress text can be scaled against it.
        maxLength = getIntent().getLongExtra("UpdateResourcesActivity.length_key", 0);
        maxSize = KlzzFileUtils.byte2FitMemorySize(maxLength);
        mTvDes.setText(StringUtils.getString(R.string.download_length_tips, "0" + getSizeDescription(maxSize), maxSize));
        mUpdateModel.startDownLoad(list);

        // Attached after startDownLoad. LiveData delivers its latest value to a new active
        // observer, and the initial null is skipped.
        mUpdateModel.viewStateLive().observe(UpdateResourcesActivity.this, liveDataKey -> {
            if (liveDataKey == null) return;

            switch (liveDataKey.getKey()) {
                case 12:
                    int percent = (int) liveDataKey.getValue();
                    tempPercent = percent;
                    float realValue = percent;
                    // Treats two thirds of the percent range as the full size. From 66.67 upward,
                    // the full size is shown; below that, the downloaded size is scaled. For
                    // example, percent 33 of 1,000,000 bytes gives 33/66.666666 ≈ 0.495, which is
                    // 495,000 bytes.
                    if (realValue >= 66.666666f) { // 达到 66.67% 后直接显示总大小
                        mTvStatus.setText(StringUtils.getString(R.string.download_down_progress));
                        mTvDes.setText(StringUtils.getString(R.string.download_length_tips, maxSize, maxSize));
                    } else {
                        realValue /= 66.666666f; // 按 66.67% 折算已下载大小
                        long currentSize = (long) (realValue * maxLength);
                        // The clamp keeps the displayed size from exceeding the total.
                        currentSize = Math.min(currentSize, maxLength);
                        mTvDes.setText(StringUtils.getString(R.string.download_length_tips, KlzzFileUtils.byte2FitMemorySize(currentSize), maxSize));
                    }
                    mUpdate.setProgress(percent);
                    break;
                case 16: {
                    LogUtils.dTag(TAG, "SUCESS_KEY, percent: " + tempPercent + ", sucCount: " + mUpdateResEventSucCount);
                    // Success is reported at most once and only for a plain update. The screen
                    // finishes with RESULT_OK either way.
                    if (isUpdateResource() && mUpdateResEventSucCount == 0) {
                        mUpdateResEventSucCount++;
                        LogUtils.dTag(TAG, "SUCESS_KEY updateResEvent");
                        // 仅在更新资源时上报一次成功
                        updateResEvent(true, "", 100f);
                    }

                    // Marks an automatic exit so onDestroy sends no "主动离开" report.
                    mAutoLeave = true;
                    setResult(RESULT_OK);
                    finish();
                }
                break;
                case 14: {
                    String failValue = (String) liveDataKey.getValue();
                    if (isUpdateResource()) {
                        updateResEvent(false, "资源下载失败", tempPercent);
                    }
                    // The message comes from the model's error mapping; the dialog decides between
                    // retry, local resources and exit.
                    showTipsDialog(failValue);
                }
                break;
                default:
                    break;
            }
        });
    }

    @Override
    protected void initView() {
        LogUtils.dTag(TAG, "UpdateResourcesActivity, initView");
        mUpdate = findViewById(R.id.update_progress);
        mTvVersion = findViewById(R.id.tv_version_tips_update);
        mTvDes = findViewById(R.id.tv_progress_tips_update);
        mTvStatus = findViewById(R.id.tv_des_tips_update);
        // Start point of the elapsed time sent in update reports.
        mStartTime = System.currentTimeMillis();
    }

    @Override
    protected ViewModelProvider initViewModelProvider() {
        return new BaseViewModelProvider(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SLSAppEvent.putLaunchProperty("updateViewExposureTime");
    }

    @Override
    protected void onDestroy() {
        LogUtils.dTag(TAG, "onDestroy, tempPercent: " + tempPercent);
        // For a plain update, an exit with mAutoLeave false is reported before the base class
        // tears down.
        if (isUpdateResource() && !mAutoLeave) {
            updateResEvent(false, "主动离开", tempPercent);
        }
        super.onDestroy();
    }

}
