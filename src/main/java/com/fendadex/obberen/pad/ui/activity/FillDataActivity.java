/*
 * Runs a profile form screen that first shows a tips panel with a fill button. Pressing the button
 * hides the tips and shows a view stub, whose inflated content becomes the ViewHolder form for
 * avatar, name, sex, birthday and class. When a user session exists, the form is prefilled once
 * from the first non-null my-info value; otherwise a default avatar is shown. Birthday and class
 * come from a date picker and a class dialog, and the avatar comes from an image picker whose
 * result returns through onActivityResult. OK passes the fields to FillDataViewModel.saveUserInfo,
 * which answers with per-field error texts or a save result that sends an H5 message or navigates,
 * then finishes the screen.
 */
package com.fendadex.obberen.pad.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.blankj.utilcode.util.r;
import com.fendadex.obberen.core.activity.ActivityStack;
import com.fendadex.obberen.core.base.dialog.BaseDialog;
import com.fendadex.obberen.core.log.Logger;
import com.fendadex.obberen.core.transform.ImageTransform;
import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.base.BasePageActivity;
import com.fendadex.obberen.pad.bean.H5Message;
import com.fendadex.obberen.pad.bean.MyInfoBean;
import com.fendadex.obberen.pad.bean.SelectClassBean;
import com.fendadex.obberen.pad.helper.EventTracker;
import com.fendadex.obberen.pad.helper.Navigator;
import com.fendadex.obberen.pad.image.ImageLoader;
import com.fendadex.obberen.pad.manager.AppState;
import com.fendadex.obberen.pad.manager.UserManager;
import com.fendadex.obberen.pad.manager.UserSession;
import com.fendadex.obberen.pad.ui.dialog.SelectClassDialog;
import com.fendadex.obberen.pad.ui.view.CustomInputView;
import com.fendadex.obberen.pad.ui.view.CustomViewStub;
import com.fendadex.obberen.pad.utils.MatisseImageEngine;
import com.fendadex.obberen.pad.utils.PermissionHelper;
import com.fendadex.obberen.pad.view_model.BaseViewModelProvider;
import com.fendadex.obberen.pad.view_model.FillDataViewModel;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class FillDataActivity extends BasePageActivity {

    @BindView(R.id.btn_fill)
    TextView mBtnFill;
    @BindView(R.id.group_fillTips)
    Group mGroup;
    @BindView(R.id.fill_viewStub)
    CustomViewStub mFillViewStub;

    /**
     * Null until the stub reports inflation, so any code reached before that, such as error
     * display, must check it.
     */
    private ViewHolder viewHolder;
    private FillDataViewModel viewModel;
    /**
     * The class chosen in the dialog or restored from saved info; its class number is sent on
     * save, and 0 is sent when this is null.
     */
    private SelectClassBean selectedClass;
    /**
     * Kept so that onClassSelected can dismiss the dialog that produced the selection.
     */
    private BaseDialog classDialog;

    public static Intent newIntent(Context context) {
        return new Intent(context, FillDataActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fill_data;
    }

    @Override
    protected int getSubLayoutId() {
        return R.layout.layout_sub_leaf_backgroud;
    }

    @Override
    protected boolean shouldShowToolbar() {
        return false;
    }

    @Override
    protected void initViews() {
        // Binds the activity-level fields and the btn_fill click before the stub listener is
        // attached.
        ButterKnife.bind(this);
        mFillViewStub.setOnViewStubListener(new CustomViewStub.ViewStubListener() {
            @Override
            public void onInflated(CustomViewStub viewStub, View view) {
                // The form views exist only inside the inflated stub layout, so the holder is
                // created here and not directly in initViews.
                viewHolder = new ViewHolder(view);
                if (UserSession.isLoggedIn()) {
                    // The observer is registered before requestMyInfo, so the requested value is
                    // caught when it arrives.
                    UserManager.getMyInfo().observe(FillDataActivity.this, new Observer<MyInfoBean>() {
                        @Override
                        public void onChanged(MyInfoBean bean) {
                            // Null values are skipped, and the observer stays attached to wait for
                            // real data.
                            if (bean == null) {
                                return ;
                            }
                            // Detaches after the first non-null value, so later updates do not
                            // overwrite what the user has typed.
                            UserManager.getMyInfo().removeObserver(this);
                            // Name, sex, avatar, birthday and class are applied only when
                            // bean.getName() passes this check; otherwise the form stays as
                            // inflated.
                            if (!r.a((CharSequence) bean.getName())) {
                                viewHolder.mCivName.setText(bean.getName());
                                // Sex 1 checks boy and sex 2 checks girl; any other stored value,
                                // for example 0, falls back to boy being checked.
                                if (bean.getSex() == 1 || bean.getSex() == 2) {
                                    viewHolder.mRbBoy.setChecked(bean.getSex() == 1);
                                    viewHolder.mRbGirl.setChecked(bean.getSex() == 2);
                                } else {
                                    viewHolder.mRbBoy.setChecked(true);
                                    viewHolder.mRbGirl.setChecked(false);
                                }
                                ImageLoader.with(viewHolder.mIvUser)
                                        .load(bean.getAvatar())
                                        .placeholder(R.drawable.ic_default_user_icon)
                                        .transform(new ImageTransform())
                                        .into(viewHolder.mIvUser);
                                if (!r.a((CharSequence) bean.getBirthday())) {
                                    viewHolder.mCivBirthday.setText(bean.getBirthday());
                                }
                                // Class 0 means none is stored. A nonzero number sets both the
                                // shown title and selectedClass as if the user had picked it, so
                                // saving without touching the class keeps that class.
                                if (bean.getAttendClass() != 0) {
                                    viewHolder.mCivClass.setText(SelectClassDialog.getClassTitle(bean.getAttendClass()));
                                    selectedClass = SelectClassDialog.getClassBean(bean.getAttendClass());
                                }
                            }
                        }

                    });
                    UserManager.requestMyInfo();
                } else {
                    // Without a session nothing is requested; the avatar just shows the default
                    // icon with the same transform.
                    ImageLoader.with(viewHolder.mIvUser)
                            .load(Integer.valueOf(R.drawable.ic_default_user_icon))
                            .transform(new ImageTransform())
                            .into(viewHolder.mIvUser);
                }
            }

            @Override
            public void onStatusChanged(CustomViewStub viewStub, int status) {

            }
        });
    }

    @Override
    protected void initViewModel() {
        viewModel = new BaseViewModelProvider(this)
                .get(this, FillDataViewModel.class);
        // Only a true save result acts; false leaves the user on the form.
        viewModel.getSaveResultLiveData().observe(this, isSaved -> {
            if (isSaved) {
                // Screens opened from H5 are answered with a message instead of a native
                // navigation.
                if (AppState.isFromH5()) {
                    H5Message message = H5Message.create();
                    message.setAction("login_newUserSuccess");
                    message.setMsgid("8");
                    message.send();
                } else {
                    com.blankj.utilcode.util.a_2.c();
                    Navigator.with(FillDataActivity.this)
                            .navigate();
                }
                // Both branches close this screen after a successful save.
                finish();
            }
        });

        // Each new error set rewrites all three error labels at once.
        viewModel.getErrorLiveData().observe(this, formErrors -> {
            showFormErrors(formErrors);
        });
    }

    private void showFormErrors(FillDataViewModel.FormErrors errors) {
        // Errors can arrive before the stub is inflated, and in that case there are no labels to
        // update.
        if (viewHolder == null || viewHolder.mTvNameErr == null) {
            return ;
        }
        setErrorText(viewHolder.mTvNameErr, errors.nameError);
        setErrorText(viewHolder.mTvBirthdayErr, errors.birthdayError);
        setErrorText(viewHolder.mTvClassErr, errors.gradeError);
    }

    private void setErrorText(TextView view, String errorMsg) {
        // INVISIBLE, not GONE, keeps the label's space, so the form does not jump when errors come
        // and go.
        if (r.a((CharSequence) errorMsg)) {
            view.setVisibility(View.INVISIBLE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setText(errorMsg);
        }
    }

    @OnClick(R.id.btn_fill)
    public void onViewClicked() {
        // Hides the tips group and reveals the form stub; this is the whole job of btn_fill.
        mGroup.setVisibility(View.GONE);
        mFillViewStub.setVisibility(View.VISIBLE);
    }

    /**
     * 显示生日日期选择器
     */
    private void showBirthdayPicker() {
        // Expects the yyyy-MM-dd text that onTimeSelect writes. For example, "2012-05-20" splits
        // into 2012, 05 and 20 and sets year 2012, month index 4 (Calendar months start at 0) and
        // day 20.
        String dateStr = viewHolder.mCivBirthday.getText();
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        // Empty text, or text without a dash, leaves the picker on the current date.
        if (!TextUtils.isEmpty(dateStr) && dateStr.contains("-")) {
            String[] arr = dateStr.split("-");
            selectedDate.set(Integer.valueOf(arr[0].replaceAll("-", "")),
                    Integer.valueOf(arr[1].replaceAll("-", "")) - 1,
                    Integer.valueOf(arr[2].replaceAll("-", "")));
        }
        // The picker and its colors use the top activity from ActivityStack rather than this
        // instance.
        Activity activity = ActivityStack.getInstance().getTopActivity();
        // 开始时间
        Calendar startDate = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
        startDate.set(2009, 1, 1);

        // 结束时间
        Calendar endDate = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
        // Month index 11 is December, so the latest selectable day is December 31 of the current
        // year.
        endDate.set(endDate.get(Calendar.YEAR), 11, 31);

        //时间选择器
        new TimePickerBuilder(activity, new OnTimeSelectListener() {
            @Override
            @SuppressLint("SimpleDateFormat")
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Picking a date counts as an edit for the OK-button tracking.
                viewHolder.modified = true;
                // Writes the same yyyy-MM-dd form that showBirthdayPicker parses, so reopening the
                // picker starts on the chosen date.
                String dateInfo = new SimpleDateFormat("yyyy-MM-dd").format(date);
                Logger.d("dateInfo is " + dateInfo);
                viewHolder.mCivBirthday.setText(dateInfo);
                EventTracker.track(18);
            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .a(true)
                .a(17)
                .b(activity.getResources().getColor(R.color.colorAssistWindowButtonNormal))
                .c(activity.getResources().getColor(R.color.colorAssistWindowButtonNormal))
                .build()
                .c();

    }



    /**
     * The body is empty and does not call super, so the back key does not close this screen.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 88 is the number passed as the last call of the image picker chain in onViewClicked;
        // other results are ignored here.
        if (resultCode == Activity.RESULT_OK && requestCode == 88) {
            viewHolder.modified = true;
            // Only the first picked path is used: the view model keeps it for the save, and the
            // holder shows it at once.
            List<String> list = Matisse.obtainPathResult(data);
            viewModel.setAvatarPath(list.get(0));
            ImageLoader.with(this)
                    .load(list.get(0))
                    .transform(new ImageTransform())
                    .into(viewHolder.mIvUser);
        }
    }

    /**
     * Holds the inflated form's views, bound by ButterKnife from the stub content, plus a modified
     * flag that the OK handler reports.
     */
    class ViewHolder {
        @BindView(R.id.iv_user)
        ImageView mIvUser;
        @BindView(R.id.rb_boy)
        RadioButton mRbBoy;
        @BindView(R.id.rb_girl)
        RadioButton mRbGirl;
        @BindView(R.id.rg_sex)
        RadioGroup mRgSex;
        @BindView(R.id.tv_Name)
        CustomInputView mCivName;
        @BindView(R.id.civ_birthday)
        CustomInputView mCivBirthday;
        @BindView(R.id.civ_class)
        CustomInputView mCivClass;
        @BindView(R.id.ll_data)
        LinearLayout mLlData;
        @BindView(R.id.tv_ok)
        TextView mTvOk;
        @BindView(R.id.tv_nameErr)
        TextView mTvNameErr;
        @BindView(R.id.tv_birthdayErr)
        TextView mTvBirthdayErr;
        @BindView(R.id.tv_classErr)
        TextView mTvClassErr;
        /**
         * Set by sex changes, date and class picks and a picked photo, and never reset, so it
         * records whether any of these happened since the form was built.
         */
        boolean modified;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            // The right-side drawable of the name input clears the text, while a plain click on
            // the input only records event 20.
            this.mCivName.setOnDrawableRightClickListener(this::clearName);
            this.mCivName.setOnClickListener(this::onNameClicked);
            // Any checked change in the sex group marks the form as modified.
            this.mRgSex.setOnCheckedChangeListener(this::onSexChanged);
        }

        private void clearName(View view) {
            mCivName.setText("");
        }

        private void onNameClicked(View view) {
            EventTracker.track(20);
        }

        private void onSexChanged(RadioGroup group, int checkedRadioButtonId) {
            modified = true;
        }

        @OnClick({R.id.civ_class, R.id.civ_birthday, R.id.iv_selectPhoto, R.id.tv_ok})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.iv_selectPhoto:
                    // Asks for camera and storage permissions; the image picker opens only when
                    // isGranted accepts the result for all three.
                    new PermissionHelper(FillDataActivity.this).request(new PermissionHelper.PermissionCallback() {
                        @Override
                        public boolean onResult(String permission, int requestCode) {
                            if (PermissionHelper.isGranted(permission, requestCode, "android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")) {
                                // The capture strategy gives the provider authority for camera
                                // shots, and the picked image comes back through onActivityResult.
                                Matisse.from(FillDataActivity.this)
                                        .choose(MimeType.ofImage())
                                        .a(true)
                                        .a(1)
                                        .b(true)
                                        .captureStrategy(new CaptureStrategy(true, "com.fendadex.obberen.pad.provider"))
                                        .b(-1)
                                        .thumbnailScale(0.85f)
                                        .imageEngine(new MatisseImageEngine())
                                        .c(88);
                            }
                            return false;
                        }

                        @Override
                        public void onError(Throwable throwable) {

                        }
                    }, "android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
                    break;
                case R.id.civ_birthday:
                    showBirthdayPicker();
                    break;
                case R.id.civ_class:
                    // The built dialog is stored so that onClassSelected can dismiss it after a
                    // pick.
                    classDialog = new SelectClassDialog.Builder(FillDataActivity.this, this::onClassSelected).build();
                    break;
                case R.id.tv_ok:
                    // Records event 16 on every OK press, and event 17 as well when nothing was
                    // marked modified.
                    EventTracker.track(16);
                    if (!modified) {
                        EventTracker.track(17);
                    }
                    // Sex is sent as 2 when girl is checked and as 1 otherwise, including when
                    // neither is checked. Class is sent as its number, or 0 when none was chosen.
                    // The name is trimmed, but the birthday is sent as shown.
                    viewModel.saveUserInfo(mCivName.getText().trim(),
                            mRgSex.getCheckedRadioButtonId() == R.id.rb_girl ? 2 : 1,
                            mCivBirthday.getText(),
                            selectedClass != null ? selectedClass.getClassNum() : 0);
                    break;
            }
        }

        private void onClassSelected(SelectClassBean bean) {
            mCivClass.setText(bean.getTitle());
            modified = true;
            selectedClass = bean;
            // Dismisses the dialog stored when the class input was clicked.
            classDialog.dismiss();
            EventTracker.track(19);
        }
    }
}
