package com.fendadex.think.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.FileIOUtils;
import com.fendadex.js.JSInterface;
import com.fendadex.obberen.core.base.BaseFragment;
import com.fendadex.obberen.pad.arouter.RouterNavigator;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.bean.CourseAdapterClassBean;
import com.fendadex.obberen.pad.bean.GoClassBean;
import com.fendadex.obberen.pad.bean.UserBean;
import com.fendadex.obberen.pad.bean.request.GoClassRequest;
import com.fendadex.obberen.pad.common.KlzzNavigator;
import com.fendadex.obberen.pad.enums.LayaCallEnum;
import com.fendadex.obberen.pad.http.ApiService;
import com.fendadex.obberen.pad.manager.MemoryFieldHolder;
import com.fendadex.obberen.pad.ui.laya2.ContainerHost;
import com.fendadex.obberen.pad.ui.popwin.EyeshieldWindow;
import com.fendadex.obberen.pad.ui.view.LecternTakePictureLayout;
import com.fendadex.obberen.pad.utils.KlzzFileUtils;
import com.fendadex.obberen.pad.utils.KlzzSpUtils;
import com.fendadex.obberen.pad.utils.course.CourseVideoViewInstance;
import com.fendadex.think.mainpage.MainPageHost;
import com.fendadex.think.mainpage.feedback.FeedbackAndSuggestActivityTest;
import com.fendadex.think.mainpage.splash.OnHost;
import com.fendadex.think.preview.CoursePreviewFragmentTest;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tencent.liteav.trtc.TrtcCloudJni;
import com.tencent.trtc.TRTCCloud;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import layaair.game.browser.ExportJavaFunction;
import io.agora.rtc.IRtcEngineEventHandler;

/** What the pupil does in a live class opened through /live/navigator: the lesson from its start to the rating, photos for the lectern and of the class, raise a hand, the menu's help and the teacher's fault report. */
@RunWith(RobolectricTestRunner.class)
public class LiveClassFragmentTest extends OnHost {
    private LiveClassFragment open(int liveId) throws Exception {
        Gson gson = new Gson();
        return open(host, gson.fromJson("{\"courseType\":1,\"liveId\":" + liveId + ",\"courseResourceId\":\"r\"}", CourseAdapterClassBean.class),
                gson.fromJson("{\"liveId\":" + liveId + ",\"courseType\":1,\"roomId\":\"room\",\"teacherId\":9,\"startTime\":1}", GoClassBean.class));
    }

    /**
     * From the home page, as the program enters a class: the page keeps its shut-down message, the
     * navigator opens the class through /live/navigator, the page shuts down when asked, and the
     * class takes over the courseware.
     */
    static LiveClassFragment open(ContainerHost host, CourseAdapterClassBean course, GoClassBean go) throws Exception {
        BaseFragment<?> fragment = ((RouterNavigator.Live) ARouter.getInstance().build("/live/navigator").navigation()).toLive(course, go, 0);
        host.openFromHome(() -> KlzzNavigator.getInstance(host.activity).start(fragment));
        host.runUntil(() -> host.server.store.containsKey("classInto:" + course.getLiveId())
                && host.activity.getLayaVase() == fragment && host.activity.isLayaEnable());
        return (LiveClassFragment) fragment;
    }

