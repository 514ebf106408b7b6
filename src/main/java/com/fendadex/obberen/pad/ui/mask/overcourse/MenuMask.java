/*
 * Builds and drives the menu overlay of a live lesson screen. initMask picks one of several
 * layouts from the big-live flag, the device type and the screen ratio, then looks up the views
 * that layout holds and wires their clicks, so later calls depend on which views were found.
 * Clicks lead into three flows that share this object's state: the eye-care panel (overlay
 * permission, switch, throttled level saving), the help flow (parent verification, chat window,
 * log upload, timed analytics) and a sound toggle that flips isAudioOpen and tells the registered
 * listener. Public setters supply listeners and analytics fields, and other methods drive the
 * tips, the team list, the draggable consult icon and the video close button.
 */
package com.fendadex.obberen.pad.ui.mask.overcourse;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.permission.PermissionLists;
import com.i61.module.log.LogManager;
import com.i61.module.log.listener.ILogCallBack;
import com.fendadex.common.dialog.BaseDialog;
import com.fendadex.common.log.LoggerWriter;
import com.fendadex.common.rx.NextObserver;
import com.fendadex.common.utils.AndroidUtils;
import com.fendadex.common.utils.DateUtils;
import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.adapter.LiveTeamLeftAdapter;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.base.WalleChannel;
import com.fendadex.obberen.pad.bean.CourseAdapterClassBean;
import com.fendadex.obberen.pad.bean.GoClassBean;
import com.fendadex.obberen.pad.bean.TeamDetailBean;
import com.fendadex.obberen.pad.common.event.MTAEvent;
import com.fendadex.obberen.pad.common.event.SensorsDataEvent;
import com.fendadex.obberen.pad.common.event.SensorsDataNewEvent;
import com.fendadex.obberen.pad.common.event.SensorsDataSecondEvent;
import com.fendadex.obberen.pad.config.Constants;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;
import com.fendadex.obberen.pad.manager.MemoryFieldHolder;
import com.fendadex.obberen.pad.ui.dialog.LiveTipsDialog;
import com.fendadex.obberen.pad.ui.dialog2.Point9VerifyDialog;
import com.fendadex.obberen.pad.ui.laya2.BaseLayaMask;
import com.fendadex.obberen.pad.ui.popwin.ChatWindow;
import com.fendadex.obberen.pad.ui.popwin.EyeshieldWindow;
import com.fendadex.obberen.pad.ui.view.SwitchButton;
import com.fendadex.obberen.pad.utils.KlzzSpUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import io.reactivex.subjects.PublishSubject;

import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.jessyan.autosize.utils.ScreenUtils;

/**
 * BaseLayaMask calls initMask to get the view this class builds, so most view fields stay null
 * until then, and some stay null for good when the chosen layout lacks them.
 */
public class MenuMask extends BaseLayaMask {
    private final String TAG = "MenuMask";

    private Activity activity;
    private Application application;
    private FragmentManager fragmentManager;
    private float screenRatio;
    private boolean showSoundBtn;//是否显示声音按钮
    private boolean showHelpBtn;//是否显示求助按钮


    private TextView tvEyes;
    private TextView tvSound;
    private TextView tvTips;
    private TextView tvHelp;
    private SwitchButton mSwitchButton;
    private SeekBar mSeekBar;
    private ConstraintLayout clEyesLayout;
    private View ivEyesArr;
    private ImageView ivMenuArrows;


    private TextView tvHelp2;
    private TextView tvSound2;
    private LinearLayout llHelp2;
    private LinearLayout llSound2;

    private ImageView ivSound2;

