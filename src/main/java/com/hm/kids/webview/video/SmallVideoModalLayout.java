/*
 * Builds a video pop-up layout on top of BaseVideoModalLayout. It puts a title bar with a close
 * icon into topLayout, tints and rounds contentLayout, and fills bottomLayout with a horizontal
 * image carousel and a row of buttons. It also gives the inherited video view a receiver group, a
 * controller cover and handlers for player events. After construction, callers fill the panels
 * through setTitleText, updateButtonMenu and updateImageMenu. Clicks on the close icon go to the
 * listener registered with setOnItemClickListener. Tapping an image opens a popup that is created
 * on first use and dismissed when the layout is detached.
 */
package com.hm.kids.webview.video;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.hm.kids.R;
import com.hm.kids.utils.CollectionUtil;
import com.hm.kids.utils.HmLog;
import com.hm.kids.video.ReceiverGroupManager;
import com.hm.kids.video.WebVideoModalControllerCover;
import com.hm.kids.view.FixLinearSnapHelper;
import com.hm.kids.view.SelectCircleView;
import com.hm.kids.view.video.XBaseScaleVideoView;
import com.hm.kids.webview.HmPhotoWindow;
import com.kk.taurus.playerbase.assist.OnVideoViewEventHandler;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;
import com.kk.taurus.playerbase.render.AspectRatio;
import com.kk.taurus.playerbase.widget.BaseVideoView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * 小视频弹窗补充布局
 */
public class SmallVideoModalLayout extends BaseVideoModalLayout {

    private static final String TAG = "SmallVideoModalLayout>>>";

    /**
     * Container for the whole image carousel and its dot indicator; updateImageMenu hides it when
     * there are no images.
     */
    private View imageMenuLayout;
    private RecyclerView rvImageMenu;
    private SelectCircleView selectCircleView;
    private RecyclerView rvButtonMenu;
    private SmallImageMenuAdapter mImageMenuAdapter;
    private SmallButtonMenuAdapter mButtonMenuAdapter;
    /**
     * Created on the first image tap, reused for later taps, and dismissed in
     * onDetachedFromWindow.
     */
    private HmPhotoWindow photoWindow;
    private TextView titleTextView;
    /**
     * Taken from the shared tip-video receiver group by the "controller_cover" key in initVideo.
     */
    private WebVideoModalControllerCover webVideoModalControllerCover;

