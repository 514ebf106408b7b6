package com.fendadex.obberen.pad.ui.fragment;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.JsonObject;
import com.fendadex.common.log.LoggerWriter;
import com.fendadex.common.rx.RxSchedulers;
import com.fendadex.js.JSInterface;
import com.fendadex.obberen.pad.alilog.SLSEvent;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.arouter.RouterService;
import com.fendadex.obberen.pad.base.KlzzBaseLayaFragment;
import com.fendadex.obberen.pad.bean.H5Message;
import com.fendadex.obberen.pad.common.event.SensorsDataFlowEvent;
import com.fendadex.obberen.pad.manager.MemoryFieldHolder;
import com.fendadex.obberen.pad.ui.view.LayaBoxWrapper;
import com.fendadex.obberen.pad.utils.CourseDownloadExecutor;
import com.fendadex.obberen.pad.utils.GroupManager;

import io.reactivex.Observable;
import java.util.LinkedList;
import java.util.concurrent.TimeUnit;

/**
 * Hosts the Laya H5 page and delivers native messages to it once the page reports it is prepared.
 */
public class H5Fragment extends KlzzBaseLayaFragment implements CourseDownloadExecutor.LoadingListener {
    private Bundle mResultData;
    private JsonObject mUpgradeSend;

    private LinkedList<String> mPagePreparedH5MessagesHolder;

    /**
     * Handlers for actions reported by the H5 page. They read and reset this fragment's one-shot
     * flags.
     */
    private class H5CallNativeListenerImpl {
        public void actionOpenViewSuccess() {
        }

        /**
         * 关闭动画 android
         */
        public void actionRemoveTransAnimation() {
            endCloudAnim(null);
        }

        public void actionFlushTopUiSuccess() {

        }

