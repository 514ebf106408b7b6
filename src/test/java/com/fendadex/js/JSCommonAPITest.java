package com.fendadex.js;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.blankj.utilcode.util.FileIOUtils;
import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.base.BaseApp;
import com.fendadex.obberen.pad.manager.ModulesStatusManager;
import com.fendadex.obberen.pad.utils.KlzzFileUtils;
import com.fendadex.think.mainpage.MainPageHost;
import com.fendadex.think.mainpage.splash.OnHost;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.obberen.lib.WebSocketController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import layaair.game.browser.ExportJavaFunction;

/** The page's disk storage, folders, logs, data reports and native socket, each called as the page's script calls them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class JSCommonAPITest extends OnHost {

    private boolean answered(String text) {
        return ExportJavaFunction.calls.stream().anyMatch(c -> c.startsWith("callLaya(") && c.contains(text));
    }

    @Test
    public void storedValueIsReadBackWithItsType() throws Exception {
        assertTrue("the page's courseware view is not up", host.runUntil(host.activity::isLayaEnable));
        new JSCommonAPI().setLocalStorage("{\"key\":\"lastLesson\",\"value\":\"42\"}");
        new JSCommonAPI().getLocalStorage("{\"key\":\"lastLesson\"}");
        host.runUntil(() -> answered("\"cmd\":\"getLocalStorage\""));
        assertTrue(ExportJavaFunction.calls.toString(),
                answered("\"cmd\":\"getLocalStorage\",\"action\":\"getLocalStorage\",\"data\":{\"key\":\"lastLesson\",\"value\":\"42\"}"));
    }

    /** The courseware asks for a folder for its screenshot: it is made in the courseware folder, the last shot there goes, and the page gets the file's path. */
    @Test
    public void folderForAScreenshotIsMadeAndItsPathGiven() throws Exception {
        assertTrue("the page's courseware view is not up", host.runUntil(host.activity::isLayaEnable));
        File shot = new File(KlzzFileUtils.getLayaResPath(), "shots/l7/answer.png");
        FileIOUtils.writeFileFromString(shot, "the last lesson's shot");
        new JSCommonAPI().createFolder("shots/l7", "shots/l7/answer.png:full");
        assertTrue(shot.getParentFile().isDirectory());
        assertFalse(shot.exists());
        assertTrue(ExportJavaFunction.calls.toString(), ExportJavaFunction.calls.contains("createFolder(" + shot.getPath() + ")"));
    }

    /** A learning report (type 6) goes to the learning data server while the app config's switch is on. */
    @Test
    public void learningReportReachesTheServer() throws Exception {
        assertTrue("the page's courseware view is not up", host.runUntil(host.activity::isLayaEnable));
        JSCommonAPI.reportData("{\"type\":\"6\",\"data\":{\"param\":{\"lessonId\":7,\"answer\":\"B\"}}}");
        host.runUntil(() -> server.store.containsKey("learningData"));
        assertEquals(server.calls.toString(), JsonParser.parseString("{\"lessonId\":7,\"answer\":\"B\"}"),
                JsonParser.parseString(String.valueOf(server.store.get("learningData"))));
    }

    /** The page's error log line is written to the course log; its video progress lines are not. */
    @Test
    public void pageErrorIsLoggedButNotItsVideoProgress() throws Exception {
        new JSCommonAPI().log("{\"level\":\"error\",\"msg\":\"lesson 7 failed to load\"}");
        new JSCommonAPI().log("{\"level\":\"error\",\"msg\":\"progress\",\"videoTime\":12}");
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("lesson 7 failed to load")));
        assertFalse(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("videoTime")));
    }

    /** With the native socket's trial off for the pupil, the page asking for a native client is told there is none (-1). */
    @Test
    public void nativeSocketSwitchedOffAnswersNoClient() throws Exception {
        server.on("/api-class/aic-student-core/Abtest/getUserModulesStatus", call -> { // the trial is off for every pupil
            JsonObject modules = server.dataJson("obberen/modules_status.json");
            modules.getAsJsonObject("iOSLiveNativeSocket").addProperty("status", 0);
            return modules;
        });
        MainPageHost.signIn(server, "13900005152"); // a change of user fetches the modules again
        host.runUntil(() -> ReflectionHelpers.getField(ModulesStatusManager.Holder.instance, "mModulesStatusBean") != null);
        // The socket's state stays with WebSocketController for the run: a live class an earlier test opened left it on.
        ReflectionHelpers.setField(WebSocketController.getInstance(), "nativeSocketState", 0);
        new JSCommonAPI(); // the page's script object
        JSCommonAPI.nativeWebSocket("{\"args\":{\"dataType\":\"webSocketCreateClient\",\"data\":{\"endpointId\":null,"
                + "\"message\":\"{\\\"fullUrl\\\":\\\"wss://class.example/socket\\\"}\"}}}");
        assertTrue(ExportJavaFunction.calls.toString(), answered("\"dataType\":\"onNativeSocketCreate\",\"data\":\"{\\\"edpId\\\":\\\"-1\\\"}\""));
    }

    /** The courseware reports that its resources failed to load: the pupil is offered to clear the course files, and agreeing twice clears them. */
    @Test
    public void resourceLoadErrorClearsTheCourseFilesWhenAgreed() throws Exception {
        assertTrue("the page's courseware view is not up", host.runUntil(host.activity::isLayaEnable));
        File course = new File(KlzzFileUtils.getCommonCoursePath(), "c9/index.js");
        FileIOUtils.writeFileFromString(course, "var lesson = 9;");
        new JSCommonAPI().noticeNative("{\"args\":{\"type\":\"resLoadError\",\"data\":{}}}");
        assertTrue("no load-error dialog", host.runUntil(() -> MainPageHost.clickInDialog(R.id.tv_message_confirm)));
        assertTrue("no clear-cache dialog", host.runUntil(() -> MainPageHost.clickInDialog(R.id.tv_message_confirm)));
        host.runUntil(() -> !course.exists());
        assertFalse(course.getPath(), course.exists());
    }
}