    private ImageView ivEyesArr2;
    private ImageView tvEyes2;
    private ImageView ivVideoClose;
    /**
     * Whether the folded buttons are shown; it starts false, so layouts that can fold begin folded
     * with the arrow turned 180 degrees.
     */
    private boolean showMore;
    /**
     * Every seek bar progress value is pushed here, and a single throttled subscriber set up in
     * clickEyes saves the level at most once a second.
     */
    private final PublishSubject<Integer> mProgressSubject = PublishSubject.create();
    /**
     * Guards the subject subscription so that opening the eye panel again does not add another
     * subscriber.
     */
    private boolean mProgressSubscribed;
    /**
     * Sound state shared by every sound button and by setAudioState; each toggle inverts it and
     * then tells mToggleVoiceListener the new value.
     */
    private boolean isAudioOpen;
    Context mContext;
    private View.OnClickListener clickListener;
    private OnToggleVoiceListener mToggleVoiceListener;
    private OnVideoCloseListener videoCloseListener;
    private ImageView ivTeamArr;
    private String roomId;
    private int teacherId;
    private String coursewareId;
    private int coureseCategoryId;
    /**
     * Set on each help click, so the time reported when the chat window closes is measured from
     * the latest help click.
     */
    private Date clickTime;
    private String coursewareCode;
    private LinearLayout llTeamLayout;
    private TextView tvTeamName;
    private RecyclerView rvTeamLeftList;
    private LiveTeamLeftAdapter teamLeftAdapter;
    private ImageView ivSound;
    private ConstraintLayout clMenuLayout;
    private ConstraintLayout clMenuLayout2;
    private LinearLayout llHelp;
    private LinearLayout llSound;
    private LinearLayout llEyes;
    /**
     * Only the seven-argument constructor sets this; otherwise it stays false and the layout is
     * chosen by screen ratio.
     */
    private boolean isBigLive;

    /**
     * Supplies the two beans that clickElementEvent reads; until both are set, that method sends
     * nothing.
     */
    public void setSensorsData(GoClassBean goClassData, CourseAdapterClassBean courseData){
        this.goClassData = goClassData;
        this.courseData = courseData;
    }

    /**
     * Sends event 25 with the clicked element and course fields, but only in big-live mode and
     * only once both beans from setSensorsData are non-null.
     */
    public void clickElementEvent(String clickElement){
        if(isBigLive){
            if(courseData != null && goClassData != null){
                SensorsDataSecondEvent.event(25,
                        "$element_name", clickElement,
                        "courseCategoryId", goClassData!=null ? goClassData.getCourseCategoryId():null,
                        "courseName", courseData!=null? courseData.getChapterName():null,
                        "courseStep", courseData!=null? courseData.getCourseStep():null,
                        "coursewareCode", goClassData!=null? goClassData.getCoursewareCode():null,
                        "coursewareID", courseData!=null? courseData.getCnId():null,
                        "classroom_id", goClassData!=null? goClassData.getRoomId():null,
                        "teacherId", goClassData!=null? goClassData.getTeacherId():null,
                        "subject", courseData!=null? courseData.getSubjectName():null,
                        "zbjmode","大直播课");
            }
        }
    }

    private GoClassBean goClassData = null;
    private CourseAdapterClassBean courseData = null;

    /**
     * tvTips is assigned in initMask, so this and the other tips methods need the mask view to be
     * built first.
     */
    public boolean isShowTips() {
        return tvTips.getVisibility() == View.VISIBLE;
    }

    /**
     * Starts at 1 for the eye button that is always present; with help and sound both on it
     * reaches 3, which is the threshold that brings in the arrow or the second menu layout.
     */
    private int showBtnCount = 1; //显示了几个按钮

