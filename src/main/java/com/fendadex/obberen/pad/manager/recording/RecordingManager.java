/*
 * Decides from the login state and a static operation mode whether recording upload is on, and
 * walks a recording directory laid out as one folder per uid holding one folder per room id,
 * handing each room's leftover data to a RecordingChannel for upload. For the logged-in user's
 * rooms, a channel record status query on the IO scheduler decides whether the channel starts as
 * class over; other users' rooms always do. The mode field starts at 0, which counts as closed, so
 * checkLeftOverData does nothing until setOperationMode sets 1, 2 or 3.
 */
package com.fendadex.obberen.pad.manager.recording;

import com.blankj.utilcode.util.FileUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.fendadex.common.http.HttpResponse;
import com.fendadex.common.rx.NextObserver;
import com.fendadex.common.rx.RxSchedulers;
import com.fendadex.common.utils.NumberUtils;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;
import com.fendadex.obberen.pad.http.ApiService;
import com.fendadex.obberen.pad.utils.KlzzFileUtils;
import com.fendadex.obberen.pad.utils.KlzzSpUtils;

import java.io.File;
import java.util.Map;

/**
 * desc:录播管理类
 */
public class RecordingManager {

    //运营模式
    private static int operationMode;

    /**
     * 判断录播是否关闭
     */
    static boolean checkClose() {

        // A logged-out user counts as closed before the mode is looked at.
        if (!RouterQuickAccess.loginService().isLogin()){
            return true;
        }

        // Mode 0, the field's initial value, and any value other than 1, 2 or 3 reach the final
        // return and report closed.
        switch (operationMode) {
            case 1:
                //尾号5的用户开启
                String uid = RouterQuickAccess.loginService().getUid();
                // Uses the last decimal digit of the parsed uid: uid 12345 gives 5, so recording
                // is open, while 12348 gives 8 and stays closed in this mode.
                return NumberUtils.parserInt(uid) % 10 != 5;
            case 2:
                //尾号5和8的用户开启
                uid = RouterQuickAccess.loginService().getUid();
                int end = NumberUtils.parserInt(uid) % 10;
                // Open for last digits 5 or 8: uid 12348 gives 8, so this returns false.
                return end != 5 && end != 8;
            case 3:
                // Mode 3 opens recording for every logged-in user.
                return false;
        }
        return true;
    }

    /**
     * 检查历史数据
     */
    public static void checkLeftOverData() {

        if (checkClose()) {
            return;
        }

        File recordingDir = KlzzFileUtils.getRecordingDir();
        // listFiles returns null when the directory is missing or unreadable, hence the null
        // check.
        File[] uidDirs = recordingDir.listFiles();
        if (uidDirs == null || uidDirs.length <= 0) {
            return;
        }

        for (File uidDir : uidDirs) {
            String uid = uidDir.getName();
            File[] roomIdDirs = uidDir.listFiles();
            // A uid folder with no room folders is removed and skipped.
            if (uidDir.length() == 0 || roomIdDirs == null || roomIdDirs.length == 0) {//没有数据
                uidDir.delete();
                continue;
            }
            for (File roomIdDir : roomIdDirs) {//用户下的多个房间目录
                final String roomId = roomIdDir.getName();
                // After three recorded upload failures for this uid and room, the room folder and
                // its counter are both cleared, so the data is dropped instead of retried.
                if (KlzzSpUtils.getRecordingUploadErrorCount(uid, roomId) >= 3) {//清除重试次数超过3次的数据
                    KlzzLogWriter.e("录播数据重试次数过多,移除:" + uid + "-" + roomId);
                    FileUtils.delete(roomIdDir);
                    KlzzSpUtils.clearRecordingUploadErrorCount(uid, roomId);
                    continue;
                }
                //当前登录用户的数据,先查询房间是否已下课
                if (uid.equalsIgnoreCase(RouterQuickAccess.loginService().getUid())) {
                    // The status request is asynchronous and the channel is created in its
                    // callback, so this loop moves on to the next room before the answer arrives.
                    ApiService.getInstance().PbApi().checkChannelRecordStatus(roomId)
                            .subscribeOn(RxSchedulers.getIo()).subscribe(new NextObserver<HttpResponse<JsonObject>>() {

                        @Override
                        public void onNext(HttpResponse<JsonObject> t) {
                            JsonObject data = t.getData();
                            JsonElement channelList = data.get("channelList");
                            // An absent, null, non-array or empty channelList means the room is
                            // not known as finished, so the channel starts without the class-over
                            // flag.
                            if (channelList == null || channelList.isJsonNull()
                                    || !channelList.isJsonArray() || channelList.getAsJsonArray().size() == 0) {//房间不存在或未下课

                                KlzzLogWriter.w("创建录播分片上传任务,房间"+roomId+"可能没有下课");
                                RecordingChannel.getInstance(uid, roomId, false)
                                        .startUpload();
                            } else {
                                boolean isClassOver = false;
                                for (JsonElement channelId : channelList.getAsJsonArray()) {
                                    // Each entry is compared as a string with roomId; a match
                                    // starts the channel with class over set.
                                    if (channelId.getAsString().equals(roomId)) {//房间存在并且下课,判断字符串
                                        isClassOver = true;
                                        KlzzLogWriter.w("创建录播分片上传任务,房间"+roomId+"已经下课");
                                        RecordingChannel.getInstance(uid, roomId, true)
                                                .setClassOver()
                                                .startUpload();
                                    }
                                }
                                // A non-empty list that does not contain this room is handled the
                                // same as an empty one.
                                if (!isClassOver) {
                                    KlzzLogWriter.w("创建录播分片上传任务,房间"+roomId+"可能没有下课");
                                    //未下课直接上传
                                    RecordingChannel.getInstance(uid, roomId, false)
                                            .startUpload();
                                }
                            }
                        }
                    });
                } else {
                    // Data left by a user other than the logged-in one is not queried and is
                    // started as class over.
                    KlzzLogWriter.w("创建录播上传任务-其他用户数据"+uid+",房间"+roomId+"可能没有下课");
                    RecordingChannel.getInstance(uid, roomId, true)
                            .setClassOver()
                            .startUpload();
                }
            }
        }
    }

    /**
     * 获取上传录播通道对象
     *
     * @param uid    用户id
     * @param roomId 房间id
     * @return 返回录播通道
     */
    public static RecordingChannel getInstance(String uid, String roomId) {
        // Always asks for a channel without the class-over flag.
        return RecordingChannel.getInstance(uid, roomId, false);
    }

    /**
     * 设置运营模式
     */
    public static void setOperationMode(int operationMode) {
        RecordingManager.operationMode = operationMode;
    }

    /**
     * 销毁并释放资源
     */
    public static synchronized void shutdownAndDestroyAll() {
        // Each channel is shut down before the map is cleared; synchronized, so concurrent calls
        // of this method run one after another.
        for (Map.Entry<String, RecordingChannel> entry : RecordingChannel.INSTANCE_LIST.entrySet()) {
            entry.getValue().shutdown();
        }
        RecordingChannel.INSTANCE_LIST.clear();
    }

}
