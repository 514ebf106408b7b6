package com.fendadex.think.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.fendadex.common.dialog.BaseDialogFragment;
import com.fendadex.common.rx.bus.RxBus;
import com.fendadex.common.utils.DateUtils;
import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.common.KlzzNavigator;
import com.fendadex.obberen.pad.enums.LayaCallEnum;
import com.fendadex.js.LayaReceive;
import com.fendadex.obberen.pad.pagebean.PreviewPageData;
import com.fendadex.obberen.pad.utils.course.CourseVideoViewInstance;
import com.fendadex.think.live.LiveClassFragmentTest;
import com.fendadex.think.mainpage.splash.OnHost;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** An interactive warm-up reports its answers and whether its video was seen to the preview run it started. */
@RunWith(RobolectricTestRunner.class)
public class CoursePreviewFragmentTest extends OnHost {

    /** The preview run the server started for the course, once it holds the report under key. */
    private JsonObject run(String courseId, String key) {
        return server.store.entrySet().stream().filter(e -> e.getKey().startsWith("preview:") && ((JsonObject) e.getValue()).has(key)
                && courseId.equals(((JsonObject) e.getValue()).get("liveId").getAsString())).map(e -> (JsonObject) e.getValue()).findFirst().orElse(null);
    }

    private void open(String courseId) throws Exception {
        open(courseId, new JsonObject());
    }

    private void open(String courseId, JsonObject jsExtra) throws Exception {
        PreviewPageData data = new PreviewPageData("认识图形", courseId, "2", "1", "102", "0", 0, 0, "32", jsExtra);
        host.openFromHome(() -> KlzzNavigator.getInstance(host.activity).toCoursePreview(data));
        host.runUntil(() -> run(courseId, "liveId") != null); // the page started its preview run
    }

    private static void courseware(String type, String data) {
        RxBus.getDefault().post(new LayaReceive(LayaCallEnum.noticeNative,
                "{\"args\":{\"type\":\"" + type + "\",\"data\":" + data + "}}"), "laya_js_call_key");
    }

    /** Answers 1 (1 s to 4 s) and 0 (no start): 2 answered, 1 right, 3 s spent. */
    @Test
    public void finishedWarmUpReportsItsAnswers() throws Exception {
        open("36");

        courseware("preview", "{\"act\":\"complete\",\"pageData\":{\"1\":{\"answer\":1,\"startTime\":1000,\"endTime\":4000},"
                + "\"2\":{\"answer\":0,\"startTime\":0,\"endTime\":2000}}}");
        host.runUntil(() -> run("36", "answers") != null);

        JsonObject answers = run("36", "answers").getAsJsonObject("answers");
        assertEquals(2, answers.get("prepareAnswerNum").getAsInt());
        assertEquals(1, answers.get("prepareCorrectNum").getAsInt());
        assertEquals(3000, answers.get("prepareAnswerTime").getAsLong());
    }

    @Test
    public void videoSeenToTheEndIsReported() throws Exception {
        open("37");
        courseware("video", "{\"act\":\"videoUrl\",\"url\":\"warmup.mp4\"}");
        VideoView video = CourseVideoViewInstance.getInstance().getVideoView();
        host.runUntil(video::isShown);

        shadowOf(video).getOnCompletionListener().onCompletion(null);
        courseware("preview", "{\"act\":\"complete\",\"pageData\":{}}");
        host.runUntil(() -> run("37", "video") != null);

        assertEquals(1, run("37", "video").getAsJsonObject("video").get("viewVideo").getAsInt());
    }

