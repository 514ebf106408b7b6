/*
 * Shows classroom participants' RTC video as floating windows laid over a stage view, and takes
 * them back down. init records the stage's window position and size, the screen size, the user's
 * own uid and the teacher uid. letAll2Air and both setOnAir overloads compare a target list with
 * the uids currently on air, then call onAirUp or onAirDown for each difference. onAirUp unmutes
 * remote streams, and upOnAirVideoFrame moves the participant's SurfaceView into an inflated
 * window. That window is placed from server coordinates scaled to the stage, or in a grid of four
 * per row. Per-uid maps, the last server values and a cache of failed ups are shared across calls,
 * and init must run before any up or down.
 */
package com.fendadex.obberen.pad.ui.activity.live;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.os.Build;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.fendadex.common.log.LoggerWriter;
import com.fendadex.common.utils.AndroidUtils;
import com.fendadex.common.utils.NumberUtils;
import com.fendadex.obberen.core.utils.Rom;
import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.base.BaseRtcFragment;
import com.fendadex.obberen.pad.bean.OnAirBean;
import com.fendadex.obberen.pad.utils.FixUtils;
import com.fendadex.obberen.rtc_common.RtcVideo;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 直播上下台功能管理类（创建/回收/资源释放及上下台状态数据修改等）
 */
public class LiveClassOnAirManager {
    /**
     * Also used as the requester key for the cloud courseware mute request and its cancellation.
     */
    private static final String TAG = "OnAir";
    /**
     * 上麦的View，给上麦的用户创建的大出口
     */
    private View layaView;
    private FrameLayout contentLayout;
    private ImageView placeholder;
    private int teacherId, myselfId;
    private int layaViewWidth = 0;    // 上麦View（即那个四方形框）的宽度
    private int layaViewHeight = 0;   // 上麦View（即那个四方形框）的高度
    private int layaLeftTopX = 0;     // 上麦View的左上角（即那个四方形框的左上角的点）在屏幕上的X坐标
    private int layaLeftTopY = 0;     // 上麦View的左上角（即那个四方形框的左上角的点）在屏幕上的Y坐标
    /**
     * These two fields are shared by all windows. They hold the size set by the latest
     * upOnAirVideoFrame or resetVideoLocation call, and showByWindow, the clamping in
     * getRealX/getRealY and the drag bounds all reuse them.
     */
    private int videoWidth = 0;       // 具体某个学生的视频宽度
    private int videoHeight = 0;      // 具体某个学生的视频高度
    private boolean isMaxScreen = false;
    /**
     * A value can be null when a uid goes on air while cloud courseware is shown. getOnAirUids is
     * built from these keys, so such uids still count as on air.
     */
    public HashMap<Integer, FrameLayout> onAirFrames = new HashMap<>();  // 上麦的所有视频，Integer是uid，FrameLayout是存放视频的容器整体
    /**
     * Insertion ordered. onAirUp adds a uid before any window exists, and downOnAirVideoFrame
     * removes it last.
     */
    public Set<Integer> onAirUids = new LinkedHashSet<>();
    /**
     * The same params objects attached to each window. moveVideoLocation and resetVideoLocation
     * change their width and height in place and then reapply them.
     */
    public HashMap<Integer, FrameLayout.LayoutParams> windowParams = new HashMap<>();
    private HashMap<Integer, String> studentNames;                       // 学生id和名字的映射，Integer是uid，String是用户name
    private int onAirScreenWidth = 0;   // 屏幕宽度
    private int onAirScreenHeight = 0;  // 屏幕高度
    /**
     * The four arrays keep the last bean values seen for each uid. letAll2Air compares incoming
     * beans against them to decide whether a window must move.
     */
    private SparseArray<Float> airXList = new SparseArray<Float>();         // 存放服务器返回的每个上麦视频在上麦View中的X坐标
    private SparseArray<Float> airYList = new SparseArray<Float>();         // 存放服务器返回的每个上麦视频在上麦View中的Y坐标
    private SparseArray<Float> airWidthList = new SparseArray<Float>();     // 存放服务器返回的每个上麦视频的宽度占上麦View的宽度的比例
    private SparseArray<Float> airHeightList = new SparseArray<Float>();    // 存放服务器返回的每个上麦视频的高度占上麦View的高度的比例

    private RtcVideo rtcVideo;
    private BaseRtcFragment fragment;

    /**
     * Beans whose up failed because rtcVideo or the SurfaceView was missing, mapped to their grid
     * index. Entries are dropped by uid in onAirDown and reviveCacheAirUp.
     */
    private HashMap<OnAirBean, Integer> cached = new HashMap<>();

    /**
     * The only window when dragging is allowed, otherwise null. The touch listener reads it
     * together with canMove.
     */
    private FrameLayout singleLayout;
    private boolean canMove;
    /**
     * Set in upOnAirVideoFrame to true when the latest bean had a client width of 0.
     */
    private boolean oldVersion;

