/*
 * Base fragment for pages with live audio and video. initView loads userId from the stored user
 * bean. initRtc then builds an RtcVideo through RtcFactory, sets its local uid, registers this
 * fragment as the frame listener and starts it. joinRoomId and onResume only forward to rtcVideo,
 * so they do nothing until initRtc has created it. Captured frames go to mEffectRenderHelper when
 * it is set, and aiFaceHandler pushes face attributes to aiFaceListener once per second.
 * callExitPage destroys the effect modules, stops the polling and exits the RTC session.
 */
package com.fendadex.obberen.pad.base;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceView;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ViewUtils;
import com.bytedance.labcv.demo.EffectRenderHelper;
import com.bytedance.labcv.effectsdk.BefFaceInfo;
import com.fendadex.common.aop.Log;
import com.fendadex.common.log.LoggerWriter;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.bean.AIAnalysisBean;
import com.fendadex.obberen.pad.bean.UserBeanDoKV;
import com.fendadex.obberen.pad.common.RtcFactory;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;
import com.fendadex.obberen.pad.ui.laya2.BaseLayaFragment;
import com.fendadex.obberen.rtc_common.CaptureVideoFrameListener;
import com.fendadex.obberen.rtc_common.RtcVideo;

import java.util.Set;

public abstract class BaseRtcFragment extends BaseLayaFragment implements CaptureVideoFrameListener {
    /**
     * Null until initRtc; each method here null-checks it before use.
     */
    public RtcVideo rtcVideo;
    public AiFaceListener aiFaceListener;

    /**
     * Assigned from outside this class; when null, it switches off both frame processing and the
     * face-attribute polling loop.
     */
    public EffectRenderHelper mEffectRenderHelper;//effectsdk

    /**
     * "0" marks no id; initRtc then falls back to the login service uid.
     */
    String userId = "0";

    //人脸属性，高级美颜属性业务层代码
    BefFaceInfo mBefFaceInfo = null;
    /**
     * One bean reused by every poll tick and refreshed from mBefFaceInfo each time; mBefFaceInfo
     * and isFaceAttrOn keep their initial values unless code outside this class sets them.
     */
    AIAnalysisBean aiAnalysisBean = new AIAnalysisBean();
    boolean isFaceAttrOn = false;

    @Override
    public void callExitPage() {
        super.callExitPage();
        if (mEffectRenderHelper != null) {
            mEffectRenderHelper.destroySDKModules();
        }


        if (rtcVideo != null) {
            // Removing message 1 cancels the pending tick of the repeating poll; this happens only
            // when an RTC instance exists.
            if (aiFaceHandler != null) {
                aiFaceHandler.removeMessages(1);
                aiFaceHandler = null;
            }

            rtcVideo.doExitPage();
        }
    }

    /**
     * Live key set of the RTC uid map; null before initRtc.
     */
    public Set<Integer> getmUidsList() {
        if (rtcVideo != null)
            return rtcVideo.mUidsList.keySet();
        return null;
    }