    /** The interactive lesson done on its third page and 再次预习 picked: the lesson and its counter start again on page 1. */
    @Test
    public void previewAgainStartsOnTheFirstPage() throws Exception {
        open("39", JsonParser.parseString("{\"courseConfig\":{\"courseResourceList\":[{\"type\":-1,\"resourceId\":7}]}}").getAsJsonObject());
        for (int page = 1; page <= 3; page++) {
            RxBus.getDefault().post(new LayaReceive(LayaCallEnum.updateLessonStatus, "{\"page\":[" + page + ",3]}"), "laya_js_call_key");
        }
        shadowOf(Looper.getMainLooper()).idle();
        TextView counter = host.activity.findViewById(R.id.tv_cur_chapter_index);
        assertEquals(host.activity.getString(R.string.preview_stage_number, 3), counter.getText().toString());

        courseware("preview", "{\"act\":\"complete\",\"pageData\":{}}");
        shadowOf(Looper.getMainLooper()).idle();
        FragmentActivity top = (FragmentActivity) ActivityUtils.getTopActivity();
        BaseDialogFragment dialog = (BaseDialogFragment) top.getSupportFragmentManager().findFragmentByTag(BaseDialogFragment.Builder.class.getName());
        dialog.getDialog().findViewById(R.id.tv_again_preview).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(host.activity.getString(R.string.preview_stage_number, 1), counter.getText().toString());
    }

    /** Opens the lesson and plays its warm-up video (a minute long, the videoUrl message's other fields given), prepared. */
    private VideoView playWarmUp(String courseId, String fields) throws Exception {
        open(courseId);
        courseware("video", "{\"act\":\"videoUrl\",\"url\":\"warmup.mp4\"" + fields + "}");
        VideoView video = CourseVideoViewInstance.getInstance().getVideoView();
        host.runUntil(video::isShown);
        shadowOf(video).setDuration(60000);
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        return video;
    }

    /** The warm-up's video plays under its bar: its button pauses it, a tap halfway along the seek bar moves it there, and the button plays it on. */
    @Test
    @Config(qualifiers = "w1280dp-h800dp-land-mdpi")
    public void videoIsPausedAndMovedByItsBar() throws Exception {
        VideoView video = playWarmUp("38", "");
        View bar = (View) video.getParent();

        tap(bar.findViewById(R.id.bar_start));
        boolean paused = !video.isPlaying();
        tap(bar.findViewById(R.id.sb_detail_play_progress));
        tap(bar.findViewById(R.id.bar_start));
        assertTrue("the bar's button did not pause the video", paused && video.isPlaying());
        assertEquals(30000, video.getCurrentPosition(), 1000);
        assertEquals(DateUtils.formatTime(video.getCurrentPosition()) + " / 01:00", ((TextView) bar.findViewById(R.id.bar_progress_time)).getText() + " / " + ((TextView) bar.findViewById(R.id.bar_total_time)).getText());
    }

    /** A clip that asks for 跳过 is skipped, and the next that asks for it starts at 00:00 under its bar; after one that ends by itself within 6 s, the next's 跳过 shows only 6 s after it started. */
    @Test
    @Config(qualifiers = "w1280dp-h800dp-land-mdpi")
    public void nextClipStartsWithItsOwnBar() throws Exception {
        VideoView video = playWarmUp("52", ",\"needJump\":1");
        View bar = (View) video.getParent(), skip = bar.findViewById(R.id.tv_skip), start = bar.findViewById(R.id.bar_start);
        tap(bar.findViewById(R.id.sb_detail_play_progress)); // at 00:30
        host.runUntil(() -> skip.isShown() && !start.isShown()); // 跳过 after 6 s, the bar gone after 3 s of playing
        tap(skip);

        courseware("video", "{\"act\":\"videoUrl\",\"url\":\"next.mp4\",\"needJump\":1}");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("no 跳过, " + DateUtils.formatTime(0) + ", bar shown", (skip.isShown() ? "跳过, " : "no 跳过, ")
                + ((TextView) bar.findViewById(R.id.bar_progress_time)).getText() + (start.isShown() ? ", bar shown" : ", no bar"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500)); // next.mp4 ends by itself at 4 s
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        courseware("video", "{\"act\":\"videoUrl\",\"url\":\"last.mp4\",\"needJump\":1}");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse("跳过 before 6 s of the clip", skip.isShown());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue("no 跳过 after 6 s", skip.isShown());
    }

    /** A finger on the middle of the view. */
    public static void tap(View view) {
        Rect at = LiveClassFragmentTest.onScreen(view);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            view.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at.centerX(), at.centerY(), 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
