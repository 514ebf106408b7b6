package com.fendadex.think.homework.litteteacher;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.fragment.app.FragmentActivity;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.fendadex.common.dialog.CommonDialog$Builder;
import com.fendadex.common.widget.EasyTextView;
import com.fendadex.think.homework.R;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.common.event.MTA2_4Event;
import com.fendadex.obberen.pad.common.event.SensorsDataEvent;
import com.fendadex.obberen.pad.ui.activity.CommonVideoActivity;
import com.fendadex.obberen.pad.utils.KlzzToastUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * Little-teacher guide dialog ({@link Builder}).
 */
public final class LittleTeacherGuideDialog {

    /**
     * 小老师引导弹窗
     */
    public static final class Builder extends CommonDialog$Builder<Builder> implements View.OnClickListener {

        private ImageView mIvMain;
        /**
         * 查看视频帮助
         */
        private EasyTextView mTvVideoTips;
        private String mVideoUrl;
        private String courseName;

        /**
         * Order matters: the layout must be set before initViews looks up views, and initViews must
         * run before initData uses mIvMain and mTvVideoTips.
         */
        public Builder(FragmentActivity activity, String courseName, String imageUrl, String videoUrl) {
            super(activity);

            setContentView(R.layout.dialog_little_teacher_guide);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

            initViews();
            // Null arguments become "", so the emptiness check and Glide never see null and analytics
            // sends "" as coursename.
            initData(StringUtils.null2Length0(courseName), StringUtils.null2Length0(imageUrl), StringUtils.null2Length0(videoUrl));
        }

        private void initData(String courseName, String imageUrl, String videoUrl) {
            this.courseName = courseName;
            this.mVideoUrl = videoUrl;
            // With no video URL the video help entry is hidden, so its click path is normally
            // reachable only with a URL.
            mTvVideoTips.setVisibility(TextUtils.isEmpty(videoUrl) ? View.GONE : View.VISIBLE);

            // A 50 dp corner radius is converted to pixels with the application context, so it scales
            // with the screen.
            RequestOptions options = new RequestOptions()
                    .transform(new RoundedCorners(AutoSizeUtils.dp2px(Utils.getApp(), 50)));

            Glide.with(getActivity())
                    .load(imageUrl)
                    .apply(options)
                    .into(mIvMain);

            // Starts event 58; dismiss() reports the same event id with the step and course name.
            SensorsDataEvent.begin(58);
        }

        private void initViews() {
            mIvMain = (ImageView) findViewById(R.id.iv_main_guide);
            mTvVideoTips = (EasyTextView) findViewById(R.id.tv_video_guide);
            findViewById(R.id.tv_down_guide).setOnClickListener(this);
            mTvVideoTips.setOnClickListener(this);
            findViewById(R.id.iv_close_guide).setOnClickListener(this);
        }

        /**
         * Every close path goes through here, including the close button, so event 58 is sent once per
         * dismissal, after the dialog is gone.
         */
        @Override
        public void dismiss() {
            super.dismiss();
            SensorsDataEvent.event(58,
                    "step", RouterQuickAccess.loginService().getAttendClassName(),
                    "coursename", courseName,
                    "page_name", "小老师引导弹窗页面");
        }

        @SensorsDataInstrumented
        @Override
        public void onClick(View v) {
            final int id = v.getId();
            // Read on every click, the close button included, though only the two tracked buttons use
            // it.
            String classType = RouterQuickAccess.loginService().getAttendClassName();

            if (id == R.id.iv_close_guide) {
                dismiss();
            } else if (id == R.id.tv_down_guide) {
                SensorsDataEvent.event(57,
                        "step", classType, "button_name", "下载家长端APP", "coursename", courseName,
                        "page_name", "小老师引导弹窗页面");

                Uri uri = Uri.parse("https://parent-app.example/static/parent/web/index.html?t=1594104982875#/downloadApp?type=4&enter=97");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // Without this check, startActivity would throw ActivityNotFoundException when no app
                // can open the link; instead the tap does nothing.
                if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                    getActivity().startActivity(intent);
                }
            } else if (id == R.id.tv_video_guide) {
                SensorsDataEvent.event(57,
                        "step", classType, "button_name", "查看视频帮助", "coursename", courseName,
                        "page_name", "小老师引导弹窗页面");

                if (TextUtils.isEmpty(mVideoUrl)) {
                    KlzzToastUtils.showErrorMsg("视频数据异常");
                }
                MTA2_4Event.event(37);
                final Intent linkIntent = CommonVideoActivity.getCallingIntent(getActivity(),
                        mVideoUrl,
                        false,
                        true,
                        true,
                        false,
                        true,
                        false,
                        true,
                        false,
                        1,
                        false);

                getActivity().startActivity(linkIntent);
            }
            // Runs for every clicked view, after whichever branch handled it.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }
}