    @SuppressLint("HandlerLeak")
    public Handler aiFaceHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (mEffectRenderHelper != null) {
                ViewUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (aiFaceListener != null) {
                            // The listener gets null instead of a bean while no face info exists.
                            aiFaceListener.updateProperty(mBefFaceInfo == null ? null : aiAnalysisBean.updateValues(mBefFaceInfo), isFaceAttrOn);
                        }
                    }
                });
                aiFaceHandler.sendEmptyMessageDelayed(1, 1000);
            }
        }
    };

    @Log(tag = "course")
    public void initRtc(int coursePlayBack, int role, int liveType) {
        KlzzLogWriter.c("直播 初始化音视频RTC方案 1声网，2腾讯云，3.云枢" + " cpbUse:" + coursePlayBack);
        // Case 1 shares the default branch, so any unknown value also picks AGORA_RTC; for
        // example, coursePlayBack 0 gives AGORA_RTC, 2 gives TX_RTC and 3 gives CLOUD_HUB_RTC.
        switch (coursePlayBack) {
            case 1:
            default:
                rtcVideo = RtcFactory.createRtc(RtcFactory.RtcEnum.AGORA_RTC);
                break;
            case 2:
                rtcVideo = RtcFactory.createRtc(RtcFactory.RtcEnum.TX_RTC);
                break;
            case 3:
                rtcVideo = RtcFactory.createRtc(RtcFactory.RtcEnum.CLOUD_HUB_RTC);
                break;
        }

        // The stored userId is used unless it is null, empty or "0"; for example, "0" falls back
        // to loginService().getUid().
        if (rtcVideo != null) {
            // 优先使用initView中获取的userId，为空或为"0"时从RouterQuickAccess获取
            String finalUserId = (userId != null && !StringUtils.isEmpty(userId) && !"0".contentEquals(userId))
                    ? userId
                    : RouterQuickAccess.loginService().getUid();

            // 记录最终使用的用户ID
            LoggerWriter.i("最终使用的userId: " + finalUserId + ", 原始userId: " + userId +
                    ", 备选方案getUid(): " + RouterQuickAccess.loginService().getUid());

            // "12345" becomes 12345; a non-numeric id, or one beyond int range, throws
            // NumberFormatException and the uid becomes 0.
            try {
                rtcVideo.localUid = Integer.parseInt(finalUserId);
            } catch (NumberFormatException e) {
                LoggerWriter.e("解析用户ID失败，使用默认值0: " + e.getMessage());
                rtcVideo.localUid = 0;
            }

            LoggerWriter.i("直播 初始化音视频RTC方案 1声网，2腾讯云，3.云枢" + " cpbUse:" + coursePlayBack +
                    "  localUid:" + rtcVideo.localUid);
            // The listener is registered before initRtc, so it is already in place when the engine
            // starts.
            rtcVideo.setCaptureVideoFrameListener(this);

            rtcVideo.initRtc(role, liveType);
        }


        // The face action is hidden on every init, even if no RTC instance was created.
        if (aiFaceListener != null) {
            aiFaceListener.showFaceAction(false);
        }
    }

    /**
     * Must run before initRtc for the stored id to be used; without user data, userId keeps "0".
     */
    @Override
    protected void initView() {
        // 先获取用户信息
        UserBeanDoKV userBeanDoKV = UserBeanDoKV.newInstance();

        if (userBeanDoKV.getUserBean() != null && userBeanDoKV.getUserBean().getData() != null) {
            userId = userBeanDoKV.getUserBean().getData().getId();
            LoggerWriter.i("从UserBeanDoKV获取userId: " + userId);
        } else {
            LoggerWriter.i("UserBeanDoKV中没有有效的用户数据");
        }
    }

    public void setAiFaceListener(AiFaceListener aiFaceListener) {
        this.aiFaceListener = aiFaceListener;
    }

    @Log(tag = "course")
    public void joinRoomId(String roomName, int roomRole, int liveType) {
        if (rtcVideo != null) {

            KlzzLogWriter.i("直播 加入房间，名称:" + roomName);
            rtcVideo.joinRoomId(roomName, roomRole, liveType);
        }
    }

    /**
     * The parent is assumed to be a FrameLayout; any other parent throws ClassCastException at the
     * cast. Detaching lets the surface be added to another container.
     */
    public final void stripSurfaceView(final SurfaceView surfaceView) {
        final ViewParent parent = surfaceView.getParent();
        if (parent != null) {
            final FrameLayout group = (FrameLayout) parent;
            group.removeView(surfaceView);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (rtcVideo != null) {

            rtcVideo.onResumeAction();
        }
    }

    public interface AiFaceListener {
        void updateProperty(AIAnalysisBean aiAnalysisBean, boolean isFaceAttrOn);

        void showFaceAction(boolean isShowFaceAction);
    }

    /**
     * A frame is processed only when the helper exists, the data is non-empty and at least one
     * dimension is positive. The size is set before each call so the helper matches the current
     * frame.
     */
    @Override
    public void onCaptureVideoFrame(byte[] data, int format, int width, int height, int rotation, long timestamp) {
        if (mEffectRenderHelper != null) {
            if (null != data && data.length > 0) {
                if (width > 0 || height > 0) {
                    mEffectRenderHelper.setImageSize(width, height);
                    mEffectRenderHelper.processBufferAlgoritm(data, format, rotation, true);
                }
            }
        }
    }
}
