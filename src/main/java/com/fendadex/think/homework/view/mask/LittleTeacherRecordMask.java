/*
 * Shows a three-step guide overlay built from one of two layouts, covering record, record-end and
 * preview hints. Each step toggles its own views, plays its own sound clip and pulses thumb views.
 * initMask inflates the layout, binds the views and shows step 1. Each later tap goes through
 * onClick to showNextGuide, which hides the current step and shows the next, and after step 3
 * stores a per-user flag and dismisses. The skip and ok buttons store the same flag and dismiss at
 * once.
 */
package com.fendadex.think.homework.view.mask;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.fendadex.common.utils.AndroidUtils;
import com.fendadex.think.homework.R;
import com.fendadex.think.homework.utils.ViewAnimHelperKt;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;
import com.fendadex.obberen.pad.ui.laya2.BaseLayaMask;
import com.fendadex.obberen.pad.utils.KlzzSpUtils;
import com.fendadex.obberen.pad.utils.sound.SoundMediaPlayer;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class LittleTeacherRecordMask extends BaseLayaMask implements View.OnClickListener {
    /**
     * Which guide step is on screen; it starts at 1 because initMask shows step 1, and
     * showNextGuide reads it before incrementing.
     */
    int currentStep = 1;
    View contentView;
    View contentTips;
    ImageView deviceInfoView;
    ImageView deviceInfoTipsView;

    View previewView;
    View previewTipsView;

    View recordEndView;
    View recordEndTipsView;

    ImageView recordTipsViewPreschool;
    View recordViewPreschool;

    View recordEndViewPreschool;
    View recordEndTipsViewPreschool;

    View recordThumb;

    View uploadThumb;

    View uploadVideo;
    View uploadTips;
    /**
     * Set by the caller; only the value 0 makes showStep1 toggle the preschool record views.
     */
    int gradeType;

    public LittleTeacherRecordMask(int gradeType) {
        this.gradeType = gradeType;
    }

    /**
     * Hides the step named by currentStep and shows the next one; for example, from step 2 it
     * shows step 3 and sets currentStep to 3, so the following tap reaches case 3 and closes the
     * guide.
     */
    private void showNextGuide() {
        switch (currentStep) {
            case 1:
                showStep1(false);
                showStep2(true);
                break;
            case 2:
                showStep2(false);
                showStep3(true);
                break;
            case 3:
                // Records under the logged-in uid that the guide was completed, the same call
                // onClick makes for skip and ok.
                KlzzSpUtils.setGuideLittleTeacherRecord(RouterQuickAccess.loginService().getUid());
                dismissSelf();
                break;
        }
        // Runs after case 3 too, so currentStep becomes 4 and any later call matches no case.
        currentStep++;
    }

    private void showStep1(boolean isShow) {
        //保持占位
        if (gradeType == 0) {
            // findViewById yields null when the inflated layout lacks the id, so these views are
            // touched only when present; the two are treated as appearing together.
            if (recordTipsViewPreschool != null) {
                recordTipsViewPreschool.setVisibility(isShow ? View.VISIBLE : View.GONE);
                // INVISIBLE rather than GONE keeps the record view's layout space while the step
                // is hidden.
                recordViewPreschool.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
            }
        }
        if (isShow) {
            SoundMediaPlayer.getInstance().playSoundEffects(R.raw.little_teacher_guide_step1, "", null);
            // Both thumbs pulse while the step shows; the else branch clears the animations before
            // the views are hidden.
            ViewAnimHelperKt.scaleAnim(recordThumb);
            ViewAnimHelperKt.scaleAnim(uploadThumb);
        } else {
            recordThumb.clearAnimation();
            uploadThumb.clearAnimation();
        }
        recordThumb.setVisibility(isShow ? View.VISIBLE : View.GONE);
        uploadVideo.setVisibility(isShow ? View.VISIBLE : View.GONE);
        uploadThumb.setVisibility(isShow ? View.VISIBLE : View.GONE);
        uploadTips.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    private void showStep2(boolean isShow) {
        // Same checkIsTable test that picks the layout in initMask, so these two views are toggled
        // only for that layout.
        if (AndroidUtils.checkIsTable()) {
            recordEndView.setVisibility(isShow ? View.VISIBLE : View.GONE);
            recordEndTipsView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
        if (recordEndViewPreschool != null) {
            recordEndViewPreschool.setVisibility(isShow ? View.VISIBLE : View.GONE);
            recordEndTipsViewPreschool.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
        if (isShow) {
            SoundMediaPlayer.getInstance().playSoundEffects(R.raw.little_teacher_guide_step2, "", null);
            ViewAnimHelperKt.scaleAnim(recordThumb);
        } else {
            recordThumb.clearAnimation();
        }
        // recordThumb is shared with step 1, so step 2 restarts the pulse that hiding step 1
        // cleared.
        recordThumb.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    private void showStep3(boolean isShow) {
        if (isShow) {
            SoundMediaPlayer.getInstance().playSoundEffects(R.raw.little_teacher_guide_step3, "", null);
        }
        // The preview keeps its space when hidden, while its tips view collapses.
        previewView.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
        previewTipsView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    protected View initMask(Context context) {
        // Every later step reads its views from whichever layout is inflated here.
        int layoutId = -1;
        if (AndroidUtils.checkIsTable()) {
            layoutId = R.layout.layout_little_teacher_record_guide;
        } else {
            layoutId = R.layout.layout_little_teacher_record_guide_phone;
        }
        View rootView = LayoutInflater.from(context).inflate(layoutId, null);
        rootView.findViewById(R.id.btn_skip).setOnClickListener(this);
        rootView.findViewById(R.id.btn_ok).setOnClickListener(this);

        //录屏view
        recordTipsViewPreschool = rootView.findViewById(R.id.iv_guide_record_tips);
        recordViewPreschool = rootView.findViewById(R.id.view_record);

        recordThumb = rootView.findViewById(R.id.view_record_thumb);
        uploadVideo = rootView.findViewById(R.id.btn_upload_video);
        uploadThumb = rootView.findViewById(R.id.view_upload_thumb);
        uploadTips = rootView.findViewById(R.id.iv_little_teacher_guide_upload_tips);
        deviceInfoView = rootView.findViewById(R.id.iv_guide_device_info);
        deviceInfoTipsView = rootView.findViewById(R.id.iv_guide_device_info_tips);
        contentView = rootView.findViewById(R.id.laya);
        contentTips = rootView.findViewById(R.id.iv_little_teacher_guide_laya);

        recordEndView = rootView.findViewById(R.id.view_record_end);
        recordEndTipsView = rootView.findViewById(R.id.iv_guide_record_end_tips);
        recordEndViewPreschool = rootView.findViewById(R.id.view_record_end_preschool);
        recordEndTipsViewPreschool = rootView.findViewById(R.id.iv_guide_record_end_tips_preshcool);

        previewView = rootView.findViewById(R.id.guide_preview);
        previewTipsView = rootView.findViewById(R.id.iv_guide_device_preview_tips);
        // Step 1 shows as soon as the views are bound, matching currentStep's initial value of 1.
        showStep1(true);
        // Taps on the root reach onClick too, which advances the guide for any id other than skip,
        // ok and btn_replay.
        rootView.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onDismissMask() {
        super.onDismissMask();

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_skip || id == R.id.btn_ok) {
            KlzzSpUtils.setGuideLittleTeacherRecord(RouterQuickAccess.loginService().getUid());
            dismissSelf();
        } else if (id != R.id.btn_replay) {
            KlzzLogWriter.i("点击引导");
            showNextGuide();
        }

        // Every click is reported to the Sensors Data auto-track helper after it is handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }
}
