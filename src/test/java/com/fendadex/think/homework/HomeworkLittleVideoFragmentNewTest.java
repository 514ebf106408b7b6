package com.fendadex.think.homework;

import static com.fendadex.think.homework.HomeworkFragmentTest.cdn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fendadex.js.JSCommonAPI;
import com.fendadex.obberen.pad.ui.activity.CommonVideoActivity;
import com.fendadex.obberen.pad.ui.laya2.ContainerHost;
import com.fendadex.think.homework.bean.ConfigManagerKt;
import com.fendadex.think.homework.view.ShareTipsView;
import com.fendadex.think.mainpage.MainPageHost;
import com.fendadex.think.mainpage.splash.WithServer;
import com.google.gson.JsonParser;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import server.StandInServer;

/** Little-teacher video homework from the H5 page (on a pad): the chapter's course is downloaded, the question's work is fetched, and recording opens the recorder with its guide. */
@RunWith(RobolectricTestRunner.class)
public class HomeworkLittleVideoFragmentNewTest extends WithServer {
    @Test
    @Config(qualifiers = "w1280dp-h800dp-land-mdpi")
    public void questionOpensAndRecordingStarts() throws Exception {
        ContainerHost host = openQuestion(44, "3_1");
        View back = ((HomeworkLittleVideoFragmentNew) host.activity.getTopFragment()).requireView().findViewById(R.id.iv_back_home_work);
        host.runUntil(() -> back.getHeight() > 0);
        assertTrue("返回 is not seen", seen(host, back));
        assertTrue("播放作品 is not seen", seen(host, ((HomeworkLittleVideoFragmentNew) host.activity.getTopFragment()).requireView().findViewById(R.id.iv_chinese_homework_play)));
        View guide = ((HomeworkLittleVideoFragmentNew) host.activity.getTopFragment()).requireView().findViewById(R.id.btn_guide);
        String[] video = new String[1];
        host.runUntil(() -> { // until the guide video's address is fetched, 讲解引导 only says it is still loading: the child taps again
            video[0] = guideVideo();
            if (video[0] == null) {
                guide.performClick();
            }
            return video[0] != null;
        });
        assertEquals(server.baseUrl() + "/files/little_teacher_guide.mp4", video[0]);
        assertTrue(new URL(video[0]).openStream().readAllBytes().length > 0); // the stand-in serves it
        assertFalse(MainPageHost.toasted("没有该协议")); // the theme animation and the guide video are both there
        TextView record = ((HomeworkLittleVideoFragmentNew) host.activity.getTopFragment()).requireView().findViewById(R.id.btn_record);
        host.runUntil(() -> { // until the question's work is fetched, recording only says it is still loading: the child taps again
            if (recording(host)) {
                return true;
            }
            record.performClick();
            return false;
        });

        assertTrue(String.valueOf(host.activity.getTopFragment()), recording(host));
        Fragment recorder = (Fragment) host.activity.getTopFragment();
        host.runUntil(() -> recorder.getView() != null);
        assertEquals(View.VISIBLE, recorder.requireView().findViewById(R.id.btn_guide).getVisibility()); // the little teacher's guide

        recorder.requireView().findViewById(R.id.btn_guide).performClick();
        host.runUntil(() -> host.activity.findViewById(R.id.btn_ok) != null);
        host.activity.findViewById(R.id.btn_ok).performClick(); // 我知道了
        assertNull("the guide stays after 我知道了", host.activity.findViewById(R.id.btn_ok));

        View recorderBack = recorder.requireView().findViewById(R.id.iv_back_home_work);
        assertTrue("the recorder's 返回 is not seen", seen(host, recorderBack));
        assertTrue("a finger on the recorder's 返回 does not reach it", reached(host, recorderBack));
        ViewGroup masks = host.activity.findViewById(R.id.fl_maskContent);
        View enlarge = masks.findViewById(R.id.ib_scale); // the courseware's 放大, on the recorder's scale mask
        assertTrue("放大 is not seen", enlarge != null && enlarge.isShown());
        enlarge.performClick();
        View shrink = masks.findViewById(R.id.ib_scale); // the full-screen courseware's 退出全屏
        assertTrue("退出全屏 is not seen", shrink != enlarge && shrink.isShown());
        shrink.performClick();
        assertTrue("放大 is not back", masks.findViewById(R.id.ib_scale).isShown());
    }

