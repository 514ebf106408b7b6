/*
 * Drives the waiting screen of a live class fragment before class starts. initWaittingLayout reads
 * a JSON payload for the waiting image and the server time, then checkStartTimer compares that
 * time with the fragment's startTime. While the start is still ahead, a one-second Timer advances
 * the time locally and redraws the remaining minutes and seconds. Once the start passes, the timer
 * is cancelled, the video and eye-exercise buttons reappear and a time-over notice shows. Both
 * buttons play videos through the shared CourseVideoViewInstance and are also revealed after 60
 * seconds.
 */
package com.fendadex.think.live;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Html;
import android.view.View;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ViewUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.fendadex.common.rx.NextObserver;
import com.fendadex.common.rx.RxSchedulers;
import com.fendadex.common.utils.DateUtils;
import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.common.event.MTAEvent;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;
import com.fendadex.obberen.pad.utils.course.CourseVideoViewInstance;

import io.reactivex.Observable;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class CutDownTimes {


  Timer stepUpTimer;
  /**
   * This is currentTime minus the fragment's startTime, and it stays negative while class has not
   * started.
   */
  public long stepUpTime;

  /**
   * This flag makes sure MTAEvent 92 is sent only for the first countdown text this instance
   * draws.
   */
  private boolean mIsInit = false;
  /**
   * Server time in milliseconds, seeded from the payload and advanced by 1000 on each tick.
   */
  private long currentTime;

  private LiveClassFragment mClassFragment;
  public CutDownTimes(LiveClassFragment liveClassFragment) {
    this.mClassFragment = liveClassFragment;
  }

  /**
   * reset is true only on the call from initWaittingLayout. Ticks pass false, so they never start
   * a second timer.
   */
  public void checkStartTimer(boolean reset) {
    // Example: currentTime 1,000,000 and startTime 1,090,000 give -90,000, a minute and a half
    // still to wait.
    stepUpTime = currentTime - mClassFragment.startTime;
    // 开始计时
    if (reset && stepUpTime < 0 && stepUpTimer == null) {
      // The buttons are hidden during the countdown. A timer is created only when the start is
      // ahead and no timer exists yet.
      mClassFragment.mBntVideo.setVisibility(View.GONE);
      mClassFragment.mBntEye.setVisibility(View.GONE);

      stepUpTimer = new Timer();
      // The first delay aligns ticks to whole seconds: at currentTime 12,345,300 it is 1000 - 300
      // = 700 ms, then every 1000 ms.
      stepUpTimer.schedule(new TimerTask() {
        @Override
        public void run() {
          // The task runs on the Timer thread, so the update is posted to the UI thread. Both null
          // checks drop ticks that arrive after destoryTimer cleared the field.
          if (stepUpTimer != null) {
            ViewUtils.runOnUiThread(new Runnable() {
              @Override
              public void run() {
                if (stepUpTimer != null) {
                  currentTime += 1000;
                  checkStartTimer(false);
                }
              }
            });
          }
        }
      }, 1000 - (currentTime % 1000), 1000);
    }

    // Only a strictly positive value counts as started; exactly zero still goes through the
    // countdown branch.
    if (stepUpTime > 0) {
      destoryTimer();

      if(mClassFragment == null){
        return;
      }

      if (mClassFragment.mBntVideo != null) {
        mClassFragment.mBntVideo.setVisibility(View.VISIBLE);
      }
      if (mClassFragment.mBntEye != null) {
        mClassFragment.mBntEye.setVisibility(View.VISIBLE);
      }
      if (mClassFragment.mWaittingTimes != null){
        mClassFragment.mWaittingTimes.setText(R.string.notice_class_time_over);
      }
    } else {
      // Text is redrawn only while the fragment is added and visible, while ticks keep advancing
      // currentTime either way.
      if (mClassFragment != null && mClassFragment.isSupportVisible()
          && mClassFragment.isAdded()) {

        //上课时间计时
        String dateString = DateUtils.formatTime(Math.abs(stepUpTime));
        String[] dates = dateString.split(":");

        // The text is filled only when formatTime yields exactly two colon-separated parts. Any
        // other shape shows the time-over notice and stops the timer.
        if (dates.length == 2) {
          String timeString = String
              .format(mClassFragment.getString(R.string.notice_class_waitting), dates[0],
                  dates[1]);
          mClassFragment.mWaittingTimes.setText(Html.fromHtml(timeString));

          if (!mIsInit){
            mIsInit = true;
            MTAEvent.event(92, "level", "" + RouterQuickAccess.loginService().getAttendClass());
          }

        } else {
          mClassFragment.mWaittingTimes.setText(R.string.notice_class_time_over);
          destoryTimer();
        }
      }
    }
  }

  /**
   * 销毁 计时器
   */
  public void destoryTimer() {
    // This can be called repeatedly. Clearing the field also makes ticks that are already queued
    // return without work.
    if (stepUpTimer != null) {
      stepUpTimer.cancel();
      stepUpTimer = null;
    }
  }


  public void initWaittingLayout(String value) {

    // A null or empty payload skips the image and countdown, but the button listeners and the
    // 60-second reveal below are still set up.
    if (value != null && !"".equals(value)) {

      //判断课前动画
      JSONObject jsonObject;

      try {
        jsonObject = new JSONObject(value);
      } catch (JSONException e) {
        e.printStackTrace();
        // Unparseable text falls back to an empty object, so the lookups below give null data and
        // a time of 0.
        jsonObject = new JSONObject();
      }

      //动画
      JSONObject jobj = jsonObject.optJSONObject("data");
      String html = jobj != null ? jobj.optString("info") : null;
      String path;
      if (!StringUtils.isEmpty(html) && (html.indexOf("http") != -1)) {
        // The URL runs from the first "http" to the next double quote, so an info of <img
        // src="http…gif"> yields just the http…gif part.
        path = html.substring(html.indexOf("http"));
        path = path.indexOf("\"") == -1 ? path : path.substring(0, path.indexOf("\""));

        Glide.with(mClassFragment).load(path).addListener(new RequestListener<Drawable>() {
          @Override
          public boolean onLoadFailed(@Nullable GlideException e, Object model,
              Target<Drawable> target, boolean isFirstResource) {
            // Returning false keeps Glide's own failure handling as well as this fallback
            // background; onResourceReady likewise lets Glide set the drawable.
            mClassFragment.mWaittingWebview
                .setBackgroundResource(R.drawable.icon_tips_before_class);
            return false;
          }

          @Override
          public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
              DataSource dataSource, boolean isFirstResource) {
            return false;
          }
        }).into(mClassFragment.mWaittingWebview);
      } else {
        mClassFragment.mWaittingWebview.setBackgroundResource(R.drawable.icon_tips_before_class);
      }

      //倒计时
      currentTime = jsonObject.optLong("time") * 1000L;
      checkStartTimer(true);
    }

    mClassFragment.mBntVideo.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {

            KlzzLogWriter.i("打开课前动画");
            MTAEvent.event(93, "level", "" + RouterQuickAccess.loginService().getAttendClass());
            // Any video the shared player already holds is torn down before the player is laid
            // into cvWaitLayout again.
            CourseVideoViewInstance.getInstance().destroy();
            CourseVideoViewInstance.getInstance()
                .initLayout(mClassFragment, mClassFragment.cvWaitLayout);
            Uri uri = Uri.parse("https://cdn.school.example/app/android/student/temp/px_animate.mp4");

            CourseVideoViewInstance.getInstance().showVideo(uri, true, true, new
                CourseVideoViewInstance.OnVideoCompletion() {
                  @Override
                  public void finish() {
                    KlzzLogWriter.i("finish课前动画");
                    CourseVideoViewInstance.getInstance().hiddenVideo();
                  }

                  @Override
                  public void skip() {
                    KlzzLogWriter.i("skip课前动画");
                  }
                });
            CourseVideoViewInstance.getInstance().setCloseVisibility(View.VISIBLE);
          }
        });

    mClassFragment.mBntEye.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        KlzzLogWriter.i("打开眼保健操");
        CourseVideoViewInstance.getInstance().destroy();
        CourseVideoViewInstance.getInstance()
            .initLayout(mClassFragment, mClassFragment.cvWaitLayout);
        Uri uri = Uri.parse("https://cdn.school.example/app/pc/web/static/video/eye-exercise.mp4");

        CourseVideoViewInstance.getInstance()
            .showVideo(uri, true, true, new CourseVideoViewInstance.OnVideoCompletion() {
              @Override
              public void finish() {
                KlzzLogWriter.i("finish眼保健操");
                CourseVideoViewInstance.getInstance().hiddenVideo();
              }

              @Override
              public void skip() {
                KlzzLogWriter.i("skip关闭眼保健操");
              }
            });
        CourseVideoViewInstance.getInstance().setCloseVisibility(View.VISIBLE);
      }
    });

    // After 60 seconds both buttons are shown even if the countdown hid them. The subscription
    // ends with the fragment through its autoDispose().
    Observable.timer(60, TimeUnit.SECONDS).observeOn(RxSchedulers.getUi())
        .as(mClassFragment.autoDispose())
        .subscribe(new NextObserver<Long>() {
          @Override
          public void onNext(Long aLong) {
            KlzzLogWriter.i("播放品宣");
            if (mClassFragment.mBntVideo != null) {
              mClassFragment.mBntVideo.setVisibility(View.VISIBLE);
            }
            if (mClassFragment.mBntEye != null) {
              mClassFragment.mBntEye.setVisibility(View.VISIBLE);
            }
          }
        });
  }
}