    /**
     * The holder class creates the single instance on first access. All callers share its maps and
     * geometry.
     */
    public static LiveClassOnAirManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final LiveClassOnAirManager INSTANCE = new LiveClassOnAirManager();
    }

    /**
     * Only the bean and its index are stored. reviveCacheAirUp later replays the bean with mode 2.
     */
    private void cacheAirUpData(int mode, OnAirBean onAirBean, int index) {
        LoggerWriter.i("缓存上台数据:" + onAirBean);
        cached.put(onAirBean, index);
    }

    /**
     * 检测是否可拖动
     */
    private void checkCanMove() {
        // Recomputed after every window is added or removed. Dragging needs exactly one window, an
        // oldVersion bean and no maximized view. A listener already attached to an earlier window
        // stays, but it does nothing while canMove is false.
        singleLayout = null;
        canMove = onAirFrames.size() == 1 && oldVersion && !isMaxScreen;
        if (canMove) {
            Iterator<Map.Entry<Integer, FrameLayout>> iterator = onAirFrames.entrySet().iterator();
            if (iterator.hasNext()) {
                singleLayout = iterator.next().getValue();
                if (singleLayout != null) {
                    singleLayout.setOnTouchListener(new FloatingOnTouchListener());
                }
            }
        }
    }

    /**
     * 获取上麦视频高度占上麦View高度的比例
     *
     * @param airVideoHeight 上麦视频的高度
     * @return 上麦视频高度占上麦View高度的比例
     */
    private float getHeightRatio(float airVideoHeight) {
        // Rounded half-up to two decimals. For example, a client height of 1080 on a 540 px stage
        // gives 2.00, and getRealY then divides server Y values by it. Returns 0 when either
        // height is not positive, which makes getRealY return -1.
        return (airVideoHeight > 0) && (layaViewHeight > 0) ? BigDecimal.valueOf(airVideoHeight).divide(BigDecimal.valueOf((float) layaViewHeight), 2, BigDecimal.ROUND_HALF_UP).floatValue() : 0f;
    }

    /**
     * 服务端传过来的高度乘以View的高度。
     *
     * @param heightRadio 服务端传过来的高度。
     * @return 乘以View的高度的结果。
     */
    private int getRealAirHeight(float heightRadio) {
        // The product is truncated by intValue. For example, a 540 px stage times 0.25 gives 135.
        // Returns 0 when either value is not positive.
        return (heightRadio > 0) && (layaViewHeight > 0) ? BigDecimal.valueOf(layaViewHeight).multiply(BigDecimal.valueOf(heightRadio)).intValue() : 0;
    }

    /**
     * 服务端传过来的宽度乘以View的宽度。
     *
     * @param widthRadio 服务端传过来的宽度。
     * @return 乘以View的宽度的结果。
     */
    private int getRealAirWidth(float widthRadio) {
        // Same as the height version. For example, a 1000 px stage times 0.25 gives 250.
        return (widthRadio > 0) && (layaViewWidth > 0) ? BigDecimal.valueOf(layaViewWidth).multiply(BigDecimal.valueOf(widthRadio)).intValue() : 0;
    }


    /**
     * 获取上麦视频在屏幕中的真实X坐标（也就是相当于我们手机或ipad屏幕）
     *
     * @param airVideoX          服务端传过来的上麦视频X坐标
     * @param airVideoWidthRatio 服务端坐标与上麦View宽度的比例
     * @return 上麦视频在屏幕中的真实X坐标，参数无效时为-1
     */
    private int getRealX(float airVideoX, float airVideoWidthRatio) {
        // Example: server X 800 with ratio 2.00 gives 400. If 400 plus videoWidth 240 exceeds a
        // 600 px stage, the result is clamped to layaLeftTopX + 360, otherwise it is layaLeftTopX
        // + 400. Only the right edge is clamped, and -1 tells showByWindow to fall back to the
        // grid.
        int realX = -1;
        if (airVideoX >= 0 && airVideoWidthRatio > 0) {
            int resultX = BigDecimal.valueOf(airVideoX).divide(
                    BigDecimal.valueOf(airVideoWidthRatio), RoundingMode.DOWN).intValue();
            realX = resultX + videoWidth > layaViewWidth
                    ? layaLeftTopX + layaViewWidth - videoWidth : resultX + layaLeftTopX;
        }
        return realX;
    }

    /**
     * 获取上麦视频在屏幕中的真实Y坐标（也就是相当于我们手机或ipad屏幕）
     *
     * @param airVideoY           服务端传过来的上麦视频Y坐标
     * @param airVideoHeightRatio 服务端坐标与上麦View高度的比例
     * @return 上麦视频在屏幕中的真实Y坐标，参数无效时为-1
     */
    private int getRealY(float airVideoY, float airVideoHeightRatio) {
        // Same scheme as getRealX, with only the bottom edge clamped against layaViewHeight.
        int realY = -1;
        if (airVideoY >= 0 && airVideoHeightRatio > 0) {
            int resultY = BigDecimal.valueOf(airVideoY).divide(BigDecimal.valueOf(airVideoHeightRatio), RoundingMode.DOWN).intValue();
            realY = resultY + videoHeight > layaViewHeight
                    ? layaLeftTopY + layaViewHeight - videoHeight
                    : resultY + layaLeftTopY;
        }
        return realY;
    }

    /**
     * 获取上麦视频宽度占上麦View宽度的比例
     *
     * @param airVideoWidth 上麦视频的宽度
     * @return 上麦视频宽度占上麦View宽度的比例
     */
    private float getWidthRatio(float airVideoWidth) {
        return airVideoWidth > 0 && layaViewWidth > 0 ? BigDecimal.valueOf(airVideoWidth).divide(BigDecimal.valueOf((float) layaViewWidth), 2, BigDecimal.ROUND_HALF_UP).floatValue() : 0f;
    }

    /**
     * 以浮窗形式展示上麦视频
     *
     * @param surfaceView 包含学生视频的VideoView
     * @param uid         其对应的uid
     * @param name        显示的用户名
     * @param airX        X坐标，小于0时按序号排列
     * @param airY        Y坐标，小于0时按序号排列
     * @param index       在上麦View中的位置序号（每行4个）
     */
    private void showByWindow(SurfaceView surfaceView, int uid, String name, int airX, int airY, int index) {
        // Grid example: a 1000 px stage with 200 px videos gives gaps of (1000 - 800) / 5 = 40.
        // Index 5 is row 1, column 1, so X = left + 2 * 40 + 200 = left + 280. The vertical gap
        // assumes two rows, and index 8 and above continue into further rows.
        int averageX = (layaViewWidth - videoWidth * 4) / 5;     // 每行4个视频之间的水平间距
        int averageY = (layaViewHeight - videoHeight * 2) / 3;   // 2行视频之间的垂直间距
        int x = index / 4;      // 所在行
        int y = index % 4;      // 所在列
        if (airX < 0 || airY < 0) {
            airX = layaLeftTopX + (y + 1) * averageX + y * videoWidth;
            airY = layaLeftTopY + (x + 1) * averageY + x * videoHeight;
        }
        // The maximized window ignores both the given and the grid coordinates and is pinned to
        // the stage's top-left corner.
        if (isMaxScreen) {  // 最大化显示
            airX = layaLeftTopX;
            airY = layaLeftTopY;
        }
        // Inflated without a parent, so the size comes from the params passed to addView below.
        // Only the normal layout shows a name label.
        FrameLayout contentView = isMaxScreen ? (FrameLayout) LayoutInflater.from(layaView.getContext()).inflate(R.layout.activity_live_on_airs_max, null) : (FrameLayout) LayoutInflater.from(layaView.getContext()).inflate(R.layout.activity_live_on_airs, null);
        if (!isMaxScreen) {
            TextView user_name = contentView.findViewById(R.id.onair_user_name);
            user_name.setText(name);
        }
        FrameLayout onAirFrame = contentView.findViewById(R.id.onair_video);
        // Layers this video surface above other media surfaces in the same window.
        surfaceView.setZOrderMediaOverlay(true);
        onAirFrame.addView(surfaceView);
        // MATCH_PARENT is only a placeholder. Width and height are overwritten with the shared
        // video size before the window is added.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.width = videoWidth;
        params.height = videoHeight;
        // The computed coordinates come from window locations and are applied as the view's
        // position within contentLayout.
        contentView.setX(airX);
        contentView.setY(airY);
        contentLayout.addView(contentView, params);
        // The window must be registered before checkCanMove, which counts onAirFrames to decide
        // whether dragging is allowed.
        windowParams.put(uid, params);
        onAirFrames.put(uid, contentView);
        checkCanMove();
    }

    /**
     * Also returns true for uids whose frame entry is null, as long as onAirUp recorded them.
     */
    public boolean checkUidOnAir(int uid) {
        if (onAirFrames.get(uid) != null || onAirUids.contains(uid)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Removes the windows and clears all per-uid state and the cache. It does not return surfaces
     * to their tiles or mute streams, so callers run onAirDown first when that is needed.
     */
    public void cleanAllView() {
        if (contentLayout != null && onAirFrames.size() > 0) {
            for (HashMap.Entry<Integer, FrameLayout> entry : onAirFrames.entrySet()) {
                if (entry.getValue() != null) {
                    contentLayout.removeView(entry.getValue());
                }
            }
        }
        windowParams.clear();
        onAirFrames.clear();
        airXList.clear();
        airYList.clear();
        airWidthList.clear();
        airHeightList.clear();
        onAirUids.clear();
        cached.clear();
    }

    /**
     * Removes one uid's window. When the uid is the current user, the local surface goes back into
     * the user's own tile and the placeholder is hidden. Other participants' surfaces are only
     * removed along with their window.
     */
    public void downOnAirVideoFrame(int onAirUid) {
        // When release has run, this returns before any per-uid state is touched.
        if (null == fragment) { // view已被销毁
            return;
        }
        if (contentLayout != null) {
            contentLayout.removeView(onAirFrames.get(onAirUid));
            int myUid = NumberUtils.parserInt(RouterQuickAccess.loginService().getUid());
            if (onAirUid == myUid) {
                //说明下台的用户是自己
                SurfaceView localSurface = rtcVideo.localVideoSurface.get(onAirUid);
                // Detached first because a View that already has a parent cannot be added to
                // another.
                fragment.stripSurfaceView(localSurface);
                FrameLayout vs = LiveClassStateInstance.getInstance().videoFrameItems.get(myUid);
                if (placeholder != null) {
                    placeholder.setVisibility(View.GONE);
                    placeholder.setBackgroundResource(R.color.transparent);
                }
                if (vs != null) {
                    if (vs.getChildCount() > 0) {
                        vs.removeAllViews();
                    }
                    vs.addView(localSurface, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                }
            }
        }
        // This bookkeeping runs even when contentLayout is null. onAirUids is cleared last, after
        // checkCanMove.
        onAirFrames.remove(onAirUid);
        windowParams.remove(onAirUid);
        airXList.remove(onAirUid);
        airYList.remove(onAirUid);
        airWidthList.remove(onAirUid);
        airHeightList.remove(onAirUid);
        checkCanMove();

        onAirUids.remove(onAirUid);
    }

    /**
     * Returns a fresh list, so callers can call onAirDown while iterating. It follows HashMap key
     * order, not the order uids went on air, and includes uids with a null frame.
     */
    public List<Integer> getOnAirUids() {
        List<Integer> uids = new ArrayList<>();
        LoggerWriter.i("getOnAirUids start");
        for (Integer uid : onAirFrames.keySet()) {
            uids.add(uid);
            LoggerWriter.i("在上台的id: " + uid);
        }
        LoggerWriter.i("getOnAirUids end");
        return uids;
    }

    /**
     * Must run after layaView has been laid out. Otherwise width and height are 0 and every ratio
     * helper returns 0. studentNames is kept by reference.
     */
    public void init(BaseRtcFragment fragment, View layaView, FrameLayout contentLayout, RtcVideo rtcVideo, int teacherId, HashMap<Integer, String> studentNames, ImageView placeholder) {
        this.contentLayout = contentLayout;
        this.placeholder = placeholder;
        this.fragment = fragment;
        this.rtcVideo = rtcVideo;
        this.layaView = layaView;

        int[] location = new int[2];
        layaView.getLocationInWindow(location);
        // HyperOS平板且sdk>33时，窗口坐标需减去状态栏高度
        final int sdk = Build.VERSION.SDK_INT;
        boolean isHyperOSPad = Rom.isHyperOs() && AndroidUtils.checkIsTable() && (sdk > Build.VERSION_CODES.TIRAMISU);
        // The X offset from FixUtils is added to the window location for the bound activity.
        this.layaLeftTopX = location[0] + FixUtils.fixLayaOffset(fragment.getBindingActivity());
        this.layaLeftTopY = isHyperOSPad ? location[1] - BarUtils.getStatusBarHeight() : location[1];
        this.layaViewWidth = layaView.getWidth();
        this.layaViewHeight = layaView.getHeight();
        // The screen size is used only to bound dragging in FloatingOnTouchListener.
        this.onAirScreenWidth = ScreenUtils.getScreenWidth();
        this.onAirScreenHeight = ScreenUtils.getScreenHeight();
        this.myselfId = NumberUtils.parserInt(RouterQuickAccess.loginService().getUid());
        this.teacherId = teacherId;
        this.studentNames = studentNames;
    }

    /**
     * 全部上台
     *
     * @param onAirBeans 要上台的用户列表，为空时全部下台
     */
    public void letAll2Air(List<OnAirBean> onAirBeans) {
        // A null list is ignored, while an empty list takes everyone down and cancels the
        // courseware mute request.
        if (onAirBeans == null) {
            return;
        }
        if (onAirBeans.size() == 0) {
            LoggerWriter.i("OnAir全部下台");
            // 全部下台
            List<Integer> ids = getOnAirUids();
            for (Integer onAirId : ids) {
                onAirDown(onAirId);
            }
            CloudCoursewareManager.getInstance().cancelMuteRequest(TAG);
            cleanAllView();
        } else {
            List<Integer> targetOnAirIds = new ArrayList<>();
            if (getOnAirUids().size() == 0) {
                // 之前没人上台 全部上台
                for (int i = 0; i < onAirBeans.size(); i++) {
                    OnAirBean onAirBean = onAirBeans.get(i);
                    // Values below -1 are clamped to 0. Exactly -1 is kept, so getRealX and
                    // getRealY return -1 and the window falls back to its grid slot.
                    if (onAirBean.getClientX() < -1) {
                        onAirBean.setClientX(0);
                    }
                    if (onAirBean.getClientY() < -1) {
                        onAirBean.setClientY(0f);
                    }
                    targetOnAirIds.add(onAirBean.getId());
                    // Stored before onAirUp so that the next call has values to compare against.
                    airXList.put(onAirBean.getId(), onAirBean.getClientX());
                    airYList.put(onAirBean.getId(), onAirBean.getClientY());
                    airWidthList.put(onAirBean.getId(), onAirBean.getWidthRadio());
                    airHeightList.put(onAirBean.getId(), onAirBean.getHeightRadio());
                    // The list position i becomes both the grid slot and the cached index.
                    onAirUp(2, onAirBean, i); // 上麦
                }
            } else {
                // 之前有人上台 只让新加入的人上台
                for (OnAirBean bean : onAirBeans) {
                    targetOnAirIds.add(bean.getId());
                }
                // Once anyone has been taken down, remaining windows without server coordinates
                // keep their current place instead of being regridded by their new index.
                boolean isDestroyInitStep = false;
                List<Integer> ids = getOnAirUids();
                for (Integer onAirId : ids) {
                    if (!targetOnAirIds.contains(onAirId)) {
                        onAirDown(onAirId);
                        isDestroyInitStep = true;
                    }
                }

                for (int i = 0; i < onAirBeans.size(); i++) {
                    OnAirBean bean = onAirBeans.get(i);
                    if (bean.getClientX() < -1) {
                        bean.setClientX(0);
                    }
                    if (bean.getClientY() < -1) {
                        bean.setClientY(0f);
                    }
                    // getOnAirUids is rebuilt on every pass, so it includes uids added earlier in
                    // this loop.
                    if (getOnAirUids().contains(bean.getId())) {
                        // Missing stored values default to -1, so any valid new value counts as a
                        // change.
                        float airX = airXList.get(bean.getId()) != null ? airXList.get(bean.getId()) : -1;
                        float airY = airYList.get(bean.getId()) != null ? airYList.get(bean.getId()) : -1;
                        float airWidth = airWidthList.get(bean.getId()) != null ? airWidthList.get(bean.getId()) : -1;
                        float airHeight = airHeightList.get(bean.getId()) != null ? airHeightList.get(bean.getId()) : -1;
                        // Uses exact float comparison. A window moves only when at least one
                        // coordinate or ratio differs from the stored value.
                        if (bean.getClientX() >= 0 && bean.getClientY() >= 0) {
                            if ((bean.getClientX() != airX || bean.getClientY() != airY) || (bean.getWidthRadio() != airWidth || bean.getHeightRadio() != airHeight)) {
                                LiveClassOnAirManager.getInstance().moveVideoLocation(bean);
                            }
                        } else if (!isDestroyInitStep) {
                            LiveClassOnAirManager.getInstance().resetVideoLocation(bean, i);
                        }
                    } else {
                        onAirUp(2, bean, i);
                    }

                    // Recorded after handling each bean, including beans whose onAirUp only cached
                    // the data.
                    airXList.put(bean.getId(), bean.getClientX());
                    airYList.put(bean.getId(), bean.getClientY());
                    airWidthList.put(bean.getId(), bean.getWidthRadio());
                    airHeightList.put(bean.getId(), bean.getHeightRadio());
                }
            }
        }
    }

    /**
     * 上麦的视频移动位置
     *
     * @param onAirBean 用于描述上麦对象信息
     */
    public void moveVideoLocation(OnAirBean onAirBean) {
        // Resizes the window from the width and height ratios, then animates it over 500 ms from
        // its current screen position to the scaled server position. It returns without changes
        // when the bean, the window or its params are missing, or when the client size or position
        // is invalid.
        if (onAirBean == null) {
            return;
        }

        if (!(onAirFrames.size() > 0 && windowParams.size() > 0)) {
            return;
        }
        int uid = onAirBean.getId();
        float videoWidth = onAirBean.getClientWidth();
        float videoHeight = 0;
        // If reading the client height throws, the height stays 0 and the check below returns.
        try {
            videoHeight = onAirBean.getClientHeight();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        float videoX = onAirBean.getClientX();    // 服务端传过来的上麦视频X坐标
        float videoY = onAirBean.getClientY();    // 服务端传过来的上麦视频Y坐标
        float videoWidthRatio = onAirBean.getWidthRadio();
        float videoHeightRatio = onAirBean.getHeightRadio();

        FrameLayout targetContentView = onAirFrames.get(uid);
        FrameLayout.LayoutParams targetParams = windowParams.get(uid);

        if (targetContentView == null || targetParams == null) {
            return;
        }

        if (!(videoWidth > 0 && videoHeight > 0 && videoX >= 0 && videoY >= 0)) {
            return;
        }

        // When the ratios fall outside (0, 1], the size is left as is but the position still
        // animates.
        if (contentLayout != null && (videoWidthRatio > 0 && videoWidthRatio <= 1) && (videoHeightRatio > 0 && videoHeightRatio <= 1)) {
            int targetWidth = getRealAirWidth(videoWidthRatio);
            int targetHeight = getRealAirHeight(videoHeightRatio);

            targetParams.width = targetWidth;
            targetParams.height = targetHeight;

            targetContentView.setLayoutParams(targetParams);  // 设置上麦视频布局框的宽和高
        }

        int[] location = new int[2];
        targetContentView.getLocationOnScreen(location);
        int screenX = location[0];            // 上麦视频Layout在屏幕中的X坐标
        int screenY = location[1];            // 上麦视频Layout在屏幕中的Y坐标

        // The clamp inside getRealX and getRealY reads the fields videoWidth and videoHeight, not
        // the local variables of the same name.
        int realX = getRealX(videoX, getWidthRatio(videoWidth));      // 上麦视频View在屏幕中的X坐标
        int realY = getRealY(videoY, getHeightRatio(videoHeight));    // 上麦视频View在屏幕中的Y坐标
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofInt("translationX", screenX, realX);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofInt("translationY", screenY, realY);
        ValueAnimator animator = ValueAnimator.ofPropertyValuesHolder(pvhX, pvhY);
        // Updates are applied only while the view is attached to a window. Exceptions are logged
        // and do not stop the animator.
        animator.addUpdateListener(animation -> {
            try {
                if (targetContentView.getWindowToken() != null) {
                    int x = (int) animation.getAnimatedValue("translationX");
                    int y = (int) animation.getAnimatedValue("translationY");
                    targetContentView.setX(x);
                    targetContentView.setY(y);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        animator.setDuration(500);
        animator.start();
    }

    /**
     * 使相应用户停止传输音视频流
     *
     * @param uid 下台用户的uid
     */
    public void onAirDown(int uid) {

        // Logged with a Throwable so that the calling stack is recorded.
        LoggerWriter.e("onAirDown", "onAirDown", new Throwable());
        // Purges cached beans for this uid, so a later reviveCacheAirUp cannot bring the user back
        // on air.
        Iterator<Map.Entry<OnAirBean, Integer>> cachedIterator = cached.entrySet().iterator();
        while (cachedIterator.hasNext()) {
            if (cachedIterator.next().getKey().getId() == uid) {
                cachedIterator.remove();
            }
        }

        // The user's own and the teacher's streams are never muted here. Each mute is tried up to
        // three times and stops at the first call that returns 0.
        if (uid != myselfId && teacherId != uid) {
            if (rtcVideo.rtcMuteRemoteAudioStream(uid, true) != 0) {
                if (rtcVideo.rtcMuteRemoteAudioStream(uid, true) != 0) {
                    rtcVideo.rtcMuteRemoteAudioStream(uid, true);
                }
            }
            if (rtcVideo.rtcMuteRemoteVideoStream(uid, true) != 0) {
                if (rtcVideo.rtcMuteRemoteVideoStream(uid, true) != 0) {
                    rtcVideo.rtcMuteRemoteVideoStream(uid, true);
                }
            }
            LiveClassStateInstance.getInstance().updateVoiceState(false, uid);
        }
        downOnAirVideoFrame(uid);
        // 老师下台
        if (teacherId == uid) {
            LoggerWriter.i("重建老师视频");
            rtcVideo.reBuildTeachVideo(false, teacherId);
        }
        // 主动取消云课件传屏
        if (onAirFrames.isEmpty()) {
            CloudCoursewareManager.getInstance().cancelMuteRequest(TAG);
        }
    }

    /**
     * 上麦
     *
     * @param mode      1--独占
     *                  0--下台
     *                  2--多台上麦
     * @param onAirBean 上麦用户的信息
     * @param index     当前uid在上麦View的哪个位置
     */
    public void onAirUp(int mode, OnAirBean onAirBean, int index) {
        // The uid is added to onAirUids before anything else, so checkUidOnAir reports it even if
        // no window can be created yet.
        LoggerWriter.i("onAirUp:" + onAirBean.toString());
        int uid = onAirBean.getId();
        onAirUids.add(uid);
        // 云课件传屏时只请求静音并移除视频
        if (!CloudCoursewareManager.getInstance().isShowingCloudCourseware()) {
            LoggerWriter.i("onAirUp:" + "isShowingCloudCourseware ignore");
            // 使相应用户开始传输音视频流
            if (uid != myselfId && teacherId != uid) {
                if (rtcVideo.rtcMuteRemoteAudioStream(uid, false) != 0) {
                    if (rtcVideo.rtcMuteRemoteAudioStream(uid, false) != 0) {
                        rtcVideo.rtcMuteRemoteAudioStream(uid, false);
                    }
                }
                if (rtcVideo.rtcMuteRemoteVideoStream(uid, false) != 0) {
                    if (rtcVideo.rtcMuteRemoteVideoStream(uid, false) != 0) {
                        rtcVideo.rtcMuteRemoteVideoStream(uid, false);
                    }
                }
                LiveClassStateInstance.getInstance().updateVoiceState(true, uid);
            }
            // The name is taken from studentNames first, then from the bean's student info,
            // otherwise it is an empty string.
            String userName = studentNames == null || studentNames.get(uid) == null ? onAirBean.getStudentInfo() == null || onAirBean.getStudentInfo().getName() == null ? "" : onAirBean.getStudentInfo().getName() : studentNames.get(uid);
            upOnAirVideoFrame(mode, onAirBean, userName, index);
        } else {
            // While courseware is shown, the surface is detached and a null frame is stored.
            // upOnAirVideoFrame's duplicate check treats a null frame as absent, so a later up can
            // still create the window.
            CloudCoursewareManager.getInstance().requestMute(TAG);
            if (fragment != null) {
                SurfaceView onAirSurfaceView = rtcVideo.localVideoSurface.get(uid);
                if (myselfId == uid) {
                    if (placeholder != null) {
                        placeholder.setVisibility(View.VISIBLE);
                        placeholder.setImageResource(R.drawable.ic_live_air);
                    }
                }
                fragment.stripSurfaceView(onAirSurfaceView);
                onAirFrames.put(uid, null);
            }
        }
    }


    /**
     * 释放相关变量资源
     */
    public void release() {
        // Only the references are dropped. The maps and geometry remain, and upOnAirVideoFrame and
        // downOnAirVideoFrame return early while fragment is null.
        contentLayout = null;
        if (fragment != null) {
            fragment = null;
        }
        if (layaView != null) {
            layaView = null;
        }
        if (rtcVideo != null) {
            rtcVideo = null;
        }
    }

    /**
     * 重新设置视频位置
     *
     * @param onAirBean 视频的位置信息描述
     * @param index     在上麦View中的位置序号（每行4个）
     */
    public void resetVideoLocation(OnAirBean onAirBean, int index) {
        // Puts a window back into grid slot index, using the same formula as showByWindow. Valid
        // ratios first overwrite the shared video size, for example 0.2 of a 1000 px stage gives
        // 200. Beans with zero ratios keep the previous size.
        if (!(onAirFrames.size() > 0 && windowParams.size() > 0)) {
            return;
        }

        if (onAirBean == null) {
            return;
        }

        FrameLayout targetContentView = onAirFrames.get(onAirBean.getId());      // 获取上麦视频所在的Layout
        FrameLayout.LayoutParams targetParams = windowParams.get(onAirBean.getId()); // 获取上麦视频的参数
        if (targetContentView == null || targetParams == null) {
            return;
        }

        float videoWidthRatio = onAirBean.getWidthRadio();    // 比例
        float videoHeightRatio = onAirBean.getHeightRadio();  // 比例
        if ((videoWidthRatio > 0 && videoWidthRatio <= 1) && (videoHeightRatio > 0 && videoHeightRatio <= 1)) {
            videoWidth = getRealAirWidth(videoWidthRatio);
            videoHeight = getRealAirHeight(videoHeightRatio);
        }

        int averageX = (layaViewWidth - videoWidth * 4) / 5;    // 每行4个视频之间的水平间距
        int averageY = (layaViewHeight - videoHeight * 2) / 3;  // 2行视频之间的垂直间距
        int x = index / 4;                                      // 所在行
        int y = index % 4;                                      // 所在列

        int realX = layaLeftTopX + (y + 1) * averageX + y * videoWidth; // 上麦视频View在屏幕中的X坐标
        int realY = layaLeftTopY + (x + 1) * averageY + x * videoHeight; // 上麦视频View在屏幕中的Y坐标

        // Applied at once with no animation, unlike moveVideoLocation.
        targetContentView.setX(realX);
        targetContentView.setY(realY);
        targetParams.width = videoWidth;
        targetParams.height = videoHeight;
        targetContentView.setLayoutParams(targetParams);
    }

    /**
     * Replays each cached bean for this uid through onAirUp with mode 2 and its stored index, then
     * removes the entry.
     */
    public void reviveCacheAirUp(int uid) {
        LoggerWriter.i("复活缓存上台");
        Iterator<Map.Entry<OnAirBean, Integer>> iterator = cached.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<OnAirBean, Integer> next = iterator.next();
            OnAirBean key = next.getKey();
            Integer value = next.getValue();
            if (key.getId() == uid) {
                LoggerWriter.i("复活缓存上台" + key.toString());
                onAirUp(2, key, value);
                iterator.remove();
            }
        }
    }

    /**
     * 设置视频的独占显示、或者(上/下)台
     *
     * @param mode 1--独占
     *             0--下台
     *             2--多台上麦
     * @param uid  用户的uid
     */
    public void setOnAir(int mode, int uid) {
        // A uid of 0 means the first entry of getOnAirUids, when anyone is on air.
        uid = (uid == 0) && (getOnAirUids().size() > 0) ? getOnAirUids().get(0) : uid;
        if (mode == 0) {
            onAirDown(uid);
            cleanAllView();
        } else {
            // For any non-zero mode, all windows are cleared before the new up, so this uid ends
            // up as the only window. With mode 1 the cleared map makes upOnAirVideoFrame maximize
            // it onto the stage.
            if (mode == 1 && (getOnAirUids().size() > 0)) {
                onAirDown(getOnAirUids().get(0));
            }
            cleanAllView();
            OnAirBean onAirBean = new OnAirBean(uid, -1, -1, 0, 0);
            this.onAirUp(mode, onAirBean, 0);
        }
    }

    /**
     * 上台展示
     *
     * @param mode      1--独占，其他--多台上麦
     * @param onAirBean 包含上麦的用户信息（坐标、宽高及宽高比例）
     * @param name      标题
     * @param index     在上麦View中的位置序号
     */
    public void upOnAirVideoFrame(int mode, OnAirBean onAirBean, String name, int index) {
        // Creates the window only when fragment, bean and contentLayout are all present, otherwise
        // it just logs. Missing rtcVideo or SurfaceView puts the bean in the cache for
        // reviveCacheAirUp instead.
        if (null != fragment && null != onAirBean && contentLayout != null) {
            int uid = onAirBean.getId();
            // Guards against a second window for the same uid. A null entry left by the courseware
            // path does not block.
            if (onAirFrames.get(uid) != null) {
                LoggerWriter.e("直播上台失败 -> 用户已经上台：" + uid);
                return;
            }
            float clientWidth = onAirBean.getClientWidth();
            float clientHeight = onAirBean.getClientHeight();
            float videoX = onAirBean.getClientX();
            float videoY = onAirBean.getClientY();
            float videoWidthRatio = onAirBean.getWidthRadio();
            float videoHeightRatio = onAirBean.getHeightRadio();
            oldVersion = clientWidth == 0;
            // The user's own tile provides the default window size. In maximized mode the stage
            // view replaces it.
            View boxView = LiveClassStateInstance.getInstance().videoFrameItems.get(myselfId);  //左下角部分自己展示的层布局
            SurfaceView onAirSurfaceView = null;        // 上麦用户对应的SurfaceView
            isMaxScreen = false;
            if (mode == 1 && onAirFrames.size() == 0) {
                boxView = layaView;
                isMaxScreen = true;
            }
            if (rtcVideo == null) {
                cacheAirUpData(1, onAirBean, index);
                LoggerWriter.e("直播上台失败：rtcVideo=" + boxView + " rtcVideo=" + rtcVideo);
                return;
            }
            if (uid == myselfId) {// 说明自己是上台的，那么从RtcVideo中获取这个上台的用户应当显示的SurfaceView
                onAirSurfaceView = rtcVideo.localVideoSurface.get(uid);
            } else {
                // For a remote uid, a surface in monitorVideoSurface takes precedence over one in
                // mUidsList when both hold it.
                if (rtcVideo.mUidsList.containsKey(uid)) {
                    onAirSurfaceView = rtcVideo.mUidsList.get(uid);
                }
                if (rtcVideo.monitorVideoSurface.containsKey(uid)) {
                    onAirSurfaceView = rtcVideo.monitorVideoSurface.get(uid);
                }
            }
            if (onAirSurfaceView == null) {
                cacheAirUpData(1, onAirBean, index);
                LoggerWriter.e("直播上台失败：onAirSurfaceView=null");
                return;
            }


            // The size comes from the stage scaled by valid ratios. Otherwise it uses the box
            // view's size, or a fixed fallback when no own tile exists. A maximized window always
            // takes the box size.
            if ((videoWidthRatio > 0 && videoWidthRatio <= 1) && (videoHeightRatio > 0 && videoHeightRatio <= 1) && !isMaxScreen) {
                videoWidth = getRealAirWidth(videoWidthRatio);
                videoHeight = getRealAirHeight(videoHeightRatio);
            } else {
                if (boxView != null) {
                    videoWidth = boxView.getWidth();    // 上麦框宽
                    videoHeight = boxView.getHeight();  // 上麦框高
                } else {
                    videoWidth = 188;
                    videoHeight = 83;
                }
            }

            LoggerWriter.i("直播上台videoWidth: videoHeight:" + videoWidth + " " + videoHeight);
            // These use the client size ratios. When the client width is 0, the ratio is 0, the
            // result is -1, and showByWindow places the window in the grid.
            int realX = getRealX(videoX, getWidthRatio(clientWidth));      // 上麦视频View在屏幕中的X坐标
            int realY = getRealY(videoY, getHeightRatio(clientHeight));    // 上麦视频View在屏幕中的Y坐标
            if (null != fragment) {
                if (myselfId == uid) {
                    // The placeholder marks the user's own tile while its video is shown on stage.
                    if (placeholder != null) {
                        placeholder.setVisibility(View.VISIBLE);
                        placeholder.setImageResource(R.drawable.ic_live_air);
                    }
                }
                fragment.stripSurfaceView(onAirSurfaceView);
                showByWindow(onAirSurfaceView, uid, name, realX, realY, index);
            }
        } else {
            LoggerWriter.e("直播上台失败：fragment=" + fragment + " onAirBean=" + onAirBean + " contentLayout=" + contentLayout);
        }
    }

    /**
     * Same diff as letAll2Air but without server positions, so new uids go into grid slot i. Uids
     * already on air are regridded only when nobody was taken down.
     */
    public void setOnAir(List<Integer> uids) {
        if (uids.size() == 0) {
            // 全部下台
            List<Integer> ids = getOnAirUids();
            for (Integer onAirId : ids) {
                onAirDown(onAirId);
            }
            cleanAllView();
        } else {
            if (getOnAirUids().size() == 0) {
                // 全部上台
                for (int i = 0; i < uids.size(); i++) {
                    onAirUp(2, new OnAirBean(uids.get(i), -1, -1, 0, 0), i); // 上麦
                }
            } else {
                boolean isDestroyInitStep = false;
                List<Integer> ids = getOnAirUids();
                for (Integer onAirId : ids) {
                    if (!uids.contains(onAirId)) {
                        onAirDown(onAirId);
                        isDestroyInitStep = true;
                    }
                }
                for (int i = 0; i < uids.size(); i++) {
                    int uid = uids.get(i);
                    if (!getOnAirUids().contains(uid)) {
                        onAirUp(2, new OnAirBean(uid, -1, -1, 0, 0), i);
                    } else {
                        if (!isDestroyInitStep) {
                            LiveClassOnAirManager.getInstance().resetVideoLocation(new OnAirBean(uid, -1f, -1f, 0f, 0f), i);
                        }
                    }
                }
            }
        }
    }

    /**
     * Drags the single window. x and y hold the last accepted raw touch point, and each move adds
     * the distance from it. For example, curX 100 with a 15 px finger move gives 115. Each axis
     * stays within 0 and the screen size minus the video size. The reference point updates only
     * when a move is accepted. All events are consumed.
     */
    private class FloatingOnTouchListener implements View.OnTouchListener {
        private int x;
        private int y;

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            if (canMove && singleLayout != null) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        x = (int) event.getRawX();
                        y = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int xDistance = ((int) event.getRawX() - x);
                        int yDistance = ((int) event.getRawY() - y);

                        float curX = singleLayout.getX();
                        float curY = singleLayout.getY();

                        if (curX + xDistance >= 0 && (curX + xDistance) <= (onAirScreenWidth - videoWidth)) {
                            x = (int) event.getRawX();
                            singleLayout.setX(curX + xDistance);
                        }
                        if (curY + yDistance >= 0 && (curY + yDistance) <= (onAirScreenHeight - videoHeight)) {
                            y = (int) event.getRawY();
                            singleLayout.setY(curY + yDistance);
                        }
                        break;
                }
            }
            return true;
        }
    }
}
