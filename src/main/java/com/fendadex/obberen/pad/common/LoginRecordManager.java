/*
 * Keeps today's login failures in persistent storage and reports them. On an IO thread, each
 * failure drops records not from today and appends a new record with the current time and message.
 * It then saves the list and sends it as analytics event 15.
 */
package com.fendadex.obberen.pad.common;

import com.blankj.utilcode.util.TimeUtils;
import com.fendadex.common.rx.RxSchedulers;
import com.fendadex.obberen.pad.bean.LoginErrorRecordBean;
import com.fendadex.obberen.pad.bean.LoginErrorRecordBeanDoKV;
import com.fendadex.obberen.pad.common.event.MTAEvent;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * 保存登录失败记录和上报数据
 */
public class LoginRecordManager {

    /**
     * 登录失败
     *
     * @param e 失败原因
     */
    public static void failure(Throwable e) {
        // Nothing observes the result; the bare subscribe() only starts the work on the IO
        // scheduler.
        Observable.just(true).subscribeOn(RxSchedulers.getIo()).doOnNext(aBoolean -> {
            List<LoginErrorRecordBean.Record> records = LoginErrorRecordBeanDoKV.newInstance().getRecords();
            if (records == null) {
                records = new ArrayList<>(10);
            }
            // The index advances only when nothing was removed, so consecutive stale records are
            // not skipped.
            for (int i = 0; i < records.size(); ) {
                if (!TimeUtils.isToday(records.get(i).getTime())) {
                    records.remove(i);
                } else {
                    i++;
                }
            }
            records.add(new LoginErrorRecordBean.Record(System.currentTimeMillis(), e.getMessage()));
            LoginErrorRecordBeanDoKV.newInstance().setRecords(records);
            //MTA上报
            MTAEvent.event(15, "failReason", records.toString());
        }).subscribe();
    }
}
