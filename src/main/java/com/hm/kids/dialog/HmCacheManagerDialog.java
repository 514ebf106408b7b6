/*
 * Shows a dialog that reports the size of the downloaded course and common lib folders and clears
 * them on confirm. show() adds up both folder sizes and offers to clean. On confirm, the files are
 * deleted on the IO scheduler. Then, back on the UI scheduler, the records are reset, silent
 * downloads are cancelled, the dialog closes and a success toast is shown. Log files are outside
 * both folders, so they are kept.
 */
package com.hm.kids.dialog;

import android.text.Spanned;

import com.blankj.utilcode.util.FileUtils;
import com.hm.kids.egret.HmCourseHandler;
import com.hm.kids.egret.HmEgretMessageHandler;
import com.hm.kids.egret.HmEgretSilentDownloadMessage;
import com.hm.kids.manager.cache.HmLocalCourseManager;
import com.hm.kids.manager.cache.HmStrategyCourse;
import com.hm.kids.manager.download.HmCourseDownloadManager;
import com.hm.kids.ui.HmCourseActivity;
import com.hm.kids.utils.HmEgretToast;
import com.hm.kids.utils.HmTextUtil;
import com.fendadex.common.rx.NextObserver;
import com.fendadex.common.rx.RxSchedulers;
import com.fendadex.obberen.pad.utils.KlzzFileUtils;

import io.reactivex.Observable;

/**
 * @description 清理缓存弹窗
 */
public class HmCacheManagerDialog {
    private HmCourseActivity activity;
    private HmEgretMessageHandler messageHandler;
    /**
     * Remembers the last dialog so show() will not open a second one while it is still showing.
     */
    private HmMessageDialog lastHmMessageDialog;


    public HmCacheManagerDialog(HmEgretMessageHandler messageHandler, HmCourseActivity activity) {
        this.messageHandler = messageHandler;
        this.activity = activity;
    }

    private static boolean clearBusinessCache() {
        // 只清除业务云端下载的缓存，不清除日志的缓存
        FileUtils.deleteAllInDir(HmCourseHandler.getCourseDir());
        FileUtils.deleteAllInDir(HmCourseHandler.getCommonLibDir());
        // Always returns true, because RxJava 2 fromCallable must not emit null; it does not
        // report whether the deletes worked.
        return true;
    }

    private void doConfirmCleanAction(HmMessageDialog dialog) {
        // Deletion runs off the UI thread. autoDispose drops the result if the activity's
        // lifecycle ends first, so the record resets and the toast are then skipped.
        Observable.fromCallable(HmCacheManagerDialog::clearBusinessCache)
                .subscribeOn(RxSchedulers.getIo())
                .observeOn(RxSchedulers.getUi())
                .as(activity.autoDispose())
                .subscribe(new NextObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        // The records are reset only after the files are gone, so the stored state
                        // matches the now empty folders.
                        HmLocalCourseManager.execute(new HmStrategyCourse.RemoveRecord());
                        HmCourseDownloadManager.cleanCourseDownloadRecord();
                        // Stops silent downloads that would otherwise refill the folders just
                        // emptied.
                        HmEgretSilentDownloadMessage.sendCancelMassage();
                        dialog.dismiss();
                        showClearFinishToast();
                    }
                });
    }

    private static long getBusinessCacheSize() {
        // 只统计业务云端下载的缓存的大小，不统计日志的大小
        return FileUtils.getLength(HmCourseHandler.getCourseDir())
                + FileUtils.getLength(HmCourseHandler.getCommonLibDir());
    }

    /**
     * 展示清理完毕的提示
     */
    private void showClearFinishToast() {
        HmEgretToast.showSuccess(messageHandler, "缓存已清理");
    }

    public void show() {
        // A dialog must not be attached to an activity that is finishing or destroyed.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        // A repeat tap while the dialog is open is ignored.
        if (lastHmMessageDialog != null && lastHmMessageDialog.isShowing()) {
            return;
        }

        long businessCacheSize = getBusinessCacheSize();

        // A negative total skips the dialog and shows "缓存已清理" straight away, as if the cache had
        // been cleared.
        if (businessCacheSize < 0) {
            showClearFinishToast();
            return;
        }

        // byte2FitMemorySize formats the byte count as a readable size, and the message shows it
        // in #ffff00.
        String cacheSize = KlzzFileUtils.byte2FitMemorySize(businessCacheSize);
        Spanned content = HmTextUtil.htmlText()
                .addSpan("已缓存")
                .addSpan(cacheSize, "#ffff00")
                .addSpan("编程课程资源")
                .create();

        lastHmMessageDialog = HmMessageDialog.newBuild(activity)
                .setTitle("清理缓存")
                .setMessage(content)
                .setCancelable(true)
                .setCancelText("取消")
                .setConfirmText("确认清理")
                .setOnConfirmClickListener(new HmMessageDialog.OnViewClickListener() {
                    @Override
                    public void onClick(HmMessageDialog dialog) {
                        // Deletion is asynchronous, so the dialog stays open until onNext
                        // dismisses it.
                        doConfirmCleanAction(dialog);
                    }
                })
                .setOnCancelClickListener(new HmMessageDialog.OnViewClickListener() {
                    @Override
                    public void onClick(HmMessageDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .build();
        lastHmMessageDialog.show();
    }
}
