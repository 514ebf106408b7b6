/*
 * Scrollable list of RoleInfoView rows, one per line of a role-play dialogue. initReviewData
 * clears earlier rows and records the first line's role id as the left-side role. It then builds
 * the rows in talk order, each with its speaker's RoleInfo. When rows are clickable, a tap stops
 * the shared AudioPlayerManager, resets the previously playing row and plays the tapped row's
 * voice URL. playingView tracks the sounding row until playback completes or fails.
 */
package com.belrotec.android.yosemite.ui.preview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.base.videoplayer.AudioPlayerManager;
import com.belrotec.android.yosemite.models.review.RoleInfo;
import com.belrotec.android.yosemite.models.review.RolePlayContent;
import com.belrotec.android.yosemite.models.review.TalkInfo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.LinkedList;
import java.util.List;

public class RolePlayScrollerView extends ScrollView {
    private LinearLayout contentLayout;
    /**
     * Rows are kept in talk order, so a row's position matches its talk index, which
     * getRoleInfoView relies on.
     */
    private final List<RoleInfoView> roleInfoViews = new LinkedList<>();
    /**
     * The row whose audio is playing, or null when none is.
     */
    private RoleInfoView playingView;
    /**
     * Defaults to false, so taps are ignored until setInfoViewClickable(true) is called.
     */
    private boolean infoViewClickable;
    private RolePlayContent playContent;
    /**
     * Rows with this role id go on the left and every other role goes on the right.
     */
    private int firstRoleId;

    public RolePlayScrollerView(Context context) {
        super(context);
        initView();
    }

    public RolePlayScrollerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RolePlayScrollerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.mereview_roleplayscrollerview, this, true);
        this.contentLayout = findViewById(R.id.content_layout);
    }

    /**
     * Drops the rows and removes them from the layout. playingView is not touched.
     */
    private void resetAllViewState() {
        roleInfoViews.clear();
        this.contentLayout.removeAllViews();
    }

    /**
     * Hides the rows without removing them, so they can be shown again later.
     */
    public void clearScreen() {
        for (RoleInfoView infoView : roleInfoViews) {
            infoView.setVisibility(INVISIBLE);
        }
    }

    /**
     * The argument is used as a list position. A position at or past the end returns a fresh
     * right-side view that is not attached: with 4 rows, position 4 gives a new view.
     */
    public RoleInfoView getRoleInfoView(int roleId) {
        RoleInfoView infoView = new RoleInfoView(getContext());
        if (roleInfoViews != null && roleInfoViews.size() > roleId) {
            infoView = roleInfoViews.get(roleId);
        }
        return infoView;
    }

    public void initReviewData(RolePlayContent reviewRsp) {
        resetAllViewState();
        // The talk list must not be empty, since get(0) would throw.
        this.firstRoleId = reviewRsp.getTalk().get(0).getRoleId();
        // playContent must be set before the rows are built, because getRoleInfoWithId reads its
        // roles.
        this.playContent = reviewRsp;
        this.creatRoleInfoView(reviewRsp);
    }

    private void creatRoleInfoView(RolePlayContent reviewRsp){
        for (int i = 0; i < reviewRsp.getTalk().size(); i++) {
            TalkInfo talkInfo = reviewRsp.getTalk().get(i);
            RoleInfoView.RoleInfoViewType viewType = RoleInfoView.RoleInfoViewType.RoleInfoViewType_left;
            // For example, role ids 7, 9, 7 give rows on the left, right and left.
            if (talkInfo.getRoleId() != firstRoleId) {
                viewType = RoleInfoView.RoleInfoViewType.RoleInfoViewType_right;
            }
            RoleInfoView  infoView = new RoleInfoView(getContext(), viewType);
            infoView.initTalkData(talkInfo, getRoleInfoWithId(talkInfo.getRoleId()));
            infoView.setOnClickListener(new OnClickListener() {
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // When rows are not clickable, the tap is only tracked.
                    if (infoViewClickable) {
                        // The current playback is stopped and its row reset before switching, so
                        // only one row shows as playing.
                        if (playingView != null){
                            AudioPlayerManager.inst().stop();
                            playingView.setViewState(RoleInfoView.RoleInfoViewState.RoleInfoViewState_nomal);
                        }
                        // This also covers tapping the row that is already playing, which restarts
                        // it.
                        playingView = infoView;
                        infoView.setViewState(RoleInfoView.RoleInfoViewState.RoleInfoViewState_playing);
                        AudioPlayerManager.inst().playNetAudio(talkInfo.getVoiceURL(), new AudioPlayerManager.NetAudioPlayerListener() {
                            @Override
                            public void onDurationReturned(long duration) {

                            }

                            @Override
                            public void onPlayCompleted() {
                                // Both completion and error return this row to normal and clear
                                // the playing reference.
                                infoView.setViewState(RoleInfoView.RoleInfoViewState.RoleInfoViewState_nomal);
                                playingView = null;
                            }

                            @Override
                            public void onError(String error) {
                                infoView.setViewState(RoleInfoView.RoleInfoViewState.RoleInfoViewState_nomal);
                                playingView = null;
                            }
                        });
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            this.contentLayout.addView(infoView);
            this.roleInfoViews.add(infoView);
        }
    }

    /**
     * Linear search of the roles by id. It returns the first match or null, and initTalkData then
     * dereferences the result.
     */
    private RoleInfo getRoleInfoWithId(int roleId) {
        List<RoleInfo> roleInfos = this.playContent.getRole();
        for (RoleInfo roleInfo : roleInfos) {
            if (roleInfo.getId() == roleId) {
                return roleInfo;
            }
        }
        return null;
    }

    /**
     * Resets only how every row looks. Audio is not stopped and playingView is not cleared.
     */
    public void resetAllState() {
        for (RoleInfoView infoView : roleInfoViews) {
            infoView.setViewState(RoleInfoView.RoleInfoViewState.RoleInfoViewState_nomal);
        }
    }

    public void setInfoViewClickable(boolean clickable) {
        this.infoViewClickable = clickable;
    }
}
