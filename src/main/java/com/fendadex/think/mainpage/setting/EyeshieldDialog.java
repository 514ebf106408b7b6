package com.fendadex.think.mainpage.setting;

import android.app.Application;
import android.view.Gravity;
import android.view.View;
import android.widget.SeekBar;
import androidx.fragment.app.FragmentActivity;
import com.fendadex.common.dialog.BaseDialog;
import com.fendadex.common.dialog.CommonDialog$Builder;
import com.fendadex.common.utils.AndroidUtils;
import com.fendadex.think.mainpage.R;
import com.fendadex.obberen.pad.common.KlzzNavigator;
import com.fendadex.obberen.pad.common.event.MTAEvent;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;
import com.fendadex.obberen.pad.ui.popwin.EyeshieldWindow;
import com.fendadex.obberen.pad.ui.view.SwitchButton;
import com.fendadex.obberen.pad.utils.KlzzSpUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 护眼模式对话框：由 {@link Builder} 创建。
 */
public final class EyeshieldDialog {

    /**
     *    desc   : 护眼模式弹窗
     */
    public static final class Builder extends CommonDialog$Builder<Builder>  {

        private Application mApplication;
        private SeekBar mSeekBar;

        public Builder(FragmentActivity context) {
            super(context);
            // Both layouts must define sb_switch, sb_progress, tv_eye and iv_close, or the
            // findViewById calls below return null.
            setContentView(AndroidUtils.checkIsTable()?R.layout.dialog_eyeshield:R.layout.dialog_eyeshield_phone);
            setAnimStyle(BaseDialog.AnimStyle.SCALE);
            setGravity(Gravity.CENTER);
            // Back and outside taps do not close the dialog. It closes only through iv_close or
            // tv_eye.
            setCancelable(false);
            this.mApplication = context.getApplication();
            SwitchButton switchButton = findViewById(R.id.sb_switch);
            switchButton.setChecked(KlzzSpUtils.isEyeshield());
            switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                    // This listener is attached only after the setChecked call above, so it never
                    // fires during construction. By the time it fires, mSeekBar is assigned. Calling
                    // setChecked after this point would dereference a null mSeekBar.
                    EyeshieldWindow.getInstance(mApplication).setProgress(mSeekBar.getProgress());
                    KlzzLogWriter.i("护眼开关切换:"+isChecked);
                    mSeekBar.setEnabled(isChecked);
                    KlzzSpUtils.setEyeshield(isChecked);
                    if(isChecked){
                        MTAEvent.event(111);
                        EyeshieldWindow.getInstance(mApplication).show();
                    }else {
                        EyeshieldWindow.getInstance(mApplication).cancel();
                    }
                }
            });
            mSeekBar = findViewById(R.id.sb_progress);
            // The seek-bar listener is attached further down, so restoring the saved level here does
            // not write it back or touch the window.
            mSeekBar.setProgress(KlzzSpUtils.getEyeshieldlevel());
            // The slider is usable only while eye protection is on. The switch listener keeps this in
            // step.
            mSeekBar.setEnabled(KlzzSpUtils.isEyeshield());
            mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // fromUser is ignored. Every change, whether from a drag or from code, is applied
                    // to the window and saved immediately.
                    EyeshieldWindow.getInstance(mApplication).setProgress(progress);
                    KlzzSpUtils.setEyeshieldLevel(progress);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                @SensorsDataInstrumented
                public void onStopTrackingTouch(SeekBar seekBar) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
                }
            });
            View eyeView = findViewById(R.id.tv_eye);
            eyeView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    // The dialog is dismissed before the video page opens.
                    Builder.this.dismiss();
                    KlzzNavigator.getInstance(getContext()).toCommonVideo("https://cdn.videohost.example/app/pc/web/static/video/eye-exercise.mp4",
                            null,126,true,false);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            View closeView = findViewById(R.id.iv_close);
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    Builder.this.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
    }
}