    /** A question whose video work is handed in (lesson 45): the page shows the work, and 分享 opens with the admin config's guide to sharing it. */
    @Test
    @Config(qualifiers = "w1280dp-h800dp-land-mdpi")
    public void aHandedInVideoIsSharedWithTheConfiguredGuide() throws Exception {
        server.store.put("homework.work:99", JsonParser.parseString("{\"id\":99,\"liveId\":45,\"chapterLevel\":\"3_1\",\"videoId\":0}"));
        ContainerHost host = openQuestion(45, "3_1");
        View page = ((HomeworkLittleVideoFragmentNew) host.activity.getTopFragment()).requireView();
        host.runUntil(() -> page.findViewById(R.id.cl_little_video_content).isShown());
        assertTrue("the handed-in work is not shown", page.findViewById(R.id.cl_little_video_content).isShown());
        LittleTeacherViewModel model = host.activity.getViewModel(LittleTeacherViewModel.class); // the page's
        host.runUntil(() -> model.getBubbleConfig(ConfigManagerKt.CONFIG_POPUP).getTitle() != null); // the admin config is in

        page.findViewById(R.id.btn_share).performClick();
        host.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_title) != null);
        assertEquals("作品已上传，快分享给好友吧", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_title)).getText().toString());
    }

    /** The admin config answers only after the page has shown the handed-in video (lesson 45): the bubble over 分享 shows its guide then. */
    @Test
    @Config(qualifiers = "w1280dp-h800dp-land-mdpi")
    public void theShareBubbleShowsWhenTheConfigAnswersAfterTheWork() throws Exception {
        String path = "/api_admin.php/api/config/index";
        StandInServer.Handler config = server.handler(path);
        AtomicBoolean workIn = new AtomicBoolean();
        server.on(path, call -> { // the little teacher's guides wait for the work
            if (call.body().contains("guide_little_teacher")) {
                server.awaitUntil(workIn::get);
            }
            return config.handle(call);
        });
        server.store.put("homework.work:99", JsonParser.parseString("{\"id\":99,\"liveId\":45,\"chapterLevel\":\"3_1\",\"videoId\":0}"));
        ContainerHost host = openQuestion(45, "3_1");
        LittleTeacherViewModel model = host.activity.getViewModel(LittleTeacherViewModel.class); // the page's
        host.runUntil(() -> model.getLittleTeacherData().getValue() != null); // the page has laid out the work
        workIn.set(true);
        ShareTipsView bubble = ((HomeworkLittleVideoFragmentNew) host.activity.getTopFragment()).requireView().findViewById(R.id.ll_share_tips);
        assertTrue("分享作品给好友，领取奖励 is not shown", host.runUntil(() -> bubble.isShown() && "分享作品给好友，领取奖励".contentEquals(bubble.getTvSubmit().getText())));
        TextView stars = bubble.findViewById(R.id.tv_star_num), coins = bubble.findViewById(R.id.tv_coin_num);
        assertEquals("the reward's stars and coins", "1 5", (stars.isShown() ? stars.getText() : "-") + " " + (coins.isShown() ? coins.getText() : "-"));
    }

    /** A picture work (question 3_3 of lesson 46) goes up through the cloud upload and is handed in: the question opened again shows it. */
    @Test
    @Config(qualifiers = "w1280dp-h800dp-land-mdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aHandedInPictureShowsWhenTheQuestionIsReopened() throws Exception {
        ContainerHost host = openQuestion(46, "3_3");
        HomeworkLittleVideoFragmentNew question = (HomeworkLittleVideoFragmentNew) host.activity.getTopFragment();
        host.runUntil(() -> { // until the question's work is fetched, recording only says it is still loading: the child taps again
            question.requireView().findViewById(R.id.btn_record).performClick();
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return started != null && PicEditActivity.class.getName().equals(started.getComponent().getClassName());
        });
        File picture = new File(host.activity.getCacheDir(), "little46.jpg");
        Bitmap red = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            red.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        question.onActivityResult(17, 0, new Intent().putStringArrayListExtra("extra_path", new ArrayList<>(List.of(picture.getPath())))); // the editor's pictures
        host.runUntil(() -> host.activity.getTopFragment() instanceof HomeworkLittlePictureRecordFragment);
        ((Fragment) host.activity.getTopFragment()).requireView().findViewById(R.id.btn_submit).performClick();
        assertTrue(host.runUntil(() -> server.calls.stream().anyMatch(c -> c.endsWith("/videoRecord/submit"))));

        ContainerHost reopened = openQuestion(46, "3_3");
        ImageView work = ((Fragment) reopened.activity.getTopFragment()).requireView().findViewById(R.id.iv_chinese_homework_video_cover);
        assertTrue("the picture handed in is not shown", reopened.runUntil(() -> work.isShown() && work.getDrawable() != null));
    }

    /** The home page opens the little-teacher question level of the lesson liveId (chapter 101), its course downloaded first. */
    private static ContainerHost openQuestion(int liveId, String level) throws Exception {
        ContainerHost host = HomeworkFragmentTest.homePage();
        String lesson = "{\"liveId\":" + liveId + ",\"chapterId\":101,\"chapterName\":\"认识图形\",\"courseResourceId\":\"S1_1\",\"littleTeacher\":{\"currentChapterLevel\":\"" + level + "\"},"
                + "\"courseConfig\":{\"liveChapterConfig\":{\"thisConfig\":" + cdn("S1_1/S1_1_1.zip") + "}}}";
        String publicConfig = "{\"versionCode\":\"1\",\"liveChapterConfig\":{\"courseSdk\":" + cdn("sdk_1.zip") + ",\"courseShare\":" + cdn("share_1.zip")
                + ",\"courseVersion\":" + cdn("version_1.zip") + "}}";
        new JSCommonAPI().msgH5(new JSONObject("{\"action\":\"requestOpenView\",\"msgid\":\"4\",\"data\":{\"module\":\"\",\"subModule\":\"little_teacher\","
                + "\"param\":{\"teacherVideoStatus\":1,\"data\":" + lesson + ",\"publicConfig\":" + publicConfig + "}}}"));
        HomeworkFragmentTest.pageShutsDownWhenAsked(host);
        HomeworkFragmentTest.downloaded(host, () -> host.activity.getTopFragment() instanceof HomeworkLittleVideoFragmentNew);
        assertTrue(String.valueOf(host.activity.getTopFragment()), host.activity.getTopFragment() instanceof HomeworkLittleVideoFragmentNew);
        return host;
    }

    /** Whether a finger put down at the middle of the view as it lies on the screen presses it (lifted again without a tap). */
    private static boolean reached(ContainerHost host, View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        host.activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        boolean pressed = view.isPressed();
        host.activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, x, y, 0));
        return pressed;
    }

    /** Whether the view, brought on screen by its page's scrolling where it scrolls, lies on the screen under no mask laid over the page. */
    private static boolean seen(ContainerHost host, View view) {
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        int x = at[0] + view.getWidth() / 2, y = at[1] + view.getHeight() / 2;
        if (!view.isShown() || y >= view.getResources().getDisplayMetrics().heightPixels) {
            return false;
        }
        ViewGroup masks = host.activity.findViewById(R.id.fl_maskContent);
        for (int i = 0; i < masks.getChildCount(); i++) {
            if (covers(masks.getChildAt(i), x, y)) {
                return false;
            }
        }
        return true;
    }

    /** Whether a shown part of the mask that draws or takes touches (a clear frame does neither) lies at the point. */
    private static boolean covers(View part, int x, int y) {
        Rect at = new Rect();
        if (!part.isShown() || !part.getGlobalVisibleRect(at) || !at.contains(x, y)) {
            return false;
        }
        if (part.getBackground() != null || part.isClickable() || !(part instanceof ViewGroup)) {
            return true;
        }
        for (int i = 0; i < ((ViewGroup) part).getChildCount(); i++) {
            if (covers(((ViewGroup) part).getChildAt(i), x, y)) {
                return true;
            }
        }
        return false;
    }

    /** The address of the guide video opened (the started activities up to it are taken), null while none is. */
    private static String guideVideo() {
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (started.getComponent() != null && CommonVideoActivity.class.getName().equals(started.getComponent().getClassName())) {
                return started.getStringExtra("params_url");
            }
        }
        return null;
    }

    private static boolean recording(ContainerHost host) {
        return host.activity.getTopFragment().getClass().getSimpleName().startsWith("HomeworkLittleVideoRecord");
    }
}
