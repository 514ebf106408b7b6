package com.fendadex.think.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.LiveData;

import com.fendadex.common.utils.NumberUtils;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.bean.ChatLogListBean;
import com.fendadex.think.live.bean.StudentStatusInfoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.function.BooleanSupplier;

/** The large class's channel messages: each protocol goes to its parser and lands in the screen's state. */
@RunWith(RobolectricTestRunner.class)
public class BigLiveViewModelTest {
    private final BigLiveViewModel model = new BigLiveViewModel();

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 30_000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) { // up to 30 s: a loaded or slower machine answers later
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void chatMessagesArriveAsOneLog() throws Exception {
        LiveData<ChatLogListBean> chat = model.chatDataLiveData();
        model.processData("{\"protocol\":211,\"data\":[{\"content\":\"老师好\",\"uid\":5,\"name\":\"小明\"},{\"content\":\"我会了\",\"uid\":6,\"name\":\"小红\"}]}");
        await(() -> chat.getValue() != null);

        assertEquals(2, chat.getValue().getTotal());
        assertEquals("我会了", chat.getValue().getList().get(1).getContent());
    }

    @Test
    public void banStatusBansChat() throws Exception {
        LiveData<Boolean> ban = model.banChatLiveData();
        model.processData("{\"protocol\":210,\"data\":{\"status\":1}}");
        await(() -> ban.getValue());

        assertTrue(ban.getValue());
    }

    /** The pupil's own row sets the ban; the list keeps only the classmates (not the pupil, not the teacher). */
    @Test
    public void studentStatusMutesSelfAndListsClassmates() throws Exception {
        int self = NumberUtils.parserInt(RouterQuickAccess.loginService().getUid());
        int classmate = self + 100;
        int teacher = self + 200;
        model.setTeacherId(teacher);
        LiveData<Boolean> ban = model.banChatLiveData();
        LiveData<List<StudentStatusInfoBean>> classmates = model.statusDataLiveData();
        model.processData("{\"protocol\":212,\"data\":{\"studentInfoList\":[{\"uid\":" + self + ",\"muteStatus\":1,\"onlineStatus\":1},"
                + "{\"uid\":" + classmate + ",\"muteStatus\":0,\"onlineStatus\":1},{\"uid\":" + teacher + ",\"muteStatus\":0,\"onlineStatus\":1}]}}");
        await(() -> classmates.getValue() != null);

        assertTrue(ban.getValue());
        assertEquals(1, classmates.getValue().size());
        assertEquals(classmate, classmates.getValue().get(0).getUid());
    }
}
