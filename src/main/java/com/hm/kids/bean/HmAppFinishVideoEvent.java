/*
 * Measures how long a video ran from start() to sensorsToEvent and sends it as
 * programming_app_finish_vedio, with end_way 1 when it finished and 2 otherwise.
 */
package com.hm.kids.bean;

import com.hm.kids.event.HmSensorsEventSender;
import com.hm.kids.utils.NumberUtil;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;

//programming_app_finish_vedio
public class HmAppFinishVideoEvent {

    private static long startTime = 0;

    private static double getTimeLong() {
        return NumberUtil.formatEventTime(System.currentTimeMillis() - startTime);
    }

    public static void sensorsToEvent(boolean isFinish) {
        if (startTime == 0) {
            KlzzLogWriter.i("发送埋点数据失败，原因：没有100161回调设置初始时间 programming_app_finish_vedio");
            return;
        }

        HmSensorsEventSender.with("programming_app_finish_vedio")
                .putContent("timelong", getTimeLong() + "")
                .putContent("end_way", isFinish ? "1" : "2")
                .send();

        // Cleared after each send, so one start() yields at most one event.
        startTime = 0;
    }

    public static void start() {
        startTime = System.currentTimeMillis();
    }
}