    /**
     * Is false for layouts that have no team panel, because llTeamLayout is only looked up for
     * ratios from LIVE_LAYOUT_16_9 up to below LIVE_LAYOUT_19_9.
     */
    public boolean isShowTeamLayout() {
        return llTeamLayout != null && llTeamLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * Leaves isBigLive false, so initMask chooses the layout by screenRatio alone.
     */
    public MenuMask(Activity activity, Application application, FragmentManager fragmentManager,
                    float screenRatio, boolean showHelpBtn, boolean showSoundBtn) {
        this.activity = activity;
        this.application = application;
        this.fragmentManager = fragmentManager;
        this.screenRatio = screenRatio;
        this.showHelpBtn = showHelpBtn;
        this.showSoundBtn = showSoundBtn;
    }

    public MenuMask(Activity activity, Application application, FragmentManager fragmentManager,
                    float screenRatio, boolean showHelpBtn, boolean showSoundBtn, boolean isBigLive) {
        this.activity = activity;
        this.application = application;
        this.fragmentManager = fragmentManager;
        this.screenRatio = screenRatio;
        this.showHelpBtn = showHelpBtn;
        this.showSoundBtn = showSoundBtn;
        this.isBigLive = isBigLive;
    }

    /**
     * Looked up only for non-big-live layouts, so it stays null in big-live mode and the methods
     * that use it check for that.
     */
    private ImageView ivConsult;
    public ImageView getIvConsult(){
        return ivConsult;
    }
    /**
     * Both hides the icon and sets its alpha to 0, matching the hidden state that initMask sets
     * up.
     */
    public void hideIvConsult(){
        if(ivConsult != null){
            ivConsult.setVisibility(View.INVISIBLE);
            ivConsult.setAlpha(0);
        }
    }

    /**
     * Runs once per mask build and sets up every view field; any method that touches tvTips,
     * tvSound or the eye views relies on it having run.
     */
    @Override
    protected View initMask(Context context) {
        this.mContext = context;
        int maskLayout;
        // Big-live chooses between a tablet and a phone layout; otherwise the ratio picks a band,
        // e.g. a ratio at or above LIVE_LAYOUT_16_9 but below LIVE_LAYOUT_19_9 picks
        // layout_mask_menu_16_9.
        if (isBigLive){
            if (AndroidUtils.checkIsTable()){
                maskLayout = R.layout.layout_mask_menu_big_live;
            }else {
                maskLayout = R.layout.layout_mask_menu_big_live_phone;
            }
        }else {
            if (screenRatio < Constants.LIVE_LAYOUT_16_9) {
                maskLayout = R.layout.layout_mask_menu;
            } else if (screenRatio >= Constants.LIVE_LAYOUT_16_9 && screenRatio < Constants.LIVE_LAYOUT_19_9) {
                maskLayout = R.layout.layout_mask_menu_16_9;
            } else {
                maskLayout = R.layout.layout_mask_menu_19_9;
            }
        }

        // Inflated with no parent, so the view is returned to the base class to attach rather than
        // added here.
        View inflate = LayoutInflater.from(context).inflate(maskLayout, null);
        if (!isBigLive){
            ivConsult = inflate.findViewById(R.id.iv_consult);
            ivConsult.setAlpha(0);
            ivConsult.setVisibility(View.INVISIBLE);
            // The icon starts hidden and transparent; the touch listener lets it be dragged and
            // treats a short press as a click once it is shown.
            setIvConsultTouchListener();
        }
        tvEyes = inflate.findViewById(R.id.tv_eyes);
        tvEyes.setOnClickListener(v -> {
            clickEyes(false);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        tvHelp = inflate.findViewById(R.id.tv_help);
        tvHelp.setOnClickListener(v -> {
            clickHelp();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        tvSound = inflate.findViewById(R.id.tv_sound);
        tvSound.setOnClickListener(v -> {
            // Only the layout used below LIVE_LAYOUT_16_9 shows the icon on this text view, so the
            // drawable is swapped only there; the listener gets the new state in every case.
            isAudioOpen = !isAudioOpen;
            if (screenRatio < Constants.LIVE_LAYOUT_16_9) {
                tvSound.setCompoundDrawablesWithIntrinsicBounds(0, isAudioOpen ? R.drawable.ic_live_audio_mute : R.drawable.ic_live_audio_speak, 0, 0);
            }
            if (mToggleVoiceListener != null) {
                mToggleVoiceListener.onToggleVoice(isAudioOpen);
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        tvTips = inflate.findViewById(R.id.tv_tips);
        mSwitchButton = inflate.findViewById(R.id.sb_switch);
        mSeekBar = inflate.findViewById(R.id.sb_progress);
        clEyesLayout = inflate.findViewById(R.id.cl_eyes_layout);
        ivEyesArr = inflate.findViewById(R.id.iv_eyes_arr);
        ivVideoClose = inflate.findViewById(R.id.iv_video_close);
        // Counts each optional button that is shown, for example help on and sound off gives 2, so
        // no arrow or second layout is used.
        if (showHelpBtn) {
            showBtnCount++;
            tvHelp.setVisibility(View.VISIBLE);
        } else {
            tvHelp.setVisibility(View.GONE);
        }
        if (showSoundBtn) {
            showBtnCount++;
            tvSound.setVisibility(View.VISIBLE);
        } else {
            tvSound.setVisibility(View.GONE);
        }

        // Hides itself before telling the listener, so the button only comes back through
        // showVideoCloseBtn.
        ivVideoClose.setOnClickListener(v -> {
            ivVideoClose.setVisibility(View.GONE);
            if (videoCloseListener != null)
                videoCloseListener.onVideoClose();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });


        // In big-live, the phone layout uses the container buttons wired in setButtonVisible,
        // while the tablet layout keeps the text buttons wired above.
        if (isBigLive){
            clMenuLayout = inflate.findViewById(R.id.cl_menu_layout);
            clMenuLayout.setVisibility(View.VISIBLE);
            if (!AndroidUtils.checkIsTable())
                setButtonVisible(inflate);
        } else {
            if (screenRatio < Constants.LIVE_LAYOUT_16_9) {
                // This narrow layout puts the sound button behind the arrow once three buttons are
                // shown; with fewer buttons the arrow's visibility is left as the layout sets it.
                ivMenuArrows = inflate.findViewById(R.id.iv_menu_arrows);
                //超过2个按钮都要箭头
                if (showBtnCount >= 3) {
                    tvSound.setVisibility(showMore ? View.VISIBLE : View.GONE);
                    ivMenuArrows.setVisibility(View.VISIBLE);
                    ivMenuArrows.setRotation(showMore ? 0f : 180f);
                }
                // Each tap flips showMore and shows or hides the sound button, with the arrow at 0
                // degrees when open and 180 when closed.
                ivMenuArrows.setOnClickListener(v -> {
                    showMore = !showMore;
                    tvSound.setVisibility(showMore ? View.VISIBLE : View.GONE);
                    ivMenuArrows.setRotation(showMore ? 0f : 180f);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            } else {
                setButtonVisible(inflate);
            }

            // Only this ratio band has a team panel, so these fields stay null elsewhere and the
            // team methods check for that.
            if (screenRatio >= Constants.LIVE_LAYOUT_16_9 && screenRatio < Constants.LIVE_LAYOUT_19_9) {
                ivTeamArr = inflate.findViewById(R.id.iv_team_arr);
                llTeamLayout = inflate.findViewById(R.id.ll_team_layout);
                tvTeamName = inflate.findViewById(R.id.tv_team_name);
                rvTeamLeftList = inflate.findViewById(R.id.rv_team_left_list);
            }

            // The widest layout holds two menu bars: the first when fewer than three buttons are
            // shown, the second, with its own eye, help and sound views, when all three are.
            if (screenRatio >= Constants.LIVE_LAYOUT_19_9) {
                clMenuLayout = inflate.findViewById(R.id.cl_menu_layout);
                clMenuLayout2 = inflate.findViewById(R.id.cl_menu_layout2);
                tvEyes2 = inflate.findViewById(R.id.tv_eyes2);
                tvHelp2 = inflate.findViewById(R.id.tv_help2);
                tvSound2 = inflate.findViewById(R.id.tv_sound2);
                ivEyesArr2 = inflate.findViewById(R.id.iv_eyes_arr2);
                ivMenuArrows = inflate.findViewById(R.id.iv_menu_arrows);
                llHelp2 = inflate.findViewById(R.id.ll_help2);
                llSound2 = inflate.findViewById(R.id.ll_sound2);
                ivSound2 = inflate.findViewById(R.id.iv_sound2);

                // INVISIBLE, unlike GONE, keeps the hidden bar's space in the layout.
                if (showBtnCount < 3){
                    clMenuLayout.setVisibility(View.VISIBLE);
                    clMenuLayout2.setVisibility(View.INVISIBLE);
                    tvEyes2.setVisibility(View.GONE);
                }else {
                    clMenuLayout.setVisibility(View.INVISIBLE);
                    clMenuLayout2.setVisibility(View.VISIBLE);
                    tvEyes2.setVisibility(View.VISIBLE);
                }

                // In the second bar the arrow folds help and sound together, using the same
                // showMore flag as the narrow layout.
                ivMenuArrows.setOnClickListener(v -> {
                    showMore = !showMore;
                    llHelp2.setVisibility(showMore ? View.VISIBLE : View.GONE);
                    llSound2.setVisibility(showMore ? View.VISIBLE : View.GONE);
                    ivMenuArrows.setRotation(showMore ? 0f : 180f);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });

                tvEyes2.setOnClickListener(v -> {
                    // Passing true makes clickEyes toggle ivEyesArr2, the arrow that belongs to
                    // this bar.
                    clickEyes(true);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });

                llHelp2.setOnClickListener(v -> {
                    clickHelp();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                // Works like the other sound buttons but updates ivSound2, which setAudioState
                // also uses when three buttons are shown.
                llSound2.setOnClickListener(v -> {
                    isAudioOpen = !isAudioOpen;
                    ivSound2.setImageResource(isAudioOpen ? R.drawable.ic_live_audio_mute_max : R.drawable.ic_live_audio_speak_max);
                    if (mToggleVoiceListener != null) {
                        mToggleVoiceListener.onToggleVoice(isAudioOpen);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            }
        }

        //天猫精灵渠道不显示护眼按钮
        if (WalleChannel.isTmallElf(context)){
            // Each eye view is checked for null because tvEyes2 exists only in the widest layout
            // and llEyes only after setButtonVisible has run.
            if (tvEyes != null){
                tvEyes.setVisibility(View.GONE);
                tvEyes.setCompoundDrawables(null,null,null,null);
            }
            if (tvEyes2 != null)
                tvEyes2.setVisibility(View.GONE);

            if (llEyes != null)
                llEyes.setVisibility(View.GONE);
        }

        return inflate;
    }

    /**
     * Disabling the text views stops their click listeners from firing, so the ll containers
     * become the only way into the eye, help and sound flows in these layouts.
     */
    private void setButtonVisible(View inflate){
        llEyes = inflate.findViewById(R.id.ll_eyes);
        llHelp = inflate.findViewById(R.id.ll_help);
        llSound = inflate.findViewById(R.id.ll_sound);
        ivSound = inflate.findViewById(R.id.iv_sound);
        tvSound.setEnabled(false);
        tvHelp.setEnabled(false);
        llHelp.setVisibility(showHelpBtn ? View.VISIBLE : View.GONE);

        llSound.setVisibility(showSoundBtn ? View.VISIBLE : View.GONE);
        llEyes.setOnClickListener(v -> {
            clickEyes(false);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);

        });

        llHelp.setOnClickListener(v -> {
            clickHelp();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);

        });

        llSound.setOnClickListener(v -> {
            isAudioOpen = !isAudioOpen;
            // Same inversion as the other sound buttons; ivSound here is also the view
            // setAudioState updates for ratios from LIVE_LAYOUT_16_9 upward with fewer than three
            // buttons.
            ivSound.setImageResource(isAudioOpen ? R.drawable.ic_live_audio_mute_max : R.drawable.ic_live_audio_speak_max);
            if (mToggleVoiceListener != null) {
                mToggleVoiceListener.onToggleVoice(isAudioOpen);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);

        });
    }

    /**
     * Supplies the fields that clickHelp and its chat window close event report; until this is
     * called they are null or 0.
     */
    public void setSensorsData(String roomId, int teacherId, String coursewareId, int coureseCategoryId, String coursewareCode) {
        this.roomId = roomId;
        this.teacherId = teacherId;
        this.coursewareId = coursewareId;
        this.coureseCategoryId = coureseCategoryId;
        this.coursewareCode = coursewareCode;
    }

    /**
     * 点击护眼功能
     */
    private void clickEyes(boolean show) {

        // The analytics events are sent before the permission check, so they go out even when the
        // panel then does not open.
        SensorsDataNewEvent.with("clickModulat")
                .putContent("page_name","学生端直播间")
                .putContent("click_element","护眼")
                .send();
        clickElementEvent("护眼");

        // The eye-care overlay needs the system alert window permission; without it a dialog
        // offers to request it, and the method returns without touching the panel.
        if (!XXPermissions.isGrantedPermission(activity, PermissionLists.getSystemAlertWindowPermission())) {
            LiveTipsDialog dialog = new LiveTipsDialog(fragmentManager, new LiveTipsDialog.OnTipsDialogListener() {
                @Override
                public void confirm() {
                    // The request result is ignored, so the user has to tap the eye button again
                    // after granting the permission.
                    XXPermissions.with(activity).permission(PermissionLists.getSystemAlertWindowPermission()).request((permissions, all) -> {

                    });
                }

                @Override
                public void cancel() {

                }
            });
            dialog.setContent("权限开启提醒", "护眼模式需要您开启悬浮窗的相关权限，建议前往开启");
            dialog.setConfirmBtnText("立即前往");
            dialog.show();
            return;
        }

        // The panel toggles on each click, and show picks which arrow goes with it: ivEyesArr2 for
        // the second bar of the widest layout, otherwise ivEyesArr.
        if (clEyesLayout.getVisibility() == View.VISIBLE) {
            clEyesLayout.setVisibility(View.GONE);
            if (show) {
                ivEyesArr2.setVisibility(View.GONE);
            } else {
                ivEyesArr.setVisibility(View.GONE);
            }
        } else {
            clEyesLayout.setVisibility(View.VISIBLE);
            if (show) {
                ivEyesArr2.setVisibility(View.VISIBLE);
            } else {
                ivEyesArr.setVisibility(View.VISIBLE);
            }

            MTAEvent.event(110);

            KlzzLogWriter.i("点击护眼功能");
            // The switch is restored from the stored preference before this open's listener is
            // attached.
            mSwitchButton.setChecked(KlzzSpUtils.isEyeshield());

            // Turning the switch on applies the current seek level to the overlay window, enables
            // the seek bar, saves the choice and shows the window; turning it off cancels the
            // window and disables the bar.
            mSwitchButton.setOnCheckedChangeListener((button, isChecked) -> {
                EyeshieldWindow.getInstance(application).setProgress(mSeekBar.getProgress());
                KlzzLogWriter.i("护眼开关切换:" + isChecked);
                mSeekBar.setEnabled(isChecked);
                KlzzSpUtils.setEyeshield(isChecked);
                if (isChecked) {
                    MTAEvent.event(111);
                    EyeshieldWindow.getInstance(application).show();
                } else {
                    EyeshieldWindow.getInstance(application).cancel();
                }


                SensorsDataEvent.event(49,"protectEyesBtn",(isChecked?"open":"close"),"studentId", RouterQuickAccess.loginService().getUid(),"zbjRoomId",roomId,"tapTime",DateUtils.getFormatTimes());


            });

            // The level is restored first, then the bar is enabled only if eye care is stored as
            // on.
            mSeekBar.setProgress(KlzzSpUtils.getEyeshieldlevel());
            mSeekBar.setEnabled(KlzzSpUtils.isEyeshield());
            mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    EyeshieldWindow.getInstance(application).setProgress(progress);
                    KlzzSpUtils.setEyeshieldLevel(progress);
                    // Each change is applied and saved at once and also pushed to the subject,
                    // whose subscriber saves the same value again at most once a second.
                    mProgressSubject.onNext(progress);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);

                }
            });

            if (!mProgressSubscribed) {
                mProgressSubscribed = true;
                // throttleLast sends only the latest value of each 1000 ms window, e.g. dragging
                // through 10, 20 and 30 within one second logs and saves only 30.
                mProgressSubject.throttleLast(1000, TimeUnit.MILLISECONDS)
                        .subscribe(new NextObserver<Integer>() {
                            @Override
                            public void onNext(Integer progress) {
                                KlzzLogWriter.i("记录设置护眼进度:" + progress);
                                KlzzSpUtils.setEyeshieldLevel(progress);
                            }
                        });
            }
        }

    }

    /**
     * 点击求助
     */
    private void clickHelp() {
        KlzzLogWriter.i("点击求助");

        // Kept so the chat window's close event can report how long help was open.
        clickTime = DateUtils.now();
        SensorsDataSecondEvent.event(1,
                "studentId",RouterQuickAccess.loginService().getUid(),
                "zbjRoomId",roomId,
                "teacherId",teacherId,
                "coursewareID",coursewareId,
                "courseCategoryId",coureseCategoryId,
                "coursewareCode",coursewareCode);

        SensorsDataNewEvent.with("clickModulat")
                .putContent("page_name","学生端直播间")
                .putContent("click_element","求助")
                .send();
        clickElementEvent("求助");


        // Opens a verification dialog set to three rounds; only a pass leads to the chat window
        // and the log upload.
        new Point9VerifyDialog(new Point9VerifyDialog.Config().setRoundCount(3).setUseChinese().setShark(), activity, fragmentManager, new Point9VerifyDialog.ParentPassListener() {
            @Override
            public void failed(Point9VerifyDialog dialog) {
                dialog.dismiss();
                KlzzLogWriter.i("验证失败");
                // On failure the verification dialog is closed and a tips dialog with no cancel
                // button explains that a parent must verify.
                LiveTipsDialog dialog1 = new LiveTipsDialog(fragmentManager, null);
                dialog1.setIcon(R.drawable.ic_live_dialog_tips_error);
                dialog1.setContent("验证失败", "该操作权限仅限家长操作哦！请通过家长身份验证进行问题反馈");
                dialog1.showCancelBtn(false);
                dialog1.show();
            }

            @Override
            public void pass(Point9VerifyDialog dialog) {
                dialog.dismiss();
                // The chat window is created once and reused; its close listener reports timelong
                // as now minus clickTime in milliseconds, e.g. 90000 if it closes 90 seconds after
                // the help click.
                if (chatWindow == null) {
                    chatWindow = new ChatWindow(activity, 15);
                    chatWindow.addOnDismissListener(new BaseDialog.OnDismissListener() {
                        @Override
                        public void onDismiss(BaseDialog dialog) {
                            if(clickTime != null) {
                                SensorsDataSecondEvent.event(2,
                                        "timelong", DateUtils.now().getTime() - clickTime.getTime(),
                                        "studentId", RouterQuickAccess.loginService().getUid(),
                                        "zbjRoomId", roomId,
                                        "teacherId", teacherId,
                                        "coursewareID", coursewareId,
                                        "courseCategoryId", coureseCategoryId,
                                        "coursewareCode", coursewareCode);
                            }
                        }
                    });
                }
                // Passing verification while the window is showing closes it instead of opening a
                // second one.
                if (chatWindow.isShow()) {
                    chatWindow.cancel();
                } else {
                    chatWindow.show();
                }

                // Runs on every pass, whether the window was just opened or just closed.
                uploadLogs();

            }
        }).show();

        KlzzLogWriter.i("打开家长验证");
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setIvConsultTouchListener(){
        if (ivConsult == null)
            return;
        ivConsult.setOnTouchListener(new View.OnTouchListener() {
            // The screen size is read once, when the listener is created, and later drags are
            // clamped against it.
            int[] screenSize = ScreenUtils.getScreenSize(mContext);
            float screenWidth = screenSize[0];
            float screenHeight = screenSize[1];
            float startX = 0;
            float startY = 0;
            float dragStartX = 0;
            float dragStartY = 0;
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(ivConsult == null) return false;
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        // Stores the finger's offset from the icon's top-left corner, so moving
                        // keeps the icon at the same spot under the finger, plus the start
                        // position for tap detection.
                        startX = event.getRawX() - ivConsult.getX();
                        startY = event.getRawY() - ivConsult.getY();
                        dragStartX = ivConsult.getX();
                        dragStartY = ivConsult.getY();
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        // New position is the raw touch point minus that offset, clamped to the
                        // screen, e.g. width 1920, icon 100 wide, raw x 2000, offset 20 gives
                        // 1980, clamped to 1820.
                        float endDragX = event.getRawX() - startX;
                        float endDragY = event.getRawY() - startY;
                        if(endDragX < 0){
                            endDragX = 0;
                        }else if(endDragX > screenWidth - ivConsult.getWidth()){
                            endDragX = screenWidth - ivConsult.getWidth();
                        }
                        if(endDragY < 0){
                            endDragY = 0;
                        }else if(endDragY > screenHeight - ivConsult.getHeight()){
                            endDragY = screenHeight - ivConsult.getHeight();
                        }
                        ivConsult.setX(endDragX);
                        ivConsult.setY(endDragY);
                        return true;
                    case MotionEvent.ACTION_UP:
                        float endX = ivConsult.getX();
                        float endY = ivConsult.getY();
                        // A release within 5 pixels of the start on both axes counts as a tap and
                        // calls the listener set by setOnClick; longer moves only reposition the
                        // icon.
                        float diffX = Math.abs(endX - dragStartX);
                        float diffY = Math.abs(endY - dragStartY);
                        if((diffX < 5 && diffY < 5) && clickListener != null){
                            clickListener.onClick(ivConsult);
                        }

                        LoggerWriter.d(TAG,"endX: $endX, endY: $endY, startX: $dragStartX, startY: $dragStartY, diffX: $diffX, diffY: $diffY");
                    // The release case has no return and falls through here, so the method returns
                    // false for it.
                    default:
                        return false;

                }
            }
        });
    }


    /**
     * The image goes to the start side of the text; the tips stay visible until hideTips.
     */
    public void showTips(int imgId, String msg) {
        tvTips.setCompoundDrawablesWithIntrinsicBounds(imgId, 0, 0, 0);
        tvTips.setText(msg);
        tvTips.setVisibility(View.VISIBLE);
    }

    public void hideTips() {
        tvTips.setVisibility(View.GONE);
    }

    /**
     * Flips both the arrow and the panel based on the panel's current visibility, and does nothing
     * in layouts without a team panel.
     */
    public void toggleTeamLayout() {
        if (ivTeamArr == null || llTeamLayout == null)
            return;
        boolean isShow = isShowTeamLayout();
        ivTeamArr.setVisibility(isShow ? View.GONE : View.VISIBLE);
        llTeamLayout.setVisibility(isShow ? View.GONE : View.VISIBLE);
    }

    /**
     * Ignored outside the ratio band that has the team views; the adapter and a vertical layout
     * manager are set up on the first call, and later calls only replace the data.
     */
    public void setTeamData(List<TeamDetailBean.GroupBean.StudentBean> data, String groupName) {
        if (screenRatio >= Constants.LIVE_LAYOUT_16_9 && screenRatio < Constants.LIVE_LAYOUT_19_9) {
            if (tvTeamName != null)
                tvTeamName.setText(groupName);
            if (teamLeftAdapter == null) {
                teamLeftAdapter = new LiveTeamLeftAdapter(activity, false, screenRatio);
                rvTeamLeftList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
                rvTeamLeftList.setAdapter(teamLeftAdapter);
            }
            teamLeftAdapter.setData(data);
        }
    }

    /**
     * Each view is checked separately because both are null in layouts without a team panel.
     */
    public void hideTeamLayout() {
        if (ivTeamArr != null)
            ivTeamArr.setVisibility(View.GONE);
        if (llTeamLayout != null)
            llTeamLayout.setVisibility(View.GONE);
    }

    @Override
    public void onDismissMask() {
        super.onDismissMask();
    }

    @Override
    public void onShowMask() {
        super.onShowMask();
    }

    /**
     * This listener is only called from the consult icon's touch handling, when a press counts as
     * a tap.
     */
    public void setOnClick(View.OnClickListener onClick) {
        this.clickListener = onClick;
    }

    /**
     * Called by every sound button after it flips isAudioOpen, with the new value.
     */
    public void setOnToggleVoiceListener(OnToggleVoiceListener onToggleVoiceListener) {
        this.mToggleVoiceListener = onToggleVoiceListener;
    }

    public void setOnVideoCloseListener(OnVideoCloseListener videoCloseListener) {
        this.videoCloseListener = videoCloseListener;
    }

    /**
     * 设置语音状态，处理UI显示
     */
    public void setAudioState(boolean audioState) {
        // Stores the state without calling the toggle listener, then updates the sound icon for
        // the current ratio band; a view that was not looked up for that layout is skipped.
        this.isAudioOpen = audioState;
        if (screenRatio < Constants.LIVE_LAYOUT_16_9) {
            if (tvSound != null)
                tvSound.setCompoundDrawablesWithIntrinsicBounds(0, isAudioOpen ? R.drawable.ic_live_audio_mute : R.drawable.ic_live_audio_speak, 0, 0);
        } else if (screenRatio >= Constants.LIVE_LAYOUT_16_9 && screenRatio < Constants.LIVE_LAYOUT_19_9) {
            if (ivSound != null)
                ivSound.setImageResource(isAudioOpen ? R.drawable.ic_live_audio_mute_max : R.drawable.ic_live_audio_speak_max);
        } else if (screenRatio >= Constants.LIVE_LAYOUT_19_9) {
            // The widest layout shows the sound button in the first bar when fewer than three
            // buttons are shown and in the second bar otherwise, so only that bar's icon is
            // updated.
            if (ivSound != null && ivSound2 != null) {
                if (showBtnCount < 3)
                    ivSound.setImageResource(isAudioOpen ? R.drawable.ic_live_audio_mute_max : R.drawable.ic_live_audio_speak_max);
                else
                    ivSound2.setImageResource(isAudioOpen ? R.drawable.ic_live_audio_mute_max : R.drawable.ic_live_audio_speak_max);
            }
        }

    }

    /**
     * Safe to call before initMask since the view is checked for null; it is the only way to show
     * the button again after it hides itself on click.
     */
    public void showVideoCloseBtn(boolean show) {
        if (ivVideoClose != null)
            ivVideoClose.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private ChatWindow chatWindow;

    /**
     * Uploads only when MemoryFieldHolder.isLiveLogUpload() is true; success and failure are only
     * logged.
     */
    private static void uploadLogs(){

        if(MemoryFieldHolder.isLiveLogUpload()) {
            LogManager.getInstance().uploadLog(new ILogCallBack<Void>() {
                @Override
                public void onFailed(int code, String msg) {
                    LoggerWriter.e("老师报障上传日志失败" + msg);
                }

                @Override
                public void onSuccess(Void v) {
                    LoggerWriter.i("老师报障上传日志成功");
                }
            });
        }
    }

    /**
     * Receives the new state after each sound button tap; setAudioState does not call it.
     */
    public interface OnToggleVoiceListener {
        void onToggleVoice(boolean on);
    }

    /**
     * Called after the close button has hidden itself.
     */
    public interface OnVideoCloseListener {
        void onVideoClose();
    }
}
