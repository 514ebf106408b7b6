/*
 * Builds the large video popup: a title bar with a close icon, a rounded content area and a video
 * view wired to player callbacks. Construction runs the init steps once, so the title view and
 * handlers exist before any public call. When playback completes the popup calls closeModal and
 * reports the close through HmScratchMan; the close icon only forwards its click to the registered
 * listener.
 */
package com.hm.kids.webview.video;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.hm.kids.R;
import com.hm.kids.utils.HmLog;
import com.hm.kids.video.ReceiverGroupManager;
import com.hm.kids.view.video.XBaseScaleVideoView;
import com.hm.kids.webview.HmScratchMan;
import com.hm.kids.webview.mess.VideoModalMess;
import com.kk.taurus.playerbase.assist.OnVideoViewEventHandler;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;
import com.kk.taurus.playerbase.render.AspectRatio;
import com.kk.taurus.playerbase.widget.BaseVideoView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class BigVideoModalLayout extends BaseVideoModalLayout {
  private static final String TAG = "BigVideoModalLayout>>>";
  private OnItemClickListener mOnItemClickListener;

  private TextView titleTextView;

  public BigVideoModalLayout(@NonNull Context context) {
    this(context, null);
  }

  public BigVideoModalLayout(@NonNull Context context,
      @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * Every constructor ends here, so initView runs exactly once per instance and always after the
   * base constructor.
   */
  public BigVideoModalLayout(@NonNull Context context,
      @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context, attrs, defStyleAttr);
  }

  /**
   * Null-checked because the listener is optional; without one, tapping the close icon only
   * records the click for tracking.
   */
  private void dispatchItemClickListener(View v) {
    if (mOnItemClickListener != null) {
      mOnItemClickListener.onClick(v);
    }
  }

  public static BigVideoModalLayout from(Context context) {
    return new BigVideoModalLayout(context);
  }

  private void initContentLayout() {
    // The shadow reuses the background colour value with an alpha prefix added, so changing the
    // background colour means editing both strings.
    contentLayout.setRoundBackgroundColor(Color.parseColor("#32C5FF"));
    contentLayout.setShadowColor(Color.parseColor("#aa32C5FF"));
    contentLayout.setLeftTopRightBottomRadius(40f, 40f, 15f, 15f);
  }

  private void initTopLayout(Context context) {
    // Inflated with a null root and then added by hand to the inherited topLayout; this local
    // variable shadows that field, hence the qualified BigVideoModalLayout.this.
    final CardView topLayout = (CardView)LayoutInflater.from(context)
        .inflate(R.layout.hm_web_big_video_title_bar, null, false);
    BigVideoModalLayout.this.topLayout.addView(topLayout);
    titleTextView = topLayout.findViewById(R.id.hm_tvTipVideoTitle);
    topLayout.findViewById(R.id.hm_tipVideoCloseIcon).setOnClickListener(v -> {
      dispatchItemClickListener(v);
      SensorsDataAutoTrackHelper.trackViewOnClick(v);
    });
    // Default title until setTitleText replaces it.
    titleTextView.setText("提示视频");

  }

  private void initVideo() {
    ReceiverGroup group = ReceiverGroupManager.get().getWebTipVideoGroup(getContext());
    XBaseScaleVideoView videoView = getVideoView();
    videoView.setReceiverGroup(group);
    videoView.setAspectRatio(AspectRatio.AspectRatio_FIT_PARENT);
    videoView.setEventHandler(new OnVideoViewEventHandler() {
      @Override
      public void onAssistHandle(BaseVideoView baseVideoView, int eventCode, Bundle bundle) {
        super.onAssistHandle(baseVideoView, eventCode, bundle);
        // Toggles on each full-screen click: leaving full-parent state restores the view and
        // re-enables drag-scale, entering it fills the parent and disables drag-scale, so
        // drag-scale is off only while the video fills its parent.
        if (eventCode == -104) {
          // 点击了全屏
          if (isFullParentState()) {
            resetVideoView();
            setDisableDragScale(false);
          } else {
            setViewFullParent();
            setDisableDragScale(true);
          }
        } else if (eventCode == -111) {// 停止视频
          videoView.stop();
        }
      }
    });
    videoView.setOnPlayerEventListener((eventCode, bundle) -> {
      // On completion the popup closes and also reports the close to HmScratchMan, tagged with the
      // large-modal type.
      if (eventCode == -99016) {
        HmLog.i(TAG,
            "onPlayerEvent: 视频正常播放完成");
        closeModal();
        HmScratchMan.getInstance()
            .noticeCloseVideoModal(VideoModalMess.DataDto.TYPE_MODAL_LARGE);
      } else if (eventCode == -99017) {
        // These two bundle values are only logged as width and height; no layout change follows
        // from them.
        int w = bundle.getInt("int_arg1");
        int h = bundle.getInt("int_arg2");
        HmLog.i(TAG,
            "onPlayerEvent w: " + w + "  h:" + h);

      } else if (eventCode == -99028) {
        HmLog.e(TAG,
            "视频播放发生错误：PLAYER_EVENT_ON_TIMED_TEXT_ERROR");
      } else if (eventCode == -99052) {
        HmLog.e(TAG,
            "视频播放发生错误：PLAYER_EVENT_ON_PROVIDER_DATA_ERROR");
      } else if (eventCode == -99004) {
        HmLog.i(TAG, "onPlayerEvent: 开始");
      } else if (eventCode == -99005) {
        HmLog.i(TAG, "onPlayerEvent: 暂停视频");
      } else if (eventCode == -99006) {
        HmLog.i(TAG, "onPlayerEvent: 恢复");
      } else if (eventCode == -99007) {
        HmLog.i(TAG, "onPlayerEvent: 停止");
      }

    });
  }

  /**
   * Runs once from the constructor, so titleTextView is assigned before any caller can reach
   * setTitleText.
   */
  private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
    initTopLayout(context);
    initContentLayout();
    initVideo();
  }

  public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
    mOnItemClickListener = onItemClickListener;
  }

  public void setTitleText(String titleText) {
    titleTextView.setText(titleText);
  }

  public interface OnItemClickListener {
    void onClick(View v);
  }
}