        /**
         * 本地加载h5成功
         */
        public void pagePrepared() {
            //首次登陆是成功的了
            if (MemoryFieldHolder.firstStartUp) {
                SensorsDataFlowEvent.event(25, "spent_Time", "0", "Isitsuccessful", "\u6210\u529f", "reason", "");
                SLSEvent.with("startup_h5_page_prepared").setState(1).send();
            } else {
                if (reloadH5StateFlag) {
                    SensorsDataFlowEvent.endKeyTime(29, "spent_Time", "0", "Isitsuccessful", "\u6210\u529f", "reason",
                            "");
                }
                reloadH5StateFlag = false;
            }
            // Later calls take the reload branch, which ends the reload timing only when
            // reloadH5StateFlag was set.
            MemoryFieldHolder.firstStartUp = false;

            // Set by shutdownUiSuccess and consumed here once, so the shadow is repositioned only
            // after a UI shutdown.
            if (shutDownUiFlag) {
                shutDownUiFlag = false;
                refreshLayaShadowLocation();
            }
            endCloudAnim(null);
            LayaBoxWrapper.sendHideEvent();
            RouterQuickAccess.loginService().notifyAuth2H5();
            boolean hasSendNotification = false;
            // Clearing star_end before the Laya check means a disabled Laya page consumes the
            // animation without playing it.
            if (star_start && star_end) {
                star_end = false;
                if (isLayaEnable()) {
                    hasSendNotification = true;
                    JSInterface.nativeCallJSB64("{\n" +
                            "    \"action\": \"playStarAni\",\n" +
                            "    \"msgid\": \"msgid1\",\n" +
                            "    \"data\": {\n" +
                            "        \"returnCode\": 0,\n" +
                            "        \"type\": \"Android\",\n" +
                            "        \"value\": 3\n" +
                            "    }\n" +
                            "}");
                }
            }
            // Unlike the other one-shot messages, this is sent without checking isLayaEnable.
            // relationId falls back to 0 when absent.
            if (vip_start && vip_end) {
                vip_end = false;
                hasSendNotification = true;
                JSInterface.nativeCallJSB64("{\n" +
                        "  \"action\":\"recordClassEnd\",\n" +
                        "  \"msgid\":\"msgid1\",\n" +
                        "  \"data\":{\n" +
                        "    \"relationId\" : " + getArguments().getInt("relationId", 0) + "\n" +
                        "  }\n" +
                        "}");

            }

            // Both flags must be set. The end flag is cleared even when Laya is disabled or there
            // is no result data, so that message is dropped rather than retried.
            if (over_start && over_end) {
                over_end = false;
                if (isLayaEnable() && mResultData != null) {
                    hasSendNotification = true;
                    JSInterface.nativeCallJSB64("{\n" +
                            "    \"action\": \"open_ReviweCourseGetOutClass\",\n" +
                            "    \"data\": {\n" +
                            "        \"module\": \"check_and_evaluate\",\n" +
                            "        \"page\": \"assessment_center\",\n" +
                            "        \"param\": {\n" +
                            "            \"finishCount\": " + mResultData.getInt("finishCount", 0) + ",\n" +
                            "            \"subjectId\": " + mResultData.getInt("subjectId", 0) + ",\n" +
                            "            \"userReviewLogId\": " + mResultData.getInt("userReviewLogId", 0) + ",\n" +
                            "            \"courseType\": " + mResultData.getInt("courseType", 0) + "\n" +
                            "        },\n" +
                            "        \"returnCode\": 0,\n" +
                            "        \"type\": \"H5\"\n" +
                            "    },\n" +
                            "    \"msgid\": \"msgid1\"\n" +
                            "}");

                }
            }

            // Cleared whether or not it was sent, so a pending upgrade message is delivered at
            // most once.
            if (mUpgradeSend != null) {
                if (isLayaEnable()) {
                    hasSendNotification = true;
                    JSInterface.nativeCallJSB64(mUpgradeSend.toString());
                }
                mUpgradeSend = null;
            }

            //发送页面准备好之前累积的h5消息
            if (mPagePreparedH5MessagesHolder != null && mPagePreparedH5MessagesHolder.size() > 0) {
                hasSendNotification = true;
                for (String message : mPagePreparedH5MessagesHolder) {
                    H5Message.send(message);
                    LoggerWriter.i("\u53d1\u5c04\u7d2f\u79ef\u7684H5\u4e8b\u4ef6" + message);
                }
                mPagePreparedH5MessagesHolder.clear();
            }

            //首次进入h5界面后的消息
            if (!hasSendNotification) {
                //能否发射通知
                if (!((RouterService.IPush) ARouter.getInstance().build("/mainpage/pushimpl").navigation())
                        .sendH5Notification()) {
                    endCloudAnim(null);
                } else {
                    Observable
                            .timer(10, TimeUnit.SECONDS)//10秒钟之后隐藏即可
                            .observeOn(RxSchedulers.getUi())
                            .as(autoDispose())
                            .subscribe(l -> endCloudAnim(null));
                }
            } else {
                endCloudAnim(null);
            }

            // The command is only cleared after it is sent, so it waits for a later pagePrepared
            // while Laya is disabled.
            if (!StringUtils.isEmpty(GroupManager.getInstance().openFourCardCmd) && isLayaEnable()) {
                JSInterface.nativeCallJSB64(GroupManager.getInstance().openFourCardCmd);
                GroupManager.getInstance().openFourCardCmd = "";
            }
        }

        public void shutdownUiSuccess() {
            shutDownUiFlag = true;
        }
    }

    /**
     * Each start/end pair must both be true for pagePrepared to send its message. Only the end
     * flag is reset there.
     */
    public boolean star_start;
    public boolean star_end;

    public boolean over_start;
    public boolean over_end;
    public boolean vip_start;
    public boolean vip_end;

    private boolean shutDownUiFlag;

    interface OnGubiTokenListener {
        void onGet();

        void onFailed();
    }

    boolean reloadH5StateFlag;
}
