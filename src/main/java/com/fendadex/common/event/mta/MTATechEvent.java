/*
 * Turns an integer event code into a registered event, with an id, a description name and a
 * normative name, and fires it with the caller's parameters. The static event method asks get for
 * a new MTATechEvent on each call, then calls the inherited sendEvent on it. No state is kept
 * between calls. Codes fall into groups: general errors and state changes, resource and network
 * failures, courseware upload steps, and the 201 to 207 range, whose normative names share a
 * prefix.
 */
package com.fendadex.common.event.mta;

import com.fendadex.common.event.EventCore;

/**
 * MTA 自定义事件ID 注册
 *
 */
public class MTATechEvent extends EventCore {
    /**
     * Passes all three values to EventCore unchanged; in the code shown, get is the only caller.
     */
    public MTATechEvent(int id, String mTADesc, String normativeEvent) {
        super(id, mTADesc, normativeEvent);
    }

    /**
     * Looks up the code and then sends it, so event(2, x) builds id 2 with "onConnectionLost" and
     * "on_connection_lost" and calls sendEvent(x). A code with no case still reaches sendEvent,
     * but with id -1.
     */
    public static void event(int event, Object... params) {
        get(event).sendEvent(params);
    }


    /**
     * Builds a new object on every call. The id starts equal to the code and changes only in the
     * default branch, so each matched case keeps its code as its id.
     */
    private static MTATechEvent get(int event) {
        int id = event;
        String mTADesc = "";
        String normativeEvent = "";
        switch (event) {
            case 1:
                mTADesc = "loginStateError";
                normativeEvent = "login_state_error";
                break;
            case 2:
                mTADesc = "onConnectionLost";
                normativeEvent = "on_connection_lost";
                break;
            case 3:
                mTADesc = "onRejoinChannel";
                normativeEvent = "on_rejoin_channel";
                break;
            case 4:
                mTADesc = "onRxBusErrorCatch";
                normativeEvent = "on_rxbus_error_catch";
                break;
            case 5:
                // The chained assignment gives both names the same text. Codes whose description
                // and normative name match use this form.
                mTADesc = normativeEvent = "log_init";
                break;
            case 117:
                mTADesc = normativeEvent = "RES_UPLOAD_ERROR";
                break;
            case 118:
                mTADesc = normativeEvent = "RES_DOWNLOAD_ERROR";
                break;
            case 119:
                mTADesc = normativeEvent = "NET_WORK_FAILURE";
                break;
            case 120:
                mTADesc = "PLAY_BACK_ERROR";
                // The normative name here is a separate name, not a snake_case form of the
                // description, so code 120 reports under "open_failHelp".
                normativeEvent = "open_failHelp";
                break;
            case 121:
                mTADesc = "highDefense";
                normativeEvent = "high_defense";
                break;
            case 122:
                mTADesc = "pushMessageOpenDelay";
                normativeEvent = "push_message_open_delay";
                break;
            case 123:
                mTADesc = normativeEvent = "md5CheckFailure";
                break;
            case 124:
                mTADesc = normativeEvent = "storage_no_space";
                break;
            case 125:
                mTADesc = normativeEvent = "networkRequestFailure";
                break;
            case 126:
                mTADesc = normativeEvent = "zipDownloadFailure";
                break;
            case 127:
                mTADesc = normativeEvent = "unzipFailure";
                break;
            case 128:
                mTADesc = normativeEvent = "h5_js_error";
                break;
            case 129:
                mTADesc = normativeEvent = "coursewareReportData";
                break;
            case 200:
                mTADesc = "layaReportData";
                normativeEvent = "send_layaReportData";
                break;

            case 201:
                mTADesc = "agoraNetworkQuality";
                // Each case from 201 to 207 builds its normative name by adding "tap_" to the
                // description. For example, 201 gives "tap_agoraNetworkQuality". This line must
                // run after the description is set in the case.
                normativeEvent = "tap_" + mTADesc;
                break;
            case 202:
                mTADesc = "agoraJoinSuccess";
                normativeEvent = "tap_" + mTADesc;
                break;
            case 203:
                mTADesc = "agoraFirstRemoteVideoFrame";
                normativeEvent = "tap_" + mTADesc;
                break;
            case 204:
                mTADesc = "agoraFirstRemoteAudioFrame";
                normativeEvent = "tap_" + mTADesc;
                break;
            case 205:
                mTADesc = "agoraConnectionStateChanged";
                normativeEvent = "tap_" + mTADesc;
                break;
            case 206:
                mTADesc = "agoraRemoteVideoStateChanged";
                normativeEvent = "tap_" + mTADesc;
                break;
            case 207:
                mTADesc = "agoraError";
                normativeEvent = "tap_" + mTADesc;
                break;


            case 1001:
                mTADesc = normativeEvent = "CoursewareUpload";
                break;
            case 1002:
                mTADesc = "commonError";
                normativeEvent = "common_error";
                break;
            case 1003:
                mTADesc = "errorLoginOut";
                normativeEvent = "error_loginOut";
                break;

            // Case labels are distinct constants, so placing 3000 before the 2001 to 2016 block
            // does not change which case matches.
            case 3000:
                mTADesc = normativeEvent = "isx86device";
                break;

            case 2001:
                mTADesc = normativeEvent = "courseWareNoFoundJson";
                break;
            case 2002:
                mTADesc = normativeEvent = "courseWareZipFailed";
                break;
            case 2003:
                mTADesc = normativeEvent = "courseWareNoFoundZip";
                break;
            case 2004:
                mTADesc = normativeEvent = "courseWareCosGetFailed";
                break;
            case 2005:
                mTADesc = normativeEvent = "courseWareCosDetailsFailed";
                break;
            case 2006:
                mTADesc = normativeEvent = "courseWareCosJsonFailed";
                break;
            case 2007:
                mTADesc = normativeEvent = "courseWareCosJsonSuccess";
                break;
            case 2008:
                mTADesc = normativeEvent = "courseWareCosSdkFailed";
                break;
            case 2009:
                mTADesc = normativeEvent = "courseWareCosSdkSuccess";
                break;
            case 2010:
                mTADesc = normativeEvent = "courseWareTenUpdateSuccess";
                break;
            case 2011:
                mTADesc = normativeEvent = "courseWareTenUpdateFailed";
                break;
            case 2012:
                mTADesc = normativeEvent = "courseWareTenFileIdSuccess";
                break;
            case 2013:
                mTADesc = normativeEvent = "courseWareTenFileIdFailed";
                break;
            case 2014:
                mTADesc = normativeEvent = "courseWareUpdateStatusError";
                break;
            case 2015:
                mTADesc = normativeEvent = "courseWareRestartUpload";
                break;
            case 2016:
                mTADesc = normativeEvent = "courseWareShakeHands";
                break;

            // A code without a case gets id -1. Both names keep the empty values they were given
            // at the start.
            default:
                // 未注册的事件
                id = -1;
                break;
        }

        return new MTATechEvent(id, mTADesc, normativeEvent);
    }
}