    /** A class started while the home page's courseware is not up: the cloud goes and no 正在加载 bar stays over the class. */
    @Test
    public void noLoadingBarStaysOverAClassStartedWithoutTheHomeCourseware() throws Exception {
        Gson gson = new Gson();
        BaseFragment<?> fragment = ((RouterNavigator.Live) ARouter.getInstance().build("/live/navigator").navigation()).toLive(
                gson.fromJson("{\"courseType\":1,\"liveId\":48,\"courseResourceId\":\"r\"}", CourseAdapterClassBean.class),
                gson.fromJson("{\"liveId\":48,\"courseType\":1,\"roomId\":\"room\",\"teacherId\":9,\"startTime\":1}", GoClassBean.class), 0);
        KlzzNavigator.getInstance(host.activity).start(fragment);
        host.runUntil(() -> host.activity.getTopFragment() == fragment && server.store.containsKey("classInto:48"));
        host.runUntil(() -> false == ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && d.findViewById(R.id.tv_tb_progress) != null));
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && d.findViewById(R.id.tv_tb_progress) != null));
        ((LiveClassFragment) fragment).callExitPage();
    }

    /** The "online help" button of the trouble dialog once it shows. */
    private static View helpButton() {
        return ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).map(d -> (View) d.findViewById(R.id.btn_privacy_agree))
                .filter(Objects::nonNull).findFirst().orElse(null);
    }

    /** The teacher opens hands-up through the courseware; the pupil's tap raises the hand at the server, a second tap withdraws it. */
    @Test
    public void aRaisedHandIsWithdrawn() throws Exception {
        LiveClassFragment fragment = open(36);
        JSInterface.callJsEvent(LayaCallEnum.nativeToNative, "{\"actionName\":\"controlHandUpStatus\",\"actionParams\":{\"status\":1}}");
        host.runUntil(() -> host.activity.findViewById(R.id.lav_hands) != null && host.activity.findViewById(R.id.lav_hands).getVisibility() == View.VISIBLE);
        host.activity.findViewById(R.id.lav_hands).performClick();
        host.runUntil(() -> server.store.containsKey("hands:36"));
        Map<?, ?> hands = (Map<?, ?>) server.store.get("hands:36");
        assertEquals(Boolean.TRUE, hands.get(String.valueOf(fragment.myselfId)));

        host.activity.findViewById(R.id.lav_hands).performClick();
        host.runUntil(() -> server.calls.stream().filter(c -> c.contains("/api/aic-pb/hands/")).count() == 2);
        fragment.callExitPage();

        assertTrue(server.calls.toString(), server.calls.contains("POST /api/aic-pb/hands/cancel"));
        assertEquals(Boolean.FALSE, hands.get(String.valueOf(fragment.myselfId)));
    }

    /** On a pad the 举手 button lies on the courseware, and a finger there raises the hand: 举手中 then shows in a colour of its own with its word. */
    @Test
    @Config(qualifiers = "w1280dp-h800dp-land-mdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void handsUpButtonIsTappedOnThePadsCourseware() throws Exception {
        LiveClassFragment fragment = open(38);
        View page = fragment.requireView(); // 返回 (and the photo cover before it) lie over the courseware's and the waiting cards
        assertTrue("返回 lies under the class's cards", page.findViewById(R.id.iv_back).getZ() >= Math.max(page.findViewById(R.id.cv_wait_layout).getZ(), page.findViewById(R.id.cv_laya_layout).getZ()));
        CardView box = page.findViewById(R.id.cv_laya_layout); // the courseware lies under the page, where its box is
        assertTrue("the page's box hides the courseware", box.findViewById(R.id.laya_content).getBackground() == null && Color.alpha(box.getCardBackgroundColor().getDefaultColor()) == 0);
        JSInterface.callJsEvent(LayaCallEnum.nativeToNative, "{\"actionName\":\"controlHandUpStatus\",\"actionParams\":{\"status\":1}}");
        host.runUntil(() -> host.activity.findViewById(R.id.lav_hands) != null && host.activity.findViewById(R.id.lav_hands).isShown());
        assertTrue("举手 has no word", carriesWord(((ImageView) host.activity.findViewById(R.id.lav_hands)).getDrawable()));
        Rect button = onScreen(host.activity.findViewById(R.id.lav_hands));
        Rect courseware = onScreen(host.activity.findViewById(R.id.cv_laya_layout));
        assertTrue(button + " on " + courseware, !button.isEmpty() && courseware.contains(button));
        LottieAnimationView hands = host.activity.findViewById(R.id.lav_hands);
        int raise = drawn(hands).getPixel(1, 1);

        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            host.activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, button.centerX(), button.centerY(), 0));
        }
        host.runUntil(() -> server.store.containsKey("hands:38") && hands.getComposition() != null);
        int raising = drawn(hands).getPixel(1, 1);
        fragment.callExitPage();
        assertTrue(server.calls.toString(), server.store.containsKey("hands:38"));
        assertTrue("举手中 looks as 举手 or has no word", raising != raise && hands.getComposition().getImages().values().stream().anyMatch(word -> word.getBitmap() != null));
    }

    /** Whether a button's image carries its word: a picture of it, alone or laid on the button's shape. */
    public static boolean carriesWord(Drawable image) {
        if (image instanceof LayerDrawable) {
            image = ((LayerDrawable) image).getDrawable(((LayerDrawable) image).getNumberOfLayers() - 1);
        }
        return image instanceof BitmapDrawable;
    }

    /** The view as drawn. */
    private static Bitmap drawn(View view) {
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        return shot;
    }

    /** Where the view lies on the screen. */
    public static Rect onScreen(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    /** The class gives cards (its card answer enabled): the cards collected in it show in the class. */
    @Test
    public void cardsShowAfterTheClassCardAnswer() throws Exception {
        JsonArray collected = new JsonArray();
        collected.add(2);
        collected.add(1);
        server.store.put("cards:42", collected);
        LiveClassFragment fragment = open(42);
        host.runUntil(() -> MainPageHost.texts(host.activity.getWindow().getDecorView()).contains("三角形卡|圆形卡|"));
        fragment.callExitPage();

        assertTrue(server.calls.toString(), MainPageHost.texts(host.activity.getWindow().getDecorView()).contains("三角形卡|圆形卡|"));
    }

    /** The teacher reports this pupil's faults (consultStudent): the menu's 咨询 button lists them (on the pad as wide as its layout says); asking for help is logged at the server and tells the class through the courseware. */
    @Test
    @Config(qualifiers = "w1280dp-h800dp-land-mdpi")
    public void onlineHelpIsSentToTheClass() throws Exception {
        LiveClassFragment fragment = open(37);
        JSInterface.callJsEvent(LayaCallEnum.mate, "{\"mainType\":1,\"minorType\":\"consultStudent\",\"data\":[{\"studentId\":" + fragment.myselfId + ",\"faultTypeList\":[\"听不到声音\"],\"onlineReportId\":5}]}");
        host.runUntil(() -> host.activity.findViewById(R.id.iv_consult).isShown());
        View consult = host.activity.findViewById(R.id.iv_consult);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            consult.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
        }
        host.runUntil(() -> helpButton() != null && helpButton().getWidth() > 0);
        View trouble = (View) helpButton().getParent().getParent(); // the dialog's layout
        assertTrue("在线求助 is " + trouble.getWidth() + " px wide", trouble.getWidth() >= 400 * trouble.getResources().getDisplayMetrics().density);
        assertTrue(MainPageHost.texts(trouble).contains("听不到声音"));
        ExportJavaFunction.calls.clear();
        helpButton().performClick();
        host.runUntil(() -> server.store.containsKey("statusLog:37") && ExportJavaFunction.calls.stream().anyMatch(c -> c.startsWith("callLaya(") && c.contains("studentSendAiHelp")));
        fragment.callExitPage();

        assertTrue(ExportJavaFunction.calls.stream().anyMatch(c -> c.startsWith("callLaya(") && c.contains("studentSendAiHelp")));
        assertEquals(5, ((JsonArray) server.store.get("statusLog:37")).get(0).getAsJsonObject().get("onlineReportId").getAsInt());
        assertFalse(consult.isShown());
    }

    /** The menu's help: once a parent passes the check, the help chat opens on the page the server names. */
    @Test
    @Config(qualifiers = "w1280dp-h800dp-land-mdpi")
    public void menuHelpOpensTheHelpChat() throws Exception {
        LiveClassFragment fragment = open(49);
        host.activity.findViewById(R.id.ll_help).performClick();
        host.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_topic) != null);
        FeedbackAndSuggestActivityTest.passParentCheck();
        host.runUntil(() -> chatPage() != null);
        String page = chatPage();
        fragment.callExitPage();

        assertTrue(page, page.startsWith(server.baseUrl() + "/sobot/chat?channel=15"));
    }

    /** The page the help chat shows, once it does. */
    private static String chatPage() {
        ViewGroup web = ShadowDialog.getLatestDialog().findViewById(R.id.fl_chat_web);
        return web == null || web.getChildCount() == 0 ? null : shadowOf((WebView) web.getChildAt(0)).getLastLoadedUrl();
    }

    /** The teacher photographs the whole class (handAllPhoto): the own camera's snapshot is uploaded and handed to the server, and the courseware is told. */
    @Test
    @Config(qualifiers = "w1280dp-h800dp-land-mdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void classPhotoIsUploaded() throws Exception {
        LiveClassFragment fragment = open(50);
        ExportJavaFunction.calls.clear();
        JSInterface.callJsEvent(LayaCallEnum.mate, "{\"mainType\":1,\"minorType\":\"handAllPhoto\"}");
        host.runUntil(() -> server.store.containsKey("screenshot:50") && ExportJavaFunction.calls.stream().anyMatch(c -> c.contains("getHandAllPhoto")));
        fragment.callExitPage();

        JsonObject shot = ((JsonArray) server.store.get("screenshot:50")).get(0).getAsJsonObject();
        assertEquals(fragment.myselfId, shot.get("studentId").getAsInt());
        assertTrue(shot.toString(), server.store.containsKey("attachment:" + shot.get("attachId").getAsInt()));
        assertTrue(ExportJavaFunction.calls.toString(), ExportJavaFunction.calls.stream().anyMatch(c -> c.contains("getHandAllPhoto") && c.contains("\"code\":1")));
    }

    /** The rating dialog of the class once it shows. */
    private static Dialog rating() {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && d.findViewById(R.id.ll_dimensions) != null).findFirst().orElse(null);
    }

    /** The teacher starts the lesson: the courseware takes the waiting card's place; at its end the class is rated, and closing the rating leaves the class. */
    @Test
    public void lessonRunsFromItsStartToTheRating() throws Exception {
        LiveClassFragment fragment = open(39);
        JSInterface.callJsEvent(LayaCallEnum.lessonStart, null);
        host.runUntil(() -> fragment.isLessonStart);
        assertTrue(fragment.isLessonStart);
        assertEquals(View.GONE, host.activity.findViewById(R.id.cv_wait_layout).getVisibility());
        assertEquals(View.VISIBLE, host.activity.findViewById(R.id.cv_laya_layout).getVisibility());

        JSInterface.callJsEvent(LayaCallEnum.lessonEnd, null);
        host.runUntil(() -> rating() != null && server.calls.stream().anyMatch(c -> c.contains("getLiveEvaluateInfo")));
        assertTrue(server.calls.toString(), rating() != null);
        assertFalse(fragment.isLessonStart);
        rating().findViewById(R.id.iv_close).performClick();
        host.runUntil(() -> !fragment.isAdded());
        assertFalse(fragment.isAdded());
    }

    /** The teacher opens the lectern in the class the server gave: the camera mask shows, and the photo taken there is handed in as the lesson's homework. */
    @Test
    public void lecternPhotoIsHandedIn() throws Exception {
        GoClassBean go = ApiService.getInstance().gatewayApi().myGoClass(new GoClassRequest(42, 0, 7)).blockingFirst().getData(); // the class the pupil enters
        LiveClassFragment fragment = open(host, new Gson().fromJson("{\"courseType\":1,\"liveId\":42,\"courseResourceId\":\"r\",\"chapterId\":6}", CourseAdapterClassBean.class), go);
        shadowOf(host.activity.getApplication()).grantPermissions(Manifest.permission.CAMERA); // the camera allowed
        JSInterface.callJsEvent(LayaCallEnum.teacherTableHomeworkOpen, "{\"type\":77,\"isOpen\":true,\"isShow\":true}");
        host.runUntil(() -> fragment.isShowTakePhoto && host.activity.findViewById(R.id.take_picture_layout) != null);
        assertTrue(fragment.isShowTakePhoto);
        LecternTakePictureLayout camera = host.activity.findViewById(R.id.take_picture_layout);
        assertTrue(camera != null);

        File photo = new File(host.activity.getCacheDir(), "lectern42.jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        camera.getOnTakePhotoListener().onPhotoTaken(photo.getPath()); // the shot (this host has no camera to take it)
        host.runUntil(() -> host.activity.findViewById(R.id.tv_submit) != null && host.activity.findViewById(R.id.tv_submit).isShown());
        host.activity.findViewById(R.id.tv_submit).performClick();
        host.runUntil(() -> server.store.containsKey("lectern:42"));
        // Taken by the server: the photo's id is dropped, so the next hand-in of this lesson does not send it again.
        assertTrue(host.runUntil(() -> ReflectionHelpers.<List<?>>getField(fragment.viewModel, "uploadSuccessIds").isEmpty()));
        fragment.callExitPage();

        JsonArray handedIn = (JsonArray) server.store.get("lectern:42");
        assertTrue(server.calls.toString(), handedIn != null);
        JsonObject homework = handedIn.get(0).getAsJsonObject();
        assertEquals(77, homework.get("homeworkId").getAsInt());
        assertEquals(1, homework.getAsJsonArray("fileIds").size());
    }

    /** The lectern opened by the teacher (camera allowed), its camera showing. */
    private LiveClassFragment openLectern(int liveId) throws Exception {
        LiveClassFragment fragment = open(liveId);
        shadowOf(host.activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        JSInterface.callJsEvent(LayaCallEnum.teacherTableHomeworkOpen, "{\"type\":78,\"isOpen\":true,\"isShow\":true}");
        host.runUntil(() -> fragment.isShowTakePhoto && host.activity.findViewById(R.id.take_picture_layout) != null);
        assertTrue(fragment.isShowTakePhoto && host.activity.findViewById(R.id.take_picture_layout) != null);
        return fragment;
    }

    /** Whether the courseware was told this photo status of the pupil (stuPhotoChange). */
    private static boolean photoStatusSent(int status) {
        return ExportJavaFunction.calls.stream().anyMatch(c -> c.startsWith("callLaya(") && c.contains("stuPhotoChange") && c.contains("\"status\":" + status));
    }

    /** The camera put away leaves the minimized lectern; its button brings the camera back. */
    @Test
    public void minimizedLecternReopensTheCamera() throws Exception {
        LiveClassFragment fragment = openLectern(46);
        ExportJavaFunction.calls.clear();
        host.activity.findViewById(R.id.btn_hide).performClick();
        host.runUntil(() -> host.activity.findViewById(R.id.btn_hands) != null && host.activity.findViewById(R.id.take_picture_layout) == null);
        assertTrue(host.activity.findViewById(R.id.btn_hands) != null && host.activity.findViewById(R.id.take_picture_layout) == null);
        assertTrue(ExportJavaFunction.calls.toString(), photoStatusSent(0));

        host.activity.findViewById(R.id.btn_hands).performClick();
        host.runUntil(() -> host.activity.findViewById(R.id.take_picture_layout) != null);
        assertTrue(host.activity.findViewById(R.id.take_picture_layout) != null);
        assertTrue(host.activity.findViewById(R.id.btn_hands) == null);
        fragment.callExitPage();
    }

    /** The teacher closes the table while the lectern is minimized: its button goes and the pupil is back in class. */
    @Test
    public void closingTheTableRemovesTheMinimizedLectern() throws Exception {
        LiveClassFragment fragment = openLectern(45);
        host.activity.findViewById(R.id.btn_hide).performClick();
        host.runUntil(() -> host.activity.findViewById(R.id.btn_hands) != null);
        ExportJavaFunction.calls.clear();
        JSInterface.callJsEvent(LayaCallEnum.teacherTableHomeworkOpen, "{\"type\":78,\"isOpen\":false,\"isShow\":true}");
        host.runUntil(() -> host.activity.findViewById(R.id.btn_hands) == null && photoStatusSent(2));
        assertTrue(host.activity.findViewById(R.id.btn_hands) == null);
        assertTrue(ExportJavaFunction.calls.toString(), photoStatusSent(2));
        fragment.callExitPage();
    }

    /** The teacher ends the photo (mate exitStuTakePhoto): the minimized lectern goes and the pupil is back in class. */
    @Test
    public void teacherEndingThePhotoRemovesTheLectern() throws Exception {
        LiveClassFragment fragment = openLectern(47);
        host.activity.findViewById(R.id.btn_hide).performClick();
        host.runUntil(() -> host.activity.findViewById(R.id.btn_hands) != null);
        assertTrue(host.activity.findViewById(R.id.btn_hands) != null);
        ExportJavaFunction.calls.clear();
        JSInterface.callJsEvent(LayaCallEnum.mate, "{\"mainType\":1,\"minorType\":\"exitStuTakePhoto\"}");
        host.runUntil(() -> host.activity.findViewById(R.id.btn_hands) == null && photoStatusSent(2));
        assertTrue(host.activity.findViewById(R.id.btn_hands) == null);
        assertTrue(ExportJavaFunction.calls.toString(), photoStatusSent(2));
        fragment.callExitPage();
    }

    /** The courseware's first level is up: the class tells it what it can do (on stage among it) and asks for the class's state. */
    @Test
    @Config(qualifiers = "w1280dp-h800dp-land-mdpi")
    public void handshakeGoesOutOnFirstLevelReady() throws Exception {
        LiveClassFragment fragment = open(40);
        ExportJavaFunction.calls.clear();
        JSInterface.callJsEvent(LayaCallEnum.mate, "{\"mainType\":2,\"minorType\":\"firstLevelReady\"}");
        host.runUntil(() -> ExportJavaFunction.calls.stream().anyMatch(c -> c.startsWith("callLaya(") && c.contains("getGlobalData")));
        fragment.callExitPage();

        assertTrue(ExportJavaFunction.calls.toString(), ExportJavaFunction.calls.stream().anyMatch(c -> c.startsWith("callLaya(") && c.contains("canOnAir_" + fragment.myselfId)));
        assertTrue(ExportJavaFunction.calls.stream().anyMatch(c -> c.startsWith("callLaya(") && c.contains("getGlobalData") && c.contains("\"onAir\"")));
    }

    /** Entering a class with a classmate: the own camera shows in the own frame, and the classmate is watched in the room. */
    @Test
    @Config(qualifiers = "w1280dp-h800dp-land-mdpi")
    public void ownCameraShowsAndTheClassmateIsWatched() throws Exception {
        Gson gson = new Gson();
        LiveClassFragment fragment = open(host, gson.fromJson("{\"courseType\":1,\"liveId\":41,\"courseResourceId\":\"r\"}", CourseAdapterClassBean.class),
                gson.fromJson("{\"liveId\":41,\"courseType\":1,\"roomId\":\"room\",\"teacherId\":9,\"startTime\":1,\"liveStudentList\":[{\"id\":11}]}", GoClassBean.class));
        View own = fragment.rtcVideo.getLocalSurfaceView();
        assertTrue(own != null && own.getParent() == host.activity.findViewById(R.id.holder_myself));
        assertEquals(Collections.singleton(11), fragment.rtcVideo.mUidsList.keySet());
        fragment.callExitPage();
    }

    /** The teacher puts the pupil on stage (setOnAir, alone): the own camera comes up over the courseware; taken down, it is back in its frame. */
    @Test
    @Config(qualifiers = "w1280dp-h800dp-land-mdpi")
    public void pupilGoesOnStageOverTheCoursewareAndDownAgain() throws Exception {
        LiveClassFragment fragment = open(43);
        View own = fragment.rtcVideo.getLocalSurfaceView();
        View frame = host.activity.findViewById(R.id.holder_myself);
        JSInterface.callJsEvent(LayaCallEnum.setOnAir, "{\"uid\":" + fragment.myselfId + ",\"screenType\":1}");
        host.runUntil(() -> own.getParent() != frame && own.isShown() && own.getWidth() > 0);
        Rect video = onScreen(own);
        Rect courseware = onScreen(host.activity.findViewById(R.id.cv_laya_layout));
        assertTrue(video + " on " + courseware, own.isShown() && courseware.contains(video) && video.width() * 2 > courseware.width());

        JSInterface.callJsEvent(LayaCallEnum.setOnAir, "{\"uid\":" + fragment.myselfId + ",\"screenType\":0}");
        host.runUntil(() -> own.getParent() == frame);
        fragment.callExitPage();
        assertTrue(own.getParent() == frame);
    }

    /** 小明 and 小红 come into the room and go on stage together (upAndDownStage, then the onAir list): each window lies on the courseware, none over another, each with its name; down again, none shows. */
    @Test
    @Config(qualifiers = "w1280dp-h800dp-land-mdpi")
    public void classmatesOnStageLieSideBySideOnTheCourseware() throws Exception {
        LiveClassFragment fragment = openWithClassmates();
        io.agora.rtc.IRtcEngineEventHandler room = ReflectionHelpers.getField(fragment.rtcVideo, "mHandler"); // the room's own callbacks
        room.onUserJoined(5, 0);
        room.onUserJoined(6, 0);
        Map<Integer, ? extends View> videos = fragment.rtcVideo.monitorVideoSurface;
        Rect courseware = onScreen(host.activity.findViewById(R.id.cv_laya_layout));
        for (int list = 0; list < 2; list++) {
            if (list == 0) {
                JSInterface.callJsEvent(LayaCallEnum.upAndDownStage, "{\"students\":[{\"id\":5,\"status\":1},{\"id\":6,\"status\":1}]}");
            } else {
                JSInterface.callJsEvent(LayaCallEnum.mate, "{\"mainType\":1,\"minorType\":\"onAir\",\"data\":[[1,\"onAir\",[6,5]]]}");
            }
            host.runUntil(() -> videos.size() == 2 && videos.values().stream().allMatch(v -> v.isShown() && v.getWidth() > 0));
            Rect[] windows = new Rect[2];
            for (int i = 0; i < 2; i++) {
                View window = (View) videos.get(5 + i).getParent().getParent();
                android.widget.TextView name = window.findViewById(R.id.onair_user_name);
                windows[i] = onScreen(window);
                assertTrue(windows[i] + " on " + courseware, courseware.contains(windows[i]));
                assertTrue(name.getText() + " unseen", (i == 0 ? "小明" : "小红").contentEquals(name.getText()) && name.isShown() && name.getWidth() > 0 && name.getHeight() > 0 && windows[i].contains(onScreen(name)));
            }
            assertFalse(windows[0] + " over " + windows[1], Rect.intersects(windows[0], windows[1]));
            JSInterface.callJsEvent(LayaCallEnum.upAndDownStage, "{\"students\":[{\"id\":5,\"status\":0},{\"id\":6,\"status\":0}]}");
            host.runUntil(() -> videos.values().stream().noneMatch(View::isShown));
        }
        fragment.callExitPage();
    }

    /** The courseware shows the AI elf: it comes up over the class in its own window, drawn from the start, a tap on it asks for the AI's help, and it goes with the class. */
    @Test
    @Config(qualifiers = "w1280dp-h800dp-land-mdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aiElfShowsOverTheClass() throws Exception {
        LiveClassFragment fragment = open(49);
        long shown = SystemClock.uptimeMillis();
        JSInterface.callJsEvent(LayaCallEnum.mate, "{\"mainType\":2,\"minorType\":\"showAISpirit\",\"data\":{\"act\":\"show\",\"page\":[]}}");
        host.runUntil(() -> fragment.aiElf != null && fragment.aiElf.getIvElfLottie().isShown() && fragment.aiElf.getIvElfLottie().getComposition() != null);
        assertTrue(fragment.aiElf != null && fragment.aiElf.getIvElfLottie().isShown());
        LottieAnimationView elf = fragment.aiElf.getIvElfLottie(); // before its replay at 5 s
        assertTrue("the elf is not drawn", SystemClock.uptimeMillis() - shown < 5000 && Color.alpha(drawn(elf).getPixel(elf.getWidth() / 2, elf.getHeight() / 2)) > 0);
        ExportJavaFunction.calls.clear();
        fragment.aiElf.getIvElfLottie().performClick();
        assertTrue(ExportJavaFunction.calls.toString(), ExportJavaFunction.calls.stream().anyMatch(c -> c.startsWith("callLaya(") && c.contains("studentSendAiHelp")));
        fragment.callExitPage();
        assertFalse(fragment.aiElf.isAttachedToWindow());
    }

    /** On the pad the waiting card's 课前动画 plays over the card: a finger on its 关闭 closes it and the class stays; 返回 still leaves the class. */
    @Test
    @Config(qualifiers = "w1280dp-h800dp-land-mdpi")
    public void waitingCardsVideoClosesAndTheClassStays() throws Exception {
        LiveClassFragment fragment = open(44);
        host.runUntil(() -> host.activity.findViewById(R.id.bnt_video).isShown());
        CoursePreviewFragmentTest.tap(host.activity.findViewById(R.id.bnt_video));
        VideoView video = CourseVideoViewInstance.getInstance().getVideoView();
        assertTrue("the video plays unseen", video.isShown() && video.isPlaying());
        View close = ((View) video.getParent()).findViewById(R.id.tv_close), back = host.activity.findViewById(R.id.iv_back);
        Rect screen = onScreen(back.getRootView());
        assertTrue("关闭 lies under 返回 or off the screen", screen.contains(onScreen(close)) && screen.contains(onScreen(back)) && !Rect.intersects(onScreen(close), onScreen(back)));
        CoursePreviewFragmentTest.tap(close);
        host.runUntil(() -> !video.isShown());
        assertTrue("关闭 left the class or the video up", fragment.isAdded() && !video.isShown() && host.activity.findViewById(R.id.bnt_video).isShown());
        CoursePreviewFragmentTest.tap(back);
        host.runUntil(() -> !fragment.isAdded());
        assertFalse("返回 kept the class", fragment.isAdded());
    }

    /** The courseware records the class (the pupil signed in, the class entered from the home page): the record server agrees, the frames go to the class's record file, and the stars at the end send it up to the server. */
    @Test
    @Config(qualifiers = "w1280dp-h800dp-land-mdpi")
    public void classRecordReachesTheServer() throws Exception {
        RouterQuickAccess.loginService().updateAccount(new Gson().fromJson("{\"klzzOlHomeAuth\":\"auth-79\",\"cookie\":{\"uid\":\"79\"},\"data\":{\"id\":\"79\"}}", UserBean.class));
        CourseAdapterClassBean course = new Gson().fromJson("{\"courseType\":1,\"liveId\":42,\"courseResourceId\":\"r\"}", CourseAdapterClassBean.class);
        MemoryFieldHolder.classBean = course; // as the home page's class entry keeps it
        ContainerHost.AFTER_TEST.add(() -> {
            MemoryFieldHolder.classBean = null;
            RouterQuickAccess.loginService().updateAccount(null);
        });
        LiveClassFragment fragment = open(host, course, new Gson().fromJson("{\"liveId\":42,\"courseType\":1,\"roomId\":\"room42\",\"teacherId\":9,\"startTime\":1}", GoClassBean.class));
        JSInterface.callJsEvent(LayaCallEnum.sendPlaybackDataToNative, "{\"args\":{\"type\":\"playbackRecord\",\"action\":\"ready\"}}");
        assertTrue(server.calls.toString(), host.runUntil(() -> fragment.recordStarted));
        assertTrue(ExportJavaFunction.calls.stream().anyMatch(c -> c.contains("sendPlaybackDataToLaya") && c.contains("\"action\":\"start\"")));
        JSInterface.callJsEvent(LayaCallEnum.sendPlaybackDataToNative, "{\"args\":{\"type\":\"playbackRecord\",\"action\":\"sendData\",\"frameData\":{\"1\":[{\"page\":3}]}}}");
        JSInterface.callJsEvent(LayaCallEnum.noticeNative, "{\"args\":{\"type\":\"receiveStars\",\"data\":{\"act\":\"show\"}}}");
        host.runUntil(() -> server.store.containsKey("playbackRecord:room42"));
        fragment.callExitPage();

        assertTrue(server.calls.toString(), server.store.containsKey("playbackRecord:room42"));
        assertEquals("{\"frameData\":{\"1\":[{\"page\":3}]}}", FileIOUtils.readFile2String(new File(KlzzFileUtils.getResourceDirectory(),
                "liveCourseDir/" + RouterQuickAccess.loginService().getUid() + "/playback_room42/playback_student.json")));
    }

    /** The small class of lesson 42 as the server gives it: its classmates are 小红 (6) and 小明 (5). */
    private LiveClassFragment openWithClassmates() throws Exception {
        GoClassBean go = ApiService.getInstance().gatewayApi().myGoClass(new GoClassRequest(42, 0, 7)).blockingFirst().getData();
        return open(host, new Gson().fromJson("{\"courseType\":1,\"liveId\":42,\"courseResourceId\":\"r\",\"chapterId\":6}", CourseAdapterClassBean.class), go);
    }

    /** A view of a window the class laid over the screen (a star, a trophy), or null. */
    private static View inWindows(int id) {
        Object global = ReflectionHelpers.callStaticMethod(ReflectionHelpers.loadClass(View.class.getClassLoader(), "android.view.WindowManagerGlobal"), "getInstance");
        return ReflectionHelpers.<List<View>>getField(global, "mViews").stream().map(root -> (View) root.findViewById(id)).filter(Objects::nonNull).findFirst().orElse(null);
    }

    /** The classmates show, faded while away; the courseware's user list gives their stars, and one the room reports comes first, in full. */
    @Test
    @Config(qualifiers = "w1280dp-h800dp-land-mdpi")
    public void classmatesShowWithTheirStarsAndWhoIsOnline() throws Exception {
        LiveClassFragment fragment = openWithClassmates();
        RecyclerView rows = host.activity.findViewById(R.id.rv_student);
        host.runUntil(() -> rows.getChildCount() == 2);
        assertEquals("小红|0|小明|0|", MainPageHost.texts(rows));
        JSInterface.callJsEvent(LayaCallEnum.updateUsers, "[{\"id\":6,\"userType\":2,\"totalScore\":5},{\"id\":9,\"userType\":1,\"totalScore\":7}]");
        fragment.rtcVideo.videoStatusListener.updateOnline(5, true, null); // 小明 comes into the room
        host.runUntil(() -> MainPageHost.texts(rows).equals("小明|0|小红|5|") && card(rows, 0).getAlpha() == 1f && card(rows, 1).getAlpha() == 0.5f);
        fragment.callExitPage();

        assertEquals("小明|0|小红|5|", MainPageHost.texts(rows));
        assertTrue("小明 faded or 小红 not", card(rows, 0).getAlpha() == 1f && card(rows, 1).getAlpha() == 0.5f);
    }

    /** A classmate's row card, the part the list dims while the classmate is away. */
    private static View card(RecyclerView rows, int row) {
        return rows.getChildAt(row).findViewById(R.id.cv_item_layout);
    }

    /** On Agora (lesson 42) 小明 coming into the room shows in full; leaving, he fades again. */
    @Test
    @Config(qualifiers = "w1280dp-h800dp-land-mdpi")
    public void classmatesComeAndGoWithTheAgoraRoom() throws Exception {
        LiveClassFragment fragment = openWithClassmates();
        RecyclerView rows = host.activity.findViewById(R.id.rv_student);
        host.runUntil(() -> rows.getChildCount() == 2);
        IRtcEngineEventHandler room = ReflectionHelpers.getField(fragment.rtcVideo, "mHandler"); // the handler the engine tells the room to
        room.onUserJoined(5, 0);
        assertTrue("小明 not online", host.runUntil(() -> MainPageHost.texts(rows).equals("小明|0|小红|0|") && card(rows, 0).getAlpha() == 1f));
        room.onUserOffline(5, 0);
        assertTrue("小明 still online", host.runUntil(() -> card(rows, 0).getAlpha() == 0.5f && card(rows, 1).getAlpha() == 0.5f));
        fragment.callExitPage();
    }

    /** On TRTC (lesson 45) 小明 comes into the room; a star for 小红, away, leaves her row faded when its change has shown; 小明 leaving fades him again. */
    @Test
    @Config(qualifiers = "w1280dp-h800dp-land-mdpi")
    public void classmatesComeAndGoWithTheTrtcRoomAndAStarKeepsTheAwayFaded() throws Exception {
        GoClassBean go = ApiService.getInstance().gatewayApi().myGoClass(new GoClassRequest(45, 0, 8)).blockingFirst().getData();
        LiveClassFragment fragment = open(host, new Gson().fromJson("{\"courseType\":1,\"liveId\":45,\"courseResourceId\":\"r\",\"chapterId\":6}", CourseAdapterClassBean.class), go);
        RecyclerView rows = host.activity.findViewById(R.id.rv_student);
        host.runUntil(() -> rows.getChildCount() == 2);
        TrtcCloudJni room = ReflectionHelpers.getField(TRTCCloud.sharedInstance(host.activity), "e"); // the SDK's side the room's events come in by
        room.onUserOnline("5");
        assertTrue("小明 not online", host.runUntil(() -> MainPageHost.texts(rows).equals("小明|0|小红|0|") && card(rows, 0).getAlpha() == 1f));
        JSInterface.callJsEvent(LayaCallEnum.updateUsers, "[{\"id\":6,\"userType\":2,\"totalScore\":5}]");
        host.runUntil(() -> MainPageHost.texts(rows).equals("小明|0|小红|5|") && !rows.isAnimating());
        assertTrue("小红 shows online after her star", rows.getChildAt(1).getAlpha() == 1f && card(rows, 1).getAlpha() == 0.5f);
        room.onUserOffline("5", 0);
        assertTrue("小明 still online", host.runUntil(() -> card(rows, 0).getAlpha() == 0.5f && card(rows, 1).getAlpha() == 0.5f));
        fragment.callExitPage();
    }

    /** The teacher gives a classmate two stars: they fly over the screen onto the classmate's count; a trophy then shows. */
    @Test
    @Config(qualifiers = "w1280dp-h800dp-land-mdpi")
    public void starsFlyToTheClassmateGivenThem() throws Exception {
        LiveClassFragment fragment = openWithClassmates();
        RecyclerView rows = host.activity.findViewById(R.id.rv_student);
        host.runUntil(() -> rows.getChildCount() == 2);
        JSInterface.callJsEvent(LayaCallEnum.addScore, "{\"idList\":[6],\"numList\":[2],\"groupId\":0}");
        for (int task = 0; task < 1000 && inWindows(R.id.trans_image) == null; task++) {
            shadowOf(Looper.getMainLooper()).runOneTask(); // task by task: the host runs a started animation to its end within one idle
        }
        assertTrue("no star flies", inWindows(R.id.trans_image) != null);
        host.runUntil(() -> MainPageHost.texts(rows).equals("小红|2|小明|0|"));
        assertEquals("小红|2|小明|0|", MainPageHost.texts(rows));
        assertTrue("no trophy shows", trophyShows(server.baseUrl() + "/files/banner.png"));
        fragment.callExitPage();
    }

    /** A trophy whose picture can't be had leaves no overlay over the class. */
    @Test
    @Config(qualifiers = "w1280dp-h800dp-land-mdpi")
    public void trophyWithoutItsPictureLeavesNoOverlay() throws Exception {
        LiveClassFragment fragment = openWithClassmates();
        assertTrue("no trophy shows", trophyShows(""));
        assertTrue("the trophy's overlay stays", host.runUntil(() -> inWindows(R.id.iv_lottie) == null));
        fragment.callExitPage();
    }

    /** The courseware gives 小红 a trophy with the picture at url; whether its window shows (task by task: it may go within one idle). */
    private static boolean trophyShows(String url) {
        JSInterface.callJsEvent(LayaCallEnum.mate, "{\"mainType\":1,\"minorType\":\"playUpgradeTrophyEffects\",\"data\":{\"studentId\":6,\"trophyUrl\":\"" + url + "\",\"trophyDescribe\":\"计算小能手\"}}");
        for (int task = 0; task < 1000 && inWindows(R.id.iv_lottie) == null; task++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        return inWindows(R.id.iv_lottie) != null;
    }

    /** The teacher's random invitation names a pupil the class list lacks, then 小红: the invitation shows with the one it knows, then goes. */
    @Test
    @Config(qualifiers = "w1280dp-h800dp-land-mdpi")
    public void randomInvitationShowsWhenItNamesOneNotInTheList() throws Exception {
        LiveClassFragment fragment = openWithClassmates();
        JSInterface.callJsEvent(LayaCallEnum.webPad, "{\"args\":{\"type\":\"randomInvitedComplete\",\"data\":\"{\\\"studentList\\\":[99,6]}\"}}");
        assertTrue("no invitation shows", host.runUntil(() -> inWindows(R.id.list_result) != null));
        assertEquals(1, ((ViewGroup) ((ViewGroup) inWindows(R.id.list_result)).getChildAt(0)).getChildCount());
        assertTrue("the invitation stays", host.runUntil(() -> inWindows(R.id.list_result) == null));
        fragment.callExitPage();
    }

    /** The courseware forms teams: the class's teams show with their stars, as the server has them. */
    @Test
    @Config(qualifiers = "w1280dp-h800dp-land-mdpi")
    public void teamsShowWhenTheCoursewareFormsThem() throws Exception {
        LiveClassFragment fragment = open(42);
        JSInterface.callJsEvent(LayaCallEnum.mate, "{\"mainType\":1,\"minorType\":\"groupClass\",\"data\":[[2,\"groupClass\",{\"type\":1,\"group\":[[6],[8]]}]]}");
        RecyclerView teams = host.activity.findViewById(R.id.rv_team);
        host.runUntil(() -> teams.getChildCount() == 2);
        fragment.callExitPage();

        assertEquals(server.calls.toString(), "3|5|", MainPageHost.texts(teams));
    }

    /** A finger's touch at (x, y) on the screen, down and up; the click it makes has run. */
    static void press(ContainerHost host, float x, float y) {
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            host.activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger's tap at the view's centre. */
    static void pressCentre(ContainerHost host, View view) {
        Rect at = onScreen(view);
        press(host, at.centerX(), at.centerY());
    }

    /** Whether the parents' check (the menu's 求助) shows. */
    static boolean parentCheckShows() {
        return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_topic) != null;
    }

    /** A finger at the centre of the menu's 求助 opens the parents' check; one at 声音's mutes the teacher, and 声音 then looks unlike before. */
    @Test
    @Config(qualifiers = "w1280dp-h800dp-land-mdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void menuButtonsAnswerAFingerAtTheirCentre() throws Exception {
        LiveClassFragment fragment = open(49);
        View sound = host.activity.findViewById(R.id.iv_sound);
        int speaking = drawn(sound).getPixel(sound.getWidth() / 2, sound.getHeight() / 2);
        pressCentre(host, host.activity.findViewById(R.id.ll_sound));
        int muted = drawn(sound).getPixel(sound.getWidth() / 2, sound.getHeight() / 2);
        pressCentre(host, host.activity.findViewById(R.id.ll_help));
        boolean checked = host.runUntil(LiveClassFragmentTest::parentCheckShows);
        fragment.callExitPage();

        assertTrue("声音 looks the same muted", muted != speaking);
        assertTrue("求助 opens no parents' check", checked);
    }

    /** With the overlay allowed, 护眼 opens its panel whole on the screen; its switch turns the shield on, a finger at either end of its bar tints at the first or last level, and 护眼 closes it again. */
    @Test
    @Config(qualifiers = "w1280dp-h800dp-land-mdpi")
    public void eyeProtectionPanelOpensWholeAndTintsFromFirstToLastLevel() throws Exception {
        ShadowSettings.setCanDrawOverlays(true); // the user allowed the app to draw over other apps
        ContainerHost.AFTER_TEST.add(() -> { // the shield and its settings are the app's: leave them off
            KlzzSpUtils.setEyeshield(false);
            KlzzSpUtils.setEyeshieldLevel(4);
            EyeshieldWindow.getInstance(host.activity.getApplication()).cancel();
        });
        LiveClassFragment fragment = open(49);
        View panel = host.activity.findViewById(R.id.cl_eyes_layout);
        pressCentre(host, host.activity.findViewById(R.id.ll_eyes));
        host.runUntil(() -> panel.isShown() && panel.getWidth() > 0);
        Rect opened = onScreen(panel);
        assertTrue(opened + " off the screen", onScreen(host.activity.getWindow().getDecorView()).contains(opened));
        pressCentre(host, host.activity.findViewById(R.id.sb_switch));
        Rect bar = onScreen(host.activity.findViewById(R.id.sb_progress));
        View shield = EyeshieldWindow.getInstance(host.activity.getApplication()).getContentView();
        press(host, bar.right - 1, bar.centerY());
        int last = ((ColorDrawable) shield.getBackground()).getColor();
        press(host, bar.left + 1, bar.centerY());
        int first = ((ColorDrawable) shield.getBackground()).getColor();
        pressCentre(host, host.activity.findViewById(R.id.ll_eyes));
        host.runUntil(() -> !panel.isShown());
        fragment.callExitPage();

        assertEquals(0x40FF6600, last);
        assertEquals(0x20FFCC99, first);
        assertFalse("护眼 leaves its panel open", panel.isShown());
    }
}
