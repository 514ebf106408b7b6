package com.fendadex.think.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fendadex.js.JSCommonAPI;
import com.fendadex.obberen.pad.ui.laya2.ContainerHost;
import com.fendadex.obberen.pad.ui.view.LecternTakePictureLayout;
import com.fendadex.think.mainpage.splash.WithServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/** Photo homework from the H5 page: the photos taken are put on the cloud store, each under its own key, handed in, and the teacher's review shows; a hand-in over a newer one is refused. */
@RunWith(RobolectricTestRunner.class)
public class HomeworkPracticeFragmentTest extends WithServer {
    private ContainerHost host;
    private HomeworkPracticeFragment fragment;
    private File photo;

    /** The H5 page opens the photo homework of live 43, and a photo is taken for it on its camera page. */
    @Before
    public void setUp() throws Exception {
        server.calls.clear();
        host = new ContainerHost(server);
        host.runUntil(host.activity::isLayaEnable);
        new JSCommonAPI().msgH5(new JSONObject("{\"action\":\"requestOpenView\",\"msgid\":\"5\",\"data\":{\"module\":\"\","
                + "\"subModule\":\"submit_homework_photo\",\"param\":{\"chapterName\":\"认识图形\",\"liveId\":43}}}"));
        host.runUntil(() -> host.activity.getTopFragment() instanceof HomeworkPracticeFragment);
        fragment = (HomeworkPracticeFragment) host.activity.getTopFragment();
        TextView more = fragment.requireView().findViewById(R.id.btn_select_more_photo);
        host.runUntil(() -> more.getText().toString().contains("0/")); // the homework fetched: nothing handed in yet

        shadowOf(host.activity.getApplication()).grantPermissions(Manifest.permission.CAMERA); // the camera allowed
        photo = takePhoto("homework7.jpg", Color.GREEN, 1);
    }

    /** A photo taken on the homework's camera page (this host has no camera to take it), the page then holding count photos. */
    private File takePhoto(String name, int color, int count) throws Exception {
        File shot = new File(host.activity.getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(shot)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        fragment.requireView().findViewById(R.id.btn_take_photo).performClick();
        host.runUntil(() -> host.activity.getTopFragment() instanceof HomeworkPracticeTakePicFragment);
        LecternTakePictureLayout camera = (LecternTakePictureLayout) ((Fragment) host.activity.getTopFragment()).requireView();
        camera.getOnTakePhotoListener().onPhotoTaken(shot.getPath());
        TextView more = fragment.requireView().findViewById(R.id.btn_select_more_photo);
        host.runUntil(() -> more.getText().toString().contains(count + "/"));
        return shot;
    }

    private static long fetches() {
        return server.calls.stream().filter(c -> c.endsWith("/getAfterClassHomeworkV2")).count();
    }

    @After
    public void tearDown() {
        server.store.remove("homework.photos:7");
    }

    /** On a pad the photos picked, then handed in, show in their card on the first screen, with 提交作业, then 批改记录, and 返回. */
    @Test
    @Config(qualifiers = "w1280dp-h800dp-land-mdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void photosShowOnThePadsFirstScreen() throws Exception {
        takePhoto("homework7b.jpg", Color.BLUE, 2);
        View page = fragment.requireView();
        assertTrue("the photo is not seen", host.runUntil(() -> photoColour() == Color.GREEN));
        assertTrue(onFirstScreen(page.findViewById(R.id.btn_upload)) && onFirstScreen(page.findViewById(R.id.iv_back_homework)));

        page.findViewById(R.id.btn_upload).performClick();
        host.runUntil(() -> page.findViewById(R.id.btn_review_record).isShown());
        assertTrue("the handed-in photo is not seen", host.runUntil(() -> photoColour() == Color.GREEN));
        assertTrue(onFirstScreen(page.findViewById(R.id.btn_review_record)) && onFirstScreen(page.findViewById(R.id.iv_back_homework)));
    }

    /** Whether the view lies whole on the screen as the page opens (nothing scrolled). */
    private static boolean onFirstScreen(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        DisplayMetrics screen = view.getResources().getDisplayMetrics();
        return view.isShown() && at[1] >= 0 && at[1] + view.getHeight() <= screen.heightPixels && at[0] + view.getWidth() <= screen.widthPixels;
    }

    /** The colour the screen draws at the middle of the works' card on the first screen, to the nearest of green and blue (the photos'), else 0. */
    private int photoColour() {
        View card = fragment.requireView().findViewById(R.id.cd_works);
        View screen = host.activity.getWindow().getDecorView();
        if (!onFirstScreen(card) || card.getHeight() == 0) {
            return 0;
        }
        Bitmap drawn = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(drawn));
        int[] at = new int[2];
        card.getLocationOnScreen(at);
        int pixel = drawn.getPixel(at[0] + card.getWidth() / 4, at[1] + card.getHeight() / 2);
        return Color.red(pixel) < 80 && Color.green(pixel) > 170 && Color.blue(pixel) < 80 ? Color.GREEN
                : Color.red(pixel) < 80 && Color.blue(pixel) > 170 && Color.green(pixel) < 80 ? Color.BLUE : 0;
    }

    /** Two photos handed in: each is kept on the cloud store. */
    @Test
    public void photosAreUploadedHandedInAndReviewed() throws Exception {
        File second = takePhoto("homework7b.jpg", Color.BLUE, 2);
        fragment.requireView().findViewById(R.id.btn_upload).performClick();
        TextView comment = fragment.requireView().findViewById(R.id.tv_comment_text);
        host.runUntil(() -> comment.getText().length() > 0);

        JsonObject handedIn = (JsonObject) server.store.get("homework.photos:7");
        assertNotNull(String.valueOf(server.calls), handedIn);
        assertEquals(2, handedIn.getAsJsonArray("fileIds").size());
        byte[] first = Files.readAllBytes(photo.toPath());
        byte[] other = Files.readAllBytes(second.toPath());
        List<byte[]> stored = server.store.entrySet().stream().filter(e -> e.getKey().startsWith("file:/app/student/liveWorker"))
                .map(e -> (byte[]) e.getValue()).collect(Collectors.toList());
        assertTrue(stored.stream().anyMatch(b -> Arrays.equals(b, first)));
        assertTrue(stored.stream().anyMatch(b -> Arrays.equals(b, other)));
        assertEquals("字写得很工整，继续加油！", comment.getText().toString());
    }

    @Test
    public void aHandInOverANewerOneIsRefused() throws Exception {
        // handed in meanwhile from another device
        server.store.put("homework.photos:7", JsonParser.parseString("{\"fileIds\":[],\"liveId\":43,\"homeworkId\":7,\"version\":1}"));
        long fetches = fetches();
        fragment.requireView().findViewById(R.id.btn_upload).performClick();
        host.runUntil(() -> server.calls.stream().anyMatch(c -> c.endsWith("/commitAfterClassHomework")));
        host.runUntil(() -> ShadowToast.getLatestToast() != null);

        assertEquals(0, ((JsonObject) server.store.get("homework.photos:7")).getAsJsonArray("fileIds").size());
        assertEquals(fetches, fetches()); // not fetched again
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals("作业已被更新，请刷新后再提交", toast.getText().toString()); // the server's message
    }
}
