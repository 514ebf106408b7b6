/*
 * Builds and drives a settings screen for the elf home feature, class and study reminders, an
 * eye-shield overlay, and the hm frame-rate and tip-video options. Views are bound in
 * onViewCreated, and initView then attaches listeners that change the UserFunctionViewModel state.
 * The view model's LiveData observer redraws every control from that state. While redrawing,
 * mOnChengeState is set so the elf and reminder listeners ignore the changes the observer makes
 * itself. Eye-shield settings skip the view model: they go straight to KlzzSpUtils and the
 * EyeshieldWindow singleton, with an overlay-permission request through XXPermissions when needed.
 */
package com.fendadex.think.mainpage.setting;

import android.annotation.SuppressLint;
import android.app.Application;
import android.app.Dialog;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.StringUtils;
import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.permission.PermissionLists;
import com.hjq.toast.ToastUtils;
import com.fendadex.common.base.CommonActivity;
import com.fendadex.common.utils.AndroidUtils;
import com.fendadex.common.viewmodel.BaseViewModelProvider;
import com.fendadex.think.mainpage.R;
import com.fendadex.obberen.pad.base.KlzzBaseFragment;
import com.fendadex.obberen.pad.base.WalleChannel;
import com.fendadex.obberen.pad.common.KlzzNavigator;
import com.fendadex.obberen.pad.common.event.MTAEvent;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;
import com.fendadex.obberen.pad.manager.AppConfigManager;
import com.fendadex.obberen.pad.ui.dialog.MessageDialog;
import com.fendadex.obberen.pad.ui.popwin.EyeshieldWindow;
import com.fendadex.obberen.pad.ui.view.NoPaddingTextView;
import com.fendadex.obberen.pad.ui.view.SwitchButton;
import com.fendadex.obberen.pad.utils.FixUtils;
import com.fendadex.obberen.pad.utils.KlzzSpUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class FunctionSettingFragment extends KlzzBaseFragment<CommonActivity> implements View.OnClickListener {
    private Application mApplication;
    private UserFunctionViewModel mViewModel;
    private TimePickerView mPvTime1, mPvTime2;
    /**
     * Only the view-model observer sets this to true, and only while it pushes state into the
     * widgets. The elf switch, class and study switches and the elf and class radio listeners all
     * return early while it is true, so redrawing does not write back to the view model.
     */
    private boolean mOnChengeState; // 标记是否在代码中修改状态，再锁定监听事件
    /**
     * Weekday labels, Monday first. A stored week value w in 1..7 maps to index w - 1, and 0 means
     * no day has been chosen yet.
     */
    private ArrayList<String> mWeeks = new ArrayList<>();

    ViewGroup mFlContentEye;//护眼模块
    SwitchButton mSbSwitchElf;
    RadioButton mRbUnlimited, mRbCustom;
    RadioGroup mRgElf;
    TextView mTvDate;//工作日
    TextView mTvDateTo;
    TextView mTvTimeTitle;
    TextView mTvTimeTo;
    ViewGroup mClElfDateContent;
    Group mGroupElf;
    TextView mTvWeek1, mTvWeek2, mTvTime1, mTvTime2;
    ImageView mIvConfirm;
    SwitchButton mSbSwitchClassNotify, mSbSwitchStudyNotify;
    RadioButton mRb_15_30, mRb_5_15, mRb_0_5;
    RadioGroup mRgClass;
    SwitchButton mSwitchButton;
    SeekBar mSeekBar;
    View mEyeView;

    //hmcode相关
    private NoPaddingTextView tvHmFrameRateTitle;
    private SwitchButton sbSwitchHmFrameRate;
    private TextView tvHmFrameRateDescription;
    private RadioGroup mRgHmFrameRateGroup;
    private RadioButton rbHmFrameRateSlow;
    private RadioButton rbHmFrameRateHigh;

    //hm视频讲解回放
    private RadioGroup mRgHmTipVideoRateGroup;
    private RadioButton mRbHmTipVideoOn;
    private RadioButton mRbHmTipVideoOff;

    /**
     * Both listeners are created lazily and cached, so each render of the observer re-attaches the
     * same instances rather than new lambdas.
     */
    private RadioGroup.OnCheckedChangeListener mOnCheckedChangeListener, mElfChangeListener;

    /**
     * Fills mWeeks once per instance, so the pickers and the observer can index it with no further
     * setup.
     */
    public FunctionSettingFragment() {
        mWeeks.add("星期一");
        mWeeks.add("星期二");
        mWeeks.add("星期三");
        mWeeks.add("星期四");
        mWeeks.add("星期五");
        mWeeks.add("星期六");
        mWeeks.add("星期日");
    }

    /**
     * 拿到上课范围的监听事件
     *
     * @return 监听事件
     */
    private RadioGroup.OnCheckedChangeListener getClassListener() {
        // The lambda is built on the first call and reused after that; it reads mViewModel when it
        // runs, so it needs initViewModel to have run first.
        if (mOnCheckedChangeListener == null) {
            mOnCheckedChangeListener = ((group, checkedId) -> {
                // Changes made by the observer are still reported to the tracking helper, but they
                // leave the view model untouched.
                if (mOnChengeState) {
                    SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
                    return;
                }
                UserFunctionViewModel.FunctionViewState state = mViewModel.getViewState();
                // The stored value is the upper bound of the chosen range in minutes, e.g. rb_5_15
                // stores 15. The observer's switch on classNotifyType maps these values back to
                // the same buttons.
                if (checkedId == R.id.rb_15_30) {
                    state.classNotifyType = 30;
                } else if (checkedId == R.id.rb_5_15) {
                    state.classNotifyType = 15;
                } else if (checkedId == R.id.rb_0_5) {
                    state.classNotifyType = 5;
                }
                mViewModel.setClassNotifyConfigState(state);
                SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
            });
        }
        return mOnCheckedChangeListener;
    }

    /**
     * Builds and caches the elf time-range listener in the same way as getClassListener:
     * rb_unlimited stores elfHomeType 0 and rb_custom stores 1, and the result goes to
     * setElfConfig.
     */
    private RadioGroup.OnCheckedChangeListener getElfListener() {
        if (mElfChangeListener == null) {
            mElfChangeListener = ((group, checkedId) -> {
                if (mOnChengeState) {
                    SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
                    return;
                }
                UserFunctionViewModel.FunctionViewState state = mViewModel.getViewState();
                if (checkedId == R.id.rb_unlimited) {
                    state.elfHomeType = 0;
                } else if (checkedId == R.id.rb_custom) {
                    state.elfHomeType = 1;
                }
                mViewModel.setElfConfig(state);
                SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
            });
        }
        return mElfChangeListener;
    }

    public static FunctionSettingFragment getInstance() {
        return new FunctionSettingFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_function_setting;
    }

    @Override
    protected void initView() {
        // Must run before the listeners below, because each of them calls mViewModel, and it also
        // registers the observer that first fills these widgets.
        initViewModel();
        //精灵模块配置
        mSbSwitchElf.setOnCheckedChangeListener((buttonView, isChecked) -> {//精灵开关
            if (mOnChengeState) {
                return;
            }
            UserFunctionViewModel.FunctionViewState state = mViewModel.getViewState();
            state.elfHomeSwitch = isChecked;
            mViewModel.setElfConfig(state);
        });
        //上课提醒
        mSbSwitchClassNotify.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (mOnChengeState) {
                return;
            }
            UserFunctionViewModel.FunctionViewState viewState = mViewModel.getViewState();
            viewState.classNotifySwitch = isChecked;
            mViewModel.setClassNotifyConfigState(viewState);
        });
        //学习提醒
        mSbSwitchStudyNotify.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (mOnChengeState) {
                return;
            }
            UserFunctionViewModel.FunctionViewState state2 = mViewModel.getViewState();
            state2.studyNotifySwitch = isChecked;
            // The flag is set on the current state object, but only the boolean is passed on,
            // through updateMessageNotifySetting and not through a config setter.
            mViewModel.updateMessageNotifySetting(isChecked);
        });

        mApplication = getActivity().getApplication();
        // The switch shows as on only when the stored preference is on and the overlay permission
        // is still granted. It is set before its listener is attached, so this first setChecked
        // has no side effects.
        mSwitchButton.setChecked(KlzzSpUtils.isEyeshield()
                && XXPermissions.isGrantedPermission(requireContext(), PermissionLists.getSystemAlertWindowPermission()));
        // Each toggle first pushes the current seek-bar level to the window, stores the new
        // preference and enables the seek bar to match. It then either shows the window, asks for
        // the permission, or cancels the window.
        mSwitchButton.setOnCheckedChangeListener((b, checked) -> {
            EyeshieldWindow.getInstance(mApplication).setProgress(mSeekBar.getProgress());
            KlzzLogWriter.i("护眼开关切换:" + checked);
            mSeekBar.setEnabled(checked);
            KlzzSpUtils.setEyeshield(checked);
            if (checked) {
                // Without overlay permission, a dialog that cannot be dismissed offers to request
                // it. On confirm, XXPermissions asks for the permission and the window opens only
                // if nothing was denied.
                if (!XXPermissions.isGrantedPermission(requireContext(), PermissionLists.getSystemAlertWindowPermission())) {
                    new MessageDialog.Builder(getActivity())
                            .setTitle("权限开启提醒")
                            .setMessage("护眼模式需要您开启悬浮窗的相关权限，建议前往开启")
                            .setConfirm("立即前往")
                            .setCancel(null)
                            .setCancelable(false)
                            .setListener(new MessageDialog.OnListener() {
                                @Override
                                public void onConfirm(Dialog dialog) {
                                    XXPermissions.with(requireContext())
                                            .permission(PermissionLists.getSystemAlertWindowPermission())
                                            .request((grantedList, deniedList) -> {
                                                if (deniedList.isEmpty()) {
                                                    MTAEvent.event(111);
                                                    EyeshieldWindow.getInstance(mApplication).show();
                                                } else {
                                                    // Unchecking the switch runs this listener again
                                                    // with false, so the stored preference goes back to
                                                    // off and the window is cancelled.
                                                    mSwitchButton.setChecked(false);
                                                }
                                            });
                                }

                                @Override
                                public void onCancel(Dialog dialog) {
                                    // Declining reverts the switch in the same way as a denied
                                    // permission, so the preference never stays on without the
                                    // permission.
                                    mSwitchButton.setChecked(false);
                                }
                            })
                            .show();
                } else {
                    MTAEvent.event(111);
                    EyeshieldWindow.getInstance(mApplication).show();
                }
            } else {
                EyeshieldWindow.getInstance(mApplication).cancel();
            }
        });
        // Restored before the change listener is attached, so this setProgress does not write the
        // level back. Enabling depends on the preference alone, not on the permission check used
        // for the switch.
        mSeekBar.setProgress(KlzzSpUtils.getEyeshieldlevel());
        mSeekBar.setEnabled(KlzzSpUtils.isEyeshield());
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Every progress change, whether by drag or by code after this point, is applied
                // to the overlay at once and stored as the new level.
                EyeshieldWindow.getInstance(mApplication).setProgress(progress);
                KlzzSpUtils.setEyeshieldLevel(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @SensorsDataInstrumented
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });

        // Opens a fixed eye-exercise video through KlzzNavigator, then reports the click to
        // tracking.
        mEyeView.setOnClickListener(v -> {
            KlzzNavigator.getInstance(getContext()).toCommonVideo(
                    "https://cdn.app.example/app/pc/web/static/video/eye-exercise.mp4", null,
                    128, true, false);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Hooks up the hm controls once the view model exists, because their listeners call it.
        initCodeView();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initCodeView() {
        // Maps the slow button to 30 and the high button to 60. The listener has no mOnChengeState
        // guard, so any change of the checked id, including one made by RadioGroup.check in the
        // observer, reaches setCodeFrameRateConfig.
        mRgHmFrameRateGroup.setOnCheckedChangeListener(((group, checkedId) -> {
            if (checkedId == R.id.rb_hmFrameRateSlow) {
                mViewModel.setCodeFrameRateConfig(30);
            } else if (checkedId == R.id.rb_hmFrameRateHigh) {
                mViewModel.setCodeFrameRateConfig(60);
            }
            SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
        }));


        // Neither tip-video button is clickable, so the only way a tap changes the selection is
        // through the touch handlers below, after the view model has confirmed the new state.
        mRbHmTipVideoOn.setClickable(false);
        mRbHmTipVideoOff.setClickable(false);
        // On finger-up, if the state is already on, the loading dialog is dismissed and the event
        // is not consumed. Otherwise a loading dialog is shown and the view model is asked to turn
        // it on. Returning true consumes the event, so the button does not check itself, and the
        // observer later checks it and dismisses the dialog.
        mRbHmTipVideoOn.setOnTouchListener(((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (mViewModel.getViewState().codeTipVideoSwitchState) {
                    dismissLeeDiLoadingDialog();
                    return false;
                } else {
                    showLeeDiLoadingDialog(); //开启
                    mViewModel.setCodeTipVideoState(true);
                }
            }
            return true;
        }));
        // Mirror of the "on" handler: a request is sent only when the stored state is currently
        // on.
        mRbHmTipVideoOff.setOnTouchListener(((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (!mViewModel.getViewState().codeTipVideoSwitchState) {
                    dismissLeeDiLoadingDialog();
                    return false;
                } else {
                    showLeeDiLoadingDialog(); //关闭
                    mViewModel.setCodeTipVideoState(false);
                }
            }
            return true;
        }));
    }

    private void initViewModel() {
        // getViewModel goes through the provider from initViewModelProvider, so this instance is a
        // BaseViewModelProvider-backed one.
        mViewModel = getViewModel(UserFunctionViewModel.class);
        mViewModel.viewState().observe(this, new Observer<UserFunctionViewModel.FunctionViewState>() {
            @Override
            public void onChanged(UserFunctionViewModel.FunctionViewState state) {
                // Raised before any widget is touched and lowered only after the study switch, so
                // every setChecked and check call in between is ignored by the guarded listeners.
                mOnChengeState = true;

                //精灵功能模块开关
                int elSwitch = AppConfigManager.getParentElHomeSwitch();
                // The group is shown only when the app config switch equals 1 and the state also
                // marks the elf home as enabled; any other config value hides it whatever the
                // state says.
                if (elSwitch == 1) {
                    mGroupElf.setVisibility(state.isElfHomeEnable ? View.VISIBLE : View.GONE);
                } else {
                    mGroupElf.setVisibility(View.GONE);
                }
                mSbSwitchElf.setChecked(state.elfHomeSwitch); //精灵开关
                setRadioGroupEnableState(mRgElf, state.elfHomeSwitch);//区分是否使能按钮
                // Any elfHomeType other than 0 is shown as the custom option.
                mRgElf.check(state.elfHomeType == 0 ? R.id.rb_unlimited : R.id.rb_custom);
                if (state.elfHomeSwitch && state.elfHomeType != 0) { //选中定制化时间
                    // A stored week of 0 shows as empty text; for example week1 = 3 shows
                    // mWeeks.get(2), which is 星期三.
                    mTvWeek1.setText(state.week1 == 0 ? "" : mWeeks.get(state.week1 - 1));
                    mTvWeek2.setText(state.week2 == 0 ? "" : mWeeks.get(state.week2 - 1));
                    mTvTime1.setText(state.time1);
                    mTvTime2.setText(state.time2);
                    mIvConfirm.setEnabled(state.enableConfirmIcon);
                    mTvDate.setEnabled(true);
                    mTvDateTo.setEnabled(true);
                    mTvTimeTitle.setEnabled(true);
                    mTvTimeTo.setEnabled(true);
                    mClElfDateContent.setEnabled(true);
                } else {
                    mTvWeek1.setText("");
                    mTvWeek2.setText("");
                    mTvTime1.setText("");
                    mTvTime2.setText("");
                    mTvDate.setEnabled(false);
                    mTvDateTo.setEnabled(false);
                    mTvTimeTitle.setEnabled(false);
                    mTvTimeTo.setEnabled(false);
                    mIvConfirm.setEnabled(false);
                    mClElfDateContent.setEnabled(false);
                }
                //操作禁用状态
                mTvWeek1.setEnabled(state.elfHomeSwitch && state.elfHomeType == 1);
                mTvWeek2.setEnabled(state.elfHomeSwitch && state.elfHomeType == 1);
                mTvTime1.setEnabled(state.elfHomeSwitch && state.elfHomeType == 1);
                mTvTime2.setEnabled(state.elfHomeSwitch && state.elfHomeType == 1);

                // A value other than 5, 15 or 30 leaves the class group's current selection as it
                // is.
                switch (state.classNotifyType) {//上课范围
                    case 5:
                        mRgClass.check(R.id.rb_0_5);
                        break;
                    case 15:
                        mRgClass.check(R.id.rb_5_15);
                        break;
                    case 30:
                        mRgClass.check(R.id.rb_15_30);
                        break;
                }
                mSbSwitchClassNotify.setChecked(state.classNotifySwitch); //上课
                setRadioGroupEnableState(mRgClass, state.classNotifySwitch);
                //学习提醒
                mSbSwitchStudyNotify.setChecked(state.studyNotifySwitch);
                mOnChengeState = false;
                // Attached after the flag is lowered. The first render therefore fills both groups
                // without any listener present, and later renders rely on the flag that was set
                // above.
                mRgElf.setOnCheckedChangeListener(getElfListener());//精灵的时间段
                mRgClass.setOnCheckedChangeListener(getClassListener());//上课范围

                //代码帧率
                if (state.codeFrameRate == 30) {
                    mRgHmFrameRateGroup.check(R.id.rb_hmFrameRateSlow);
                } else
                    mRgHmFrameRateGroup.check(R.id.rb_hmFrameRateHigh);

                //代码视频回放
                if (!state.codeTipVideoSwitchState) {
                    mRgHmTipVideoRateGroup.check(R.id.rb_hmTipVideoOff);
                    dismissLeeDiLoadingDialog();
                } else {
                    mRgHmTipVideoRateGroup.check(R.id.rb_hmTipVideoOn);
                    dismissLeeDiLoadingDialog();
                }

            }
        });
        // Error messages from the view model are shown as toasts.
        mViewModel.errorLiveData().observe(this, ToastUtils::show);
    }

    /**
     * Enables or disables every child of the group and swaps its button drawable: a checked button
     * that is now disabled gets ic_rb_unenable, and every other button gets the normal selector.
     */
    private void setRadioGroupEnableState(RadioGroup group, boolean isEnable) {
        int count = group.getChildCount();
        for (int i = 0; i < count; i++) {
            // Every child is cast to RadioButton, so a group passed here must contain nothing else
            // or the cast throws.
            RadioButton button = (RadioButton) group.getChildAt(i);
            button.setEnabled(isEnable);
            if (button.isChecked() && !button.isEnabled()) {
                button.setButtonDrawable(R.drawable.ic_rb_unenable);
            } else {
                button.setButtonDrawable(R.drawable.slt_radio_setting_selector);
            }
        }
    }

    //向父控的时间段选择器
    private void showTimerPicker(final int index) {
        // Index 0 is the start time and any other index is the end time. Each has its own cached
        // picker, built on first use.
        TimePickerView mPvTime = null;
        if (index == 0) {
            mPvTime = mPvTime1;
        } else {
            // The end-time picker stays closed until a start time exists; an empty string counts
            // as no start time.
            UserFunctionViewModel.FunctionViewState state = mViewModel.getViewState();
            if (StringUtils.isEmpty(state.time1)) {
                ToastUtils.show("请先选择开始时间");
                return;
            }
            mPvTime = mPvTime2;
        }
        // The builder's callback captures index, so each cached picker keeps writing to the field
        // it was built for.
        if (mPvTime == null) {
            //精灵时间段
            mPvTime = new TimePickerBuilder(getBindingActivity(), new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    UserFunctionViewModel.FunctionViewState state = mViewModel.getViewState();
                    if (index == 0) {
                        // Choosing a new start time clears the end time, so the user must pick an
                        // end time again after it.
                        state.time1 = getTime(date);
                        state.time2 = "";
                    } else {
                        state.time2 = getTime(date);
                    }
                    mViewModel.setElfConfig(state);
                }
            })
                    .setType(new boolean[]{false, false, false, true, true, false})// 只显示时和分
                    .setLabel("年", "月", "日", "时", "分", "秒")
                    .setTextXOffset(0, 0, 0, 30, -30, 0)
                    .setItemVisibleCount(5)// 设置可见几项
                    .setLineSpacingMultiplier(2f)
                    .setContentTextSize(AutoSizeUtils.dp2px(getBindingActivity(), AndroidUtils.checkIsTable() ? 14 : 26))
                    .setSubCalSize(AutoSizeUtils.dp2px(getBindingActivity(), AndroidUtils.checkIsTable() ? 14 : 24))
                    .isAlphaGradient(true)
                    .build();
            // Cached so later taps reopen the same picker and skip the builder.
            if (index == 0) {
                mPvTime1 = mPvTime;
            } else {
                mPvTime2 = mPvTime;
            }
        }

        // FixUtils.fixNavigationBar is called after show for the picker that was just displayed.
        mPvTime.show();
        FixUtils.fixNavigationBar(getBindingActivity(), mPvTime);
    }

    /**
     * Formats with the default locale and time zone as a 24-hour "HH:mm", for example 14:05, which
     * is the form stored in time1 and time2.
     */
    private String getTime(Date date) {
        KlzzLogWriter.i("getTime() choice date millis: " + date.getTime());
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        return formatter.format(date);
    }

    /**
     * Index 0 picks the start day from all seven days. Any other index picks the end day from a
     * list that starts at the chosen start day, so the end can never come before the start.
     */
    private void showWeekPicker(final int index) {
        UserFunctionViewModel.FunctionViewState state = mViewModel.getViewState();
        List<String> weekOptions;
        int selection = 0;
        if (index == 0) {
            // Preselects the saved start day, or Monday when none is saved.
            selection = state.week1 == 0 ? 0 : (state.week1 - 1);
            weekOptions = mWeeks;
        } else {
            if (state.week1 == 0) {
                ToastUtils.show("请先选择开始日期");
                return;
            }
            // subList is a view of mWeeks from the start day to Sunday; with week1 = 3 it holds
            // 星期三 through 星期日.
            weekOptions = mWeeks.subList(state.week1 - 1, mWeeks.size());
            if (state.week2 != 0) {
                // Preselects the saved end day by finding its label in the shortened list; if it
                // is not there, selection stays at 0.
                String oldWeek2 = mWeeks.get(state.week2 - 1);
                for (int i = 0; i < weekOptions.size(); i++) {
                    if (weekOptions.get(i).equals(oldWeek2)) {
                        selection = i;
                        break;
                    }
                }
            }
        }

        // Picking a start day stores its 1-based number and clears the end day. Picking an end day
        // maps the chosen label back to its place in the full week list.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(getBindingActivity(), (options1, option2, options3, v) -> {
            UserFunctionViewModel.FunctionViewState viewState = mViewModel.getViewState();
            if (index == 0) {
                viewState.week1 = options1 + 1;
                viewState.week2 = 0;
            } else {
                // Example: week1 = 3 and options1 = 1 picks 星期四, which is found at i = 3, so week2
                // is stored as 4.
                int week2 = 0;
                String chosenWeek = weekOptions.get(options1);
                for (int i = 0; i < mWeeks.size(); i++) {
                    if (mWeeks.get(i).equals(chosenWeek)) {
                        week2 = i;
                        break;
                    }
                }
                viewState.week2 = week2 + 1;
            }
            mViewModel.setElfConfig(viewState);
        })
                .setSelectOptions(selection)
                .setTitleText("")
                .setContentTextSize(AutoSizeUtils.dp2px(getBindingActivity(), AndroidUtils.checkIsTable() ? 14 : 26))
                .isAlphaGradient(true).build();
        // The options are set after build, using the same list that the callback indexes with
        // options1.
        pvOptions.setPicker(weekOptions);
        pvOptions.show();
        FixUtils.fixNavigationBar(getBindingActivity(), pvOptions);
    }

    /**
     * Supplies the provider that getViewModel uses in initViewModel.
     */
    @Override
    protected ViewModelProvider initViewModelProvider() {
        return new BaseViewModelProvider(this);
    }

    @Override
    protected void initData() {

    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Pickers open only while the custom option is checked. A click on the confirm icon, or
        // any click in unlimited mode, reaches only the tracking call.
        boolean customSelected = mRgElf.getCheckedRadioButtonId() == R.id.rb_custom;
        if (customSelected) {
            int id = v.getId();
            if (id == R.id.tv_week1) {
                showWeekPicker(0);
            } else if (id == R.id.tv_week2) {
                showWeekPicker(1);
            } else if (id == R.id.tv_time1) {
                showTimerPicker(0);
            } else if (id == R.id.tv_time2) {
                showTimerPicker(1);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These lookups fill the fields that initView and the observer use, so they must be done
        // before either of them runs.
        mFlContentEye = findViewById(R.id.fl_contentEye);
        mSbSwitchElf = findViewById(R.id.sb_switchElf);
        mRbUnlimited = findViewById(R.id.rb_unlimited);
        mRbCustom = findViewById(R.id.rb_custom);
        mRgElf = findViewById(R.id.rg_elf);
        mTvDate = findViewById(R.id.tv_date);
        mTvDateTo = findViewById(R.id.tv_dateTo);
        mTvTimeTitle = findViewById(R.id.tv_timeTitle);
        mTvTimeTo = findViewById(R.id.tv_timeTo);
        mClElfDateContent = findViewById(R.id.cl_elfDateContent);
        mGroupElf = findViewById(R.id.group_elf);
        mTvWeek1 = findViewById(R.id.tv_week1);
        mTvWeek2 = findViewById(R.id.tv_week2);
        mTvTime1 = findViewById(R.id.tv_time1);
        mTvTime2 = findViewById(R.id.tv_time2);
        mIvConfirm = findViewById(R.id.iv_confirm);
        mSbSwitchClassNotify = findViewById(R.id.sb_switchClassNotify);
        mSbSwitchStudyNotify = findViewById(R.id.sb_switchStudyNotify);

        mRb_15_30 = findViewById(R.id.rb_15_30);
        mRb_5_15 = findViewById(R.id.rb_5_15);
        mRb_0_5 = findViewById(R.id.rb_0_5);
        mRgClass = findViewById(R.id.rg_class);
        mSwitchButton = findViewById(R.id.sb_switch);
        mSeekBar = findViewById(R.id.sb_progress);
        mEyeView = findViewById(R.id.tv_eye);

        tvHmFrameRateTitle = findViewById(R.id.tv_hmFrameRateTitle);
        sbSwitchHmFrameRate = findViewById(R.id.sb_hmSwitchFrameRate);
        tvHmFrameRateDescription = findViewById(R.id.tv_hmFrameRateDescription);
        mRgHmFrameRateGroup = findViewById(R.id.rg_hmFrameRatePanel);
        rbHmFrameRateSlow = findViewById(R.id.rb_hmFrameRateSlow);
        rbHmFrameRateHigh = findViewById(R.id.rb_hmFrameRateHigh);

        mRgHmTipVideoRateGroup = findViewById(R.id.rg_hmTipVideoPanel);
        mRbHmTipVideoOn = findViewById(R.id.rb_hmTipVideoOn);
        mRbHmTipVideoOff = findViewById(R.id.rb_hmTipVideoOff);

        // This fragment is the click listener for the four picker triggers and the confirm icon;
        // onClick tells them apart by view id.
        mTvWeek1.setOnClickListener(this);
        mTvWeek2.setOnClickListener(this);
        mTvTime1.setOnClickListener(this);
        mTvTime2.setOnClickListener(this);
        mIvConfirm.setOnClickListener(this);
        // The whole eye-shield block is hidden when WalleChannel.isTmallElf reports true for this
        // context.
        if (WalleChannel.isTmallElf(requireContext())) {
            mFlContentEye.setVisibility(View.GONE);
        }
        //判断是否展示精灵功能
        if (AppConfigManager.getParentElHomeSwitch() == 1) {
            mGroupElf.setVisibility(View.VISIBLE);
        } else {
            mGroupElf.setVisibility(View.GONE);
        }
    }

}