    public SmallVideoModalLayout(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Forwards the close icon click; with no listener set the click does nothing here.
     */
    private void dispatchItemClickListener(View v) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onClick(v);
        }
    }

    private void initBottomLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // Inflated with bottomLayout as parent so the XML layout params resolve, but not attached;
        // addView below attaches it with full width and content height.
        View bottom_menu_layout = LayoutInflater.from(context).
                inflate(R.layout.layout_samll_tip_video_bottom_menu, bottomLayout, false);
        imageMenuLayout = bottom_menu_layout.findViewById(R.id.layoutImageMenu);
        rvImageMenu = bottom_menu_layout.findViewById(R.id.rvBottomImageMenu);
        selectCircleView = bottom_menu_layout.findViewById(R.id.selectCircleView);
        rvButtonMenu = bottom_menu_layout.findViewById(R.id.rvBottomButtonMenu);
        bottomLayout.addView(bottom_menu_layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        initImageMenuPanel(context);
        // Runs after initImageMenuPanel, so rvButtonMenu finishes initialisation holding
        // mButtonMenuAdapter.
        initButtonMenuPanel(context);
    }

    private void initButtonMenuPanel(Context context) {
        rvButtonMenu.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL, false));
        mButtonMenuAdapter = new SmallButtonMenuAdapter(getContext());
        rvButtonMenu.setAdapter(mButtonMenuAdapter);
    }


    private void initContentLayout() {
        // The eight-digit form is #AARRGGBB, so the first pair makes the card background partly
        // transparent.
        contentLayout.setCardBackgroundColor(Color.parseColor("#bbE2F6F8"));
        contentLayout.setLeftTopRightBottomRadius(15, 15, 15, 15);
    }


    private void initImageMenuPanel(Context context) {
        LinearLayoutManager imageMenuLayoutManager = new LinearLayoutManager(getContext());
        imageMenuLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvImageMenu.setLayoutManager(imageMenuLayoutManager);
        // The same snapHelper instance is used by findSnapView in the scroll listener, so the
        // indicator follows the item the helper snaps to.
        LinearSnapHelper snapHelper = new FixLinearSnapHelper();
        snapHelper.attachToRecyclerView(rvImageMenu);
        mImageMenuAdapter = new SmallImageMenuAdapter(context);
        rvButtonMenu.setAdapter(mImageMenuAdapter);
        // A tap shows the tapped item's image URL in a popup anchored to whichever activity is on
        // top at that moment.
        mImageMenuAdapter.setOnItemClickListener((view, data, position) -> {
            ImageMenuModel imageMenuModel = data.get(position);
            if (photoWindow == null) {
                photoWindow = new HmPhotoWindow(ActivityUtils.getTopActivity());
            }
            photoWindow.show(imageMenuModel.getImageUrl());
        });
        // Keeps the dot indicator in step with the snapped item. Example: a swipe that settles on
        // item 2 gives centerPosition 2, which differs from oldPosition 0, so dot 2 is selected.
        // If no snap view is found, the position falls back to 0.
        rvImageMenu.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                View snapView = snapHelper.findSnapView(layoutManager);
                int centerPosition = 0;
                if (snapView != null) {
                    centerPosition = layoutManager.getPosition(snapView);
                }
                if (oldPosition != centerPosition) {
                    oldPosition = centerPosition;
                    selectCircleView.select(oldPosition);
                }
            }

            // Last index sent to selectCircleView. It starts at 0, so landing on item 0 at first
            // does not re-select it.
            private int oldPosition;
        });
    }


    private void initTopLayout(Context context) {
        View smallVideoTitle = LayoutInflater.from(context).
                inflate(R.layout.hm_web_small_video_title_bar, null, false);
        topLayout.addView(smallVideoTitle);
        titleTextView = smallVideoTitle.findViewById(R.id.hm_tvTipVideoTitle);
        smallVideoTitle.findViewById(R.id.hm_tipVideoCloseIcon)
                .setOnClickListener(v -> {
                    dispatchItemClickListener(v);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
        // Default hint text, shown until setTitleText replaces it.
        titleTextView.setText("点击这里，会告诉你本次的任务哦");
    }


    private void initVideo() {
        XBaseScaleVideoView smallVideoView = getVideoView();
        ReceiverGroup webTipVideoGroup = ReceiverGroupManager.get().getWebTipVideoGroup(getContext());
        smallVideoView.setReceiverGroup(webTipVideoGroup);
        // The cast assumes the receiver stored under "controller_cover" is a
        // WebVideoModalControllerCover; any other type throws ClassCastException here.
        webVideoModalControllerCover = (WebVideoModalControllerCover)
                webTipVideoGroup.getReceiver("controller_cover");
        smallVideoView.setControllerCover(webVideoModalControllerCover);
        // Scales the video to fill the parent's bounds.
        smallVideoView.setAspectRatio(AspectRatio.AspectRatio_FIT_PARENT);

        smallVideoView.setOnTabUpListener(new XBaseScaleVideoView.OnTabUpListener() {
            @Override
            public void onUp(View v, MotionEvent event) {
            }
        });

        // Calls super first so the default assist handling still runs, then adds two cases: -111
        // stops playback, and -104 toggles the view between full-parent size and its normal size.
        smallVideoView.setEventHandler(new OnVideoViewEventHandler() {
            @Override
            public void onAssistHandle(BaseVideoView bundlePool, int eventCode, Bundle bundle) {
                super.onAssistHandle(bundlePool, eventCode, bundle);
                switch (eventCode) {
                    case -111:
                        smallVideoView.stop();
                        break;
                    case -104:
                        // 在全屏与原始大小之间切换
                        if (isFullParentState()) {
                            //退出全屏
                            resetVideoView();
                            // Dragging and scaling are enabled again only after the view returns
                            // to its normal size; they stay disabled while it fills the parent.
                            setDisableDragScale(false);
                        } else {
                            setViewFullParent();
                            setDisableDragScale(true);
                        }
                        break;
                }
            }
        });

        // Only logs. The -99017 branch reads a width and a height from the bundle keys int_arg1
        // and int_arg2.
        smallVideoView.setOnPlayerEventListener(new OnPlayerEventListener() {
            @Override
            public void onPlayerEvent(int eventCode, Bundle bundle) {
                switch (eventCode) {
                    case -99004:
                        HmLog.i(TAG, "onPlayerEvent: 开始");
                        break;
                    case -99005:
                        HmLog.i(TAG, "onPlayerEvent: 暂停视频");
                        break;
                    case -99006:
                        HmLog.i(TAG, "onPlayerEvent: 恢复");
                        break;
                    case -99007:
                        HmLog.i(TAG, "onPlayerEvent: 停止");
                        break;
                    case -99016:
                        HmLog.i(TAG, "onPlayerEvent: 视频正常播放完成");
                        break;
                    case -99017:
                        int w = bundle.getInt("int_arg1");
                        int h = bundle.getInt("int_arg2");
                        HmLog.i(TAG, "onPlayerEvent w: " + w + "  h:" + h);
                        break;
                    case -99028:
                        HmLog.e(TAG, "视频播放发生错误：" + "PLAYER_EVENT_ON_TIMED_TEXT_ERROR");
                        break;
                    case -99052:
                        HmLog.e(TAG, "视频播放发生错误：" + "PLAYER_EVENT_ON_PROVIDER_DATA_ERROR");
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Order matters: the title bar goes in first, the content card is styled next, the bottom
     * panels are built after that, and the video is configured last.
     */
    private void initView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        initTopLayout(context);
        initContentLayout();
        initBottomLayout(context, attrs, defStyleAttr);
        initVideo();
    }

    public SmallButtonMenuAdapter getButtonMenuAdapter() {
        return mButtonMenuAdapter;
    }

    public View getImageMenuLayout() {
        return imageMenuLayout;
    }

    public RecyclerView getRvButtonMenu() {
        return rvButtonMenu;
    }

    public RecyclerView getRvImageMenu() {
        return rvImageMenu;
    }

    /**
     * Dismisses a popup that is still showing, so it does not stay on screen after this layout
     * leaves the window.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (photoWindow != null && photoWindow.isShowing()) {
            photoWindow.dismiss();
        }
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public void setTitleText(String title) {
        // titleTextView is assigned in the constructor, so this can be called any time after
        // construction.
        titleTextView.setText(title);
    }

    public void updateButtonMenu(List<ButtonMenuModel> tipMenuModels) {
        // rvButtonMenu already holds mButtonMenuAdapter after init; this only re-attaches it if
        // the adapter was cleared.
        if (rvButtonMenu.getAdapter() == null) {
            rvButtonMenu.setAdapter(mButtonMenuAdapter);
        }
        mButtonMenuAdapter.updateData(tipMenuModels);
    }

    public void updateImageMenu(List<ImageMenuModel> tipImageModels) {
        // rvImageMenu is given no adapter during init, so the first call attaches
        // mImageMenuAdapter here.
        if (rvImageMenu.getAdapter() == null) {
            rvImageMenu.setAdapter(mImageMenuAdapter);
        }
        mImageMenuAdapter.updateData(tipImageModels);
        // An empty list hides the whole carousel. Otherwise the dot count matches the list size,
        // e.g. 3 images give 3 dots.
        if (CollectionUtil.isEmpty(tipImageModels)) {
            imageMenuLayout.setVisibility(GONE);
        } else {
            selectCircleView.setCircleCount(tipImageModels.size());
            imageMenuLayout.setVisibility(VISIBLE);
        }
    }

    public SmallVideoModalLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmallVideoModalLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Must run after super, because initView adds views into topLayout, contentLayout and
        // bottomLayout inherited from BaseVideoModalLayout.
        initView(context, attrs, defStyleAttr);
    }


    /**
     * Receives clicks on the close icon in the title bar.
     */
    public interface OnItemClickListener {
        void onClick(View v);
    }
}
