/*
 * Builds a dialog that shows the current user's profile and switches in place to an edit form for
 * name, sex, birthday, grade and photo. The Builder constructor sets the layout, width and dismiss
 * handling. bindViews binds the display views and waits for the stub to inflate, at which point an
 * EditViewHolder binds the form and fills it from UserManager's user info. buildDialog starts
 * filling the display views from the same live data. A picked photo returns through
 * UserInfoDialogFragment.onActivityResult to loadAvatar, and the OK button saves through
 * FillDataViewModel and handles one result before leaving edit mode.
 */
package com.fendadex.obberen.pad.ui.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.blankj.utilcode.util.r;
import com.hjq.a.j;
import com.fendadex.obberen.core.app.ActivityStack;
import com.fendadex.obberen.core.base.BaseActivity;
import com.fendadex.obberen.core.base.dialog.BaseDialog;
import com.fendadex.obberen.core.base.dialog.BaseDialogFragment;
import com.fendadex.obberen.core.image.ImageTransform;
import com.fendadex.obberen.core.log.Logger;
import com.fendadex.obberen.core.rx.bus.RxBus;
import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.bean.H5Message;
import com.fendadex.obberen.pad.bean.MyInfoBean;
import com.fendadex.obberen.pad.bean.SelectClassBean;
import com.fendadex.obberen.pad.image.ImageLoader;
import com.fendadex.obberen.pad.manager.AppState;
import com.fendadex.obberen.pad.manager.UserManager;
import com.fendadex.obberen.pad.track.EventTracker;
import com.fendadex.obberen.pad.ui.view.CustomInputView;
import com.fendadex.obberen.pad.ui.view.CustomViewStub;
import com.fendadex.obberen.pad.utils.MatisseImageEngine;
import com.fendadex.obberen.pad.utils.PermissionHelper;
import com.fendadex.obberen.pad.view_model.FillDataViewModel;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class UserInfoDialog {
    public static class Builder extends BaseDialogFragment.Builder {

        /**
         * Supplied by the caller; it stores the avatar path and performs the save, and its error
         * and save-result live data feed toastFields and the OK flow.
         */
        private FillDataViewModel viewModel;
        private FragmentActivity activity;
        /**
         * Null until the stub's onInflate callback creates it; setEditMode checks for null because
         * it can run before that.
         */
        private EditViewHolder holder;
        @BindView(R.id.iv_close)
        ImageView mIvClose;
        @BindView(R.id.fill_viewStub)
        CustomViewStub mFillViewStub;
        @BindView(R.id.group_infoContent)
        Group mGroupInfoContent;
        @BindView(R.id.tv_user_phone)
        TextView mTvUserPhone;
        @BindView(R.id.tv_star_count)
        TextView mTvStarCount;
        @BindView(R.id.iv_user)
        ImageView mIvUser;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_sex)
        TextView mTvSex;
        @BindView(R.id.tv_birthday)
        TextView mTvBirthday;
        @BindView(R.id.tv_class)
        TextView mTvClass;

        @Override
        public BaseDialog.Builder bindView(@NonNull View view) {
            // Routes the base class's binding hook to bindViews, which returns the narrower
            // Builder type.
            return bindViews(view);
        }

        public Builder(BaseActivity context, FillDataViewModel viewModel) {
            super(context);
            this.activity = context;
            this.viewModel = viewModel;
            // Starts each builder with no avatar path on the view model; loadAvatar sets one only
            // after a photo is picked.
            viewModel.setAvatarPath(null);
            // Observed with the activity as lifecycle owner, so form errors from the view model
            // reach toastFields while that activity is active.
            this.viewModel.getErrorLiveData().observe(context, Builder::toastFields);
            setContentView(R.layout.dialog_userinfo);
            setAnimStyle(R.style.TopSlowDownAnimStyle);
            // 573 dp converted to pixels for the current screen, e.g. 1146 px at a density of 2.0.
            setWidth((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 573, getResources().getDisplayMetrics()));
            // Every dismissal posts getEvent() on the RxBus through sendDialogEvent.
            addOnDismissListener((BaseDialog.OnDismissListener) dialog -> {
                sendDialogEvent(dialog);
            });
        }

        /**
         * Each of the three messages is checked on its own, so one FormErrors value can lead to up
         * to three j.a calls, in name, birthday, grade order.
         */
        private static void toastFields(FillDataViewModel.FormErrors errors) {
            if (r.a(errors.nameError)) {
                j.a(errors.nameError);
            }
            if (r.a(errors.birthdayError)) {
                j.a(errors.birthdayError);
            }
            if (r.a(errors.gradeError)) {
                j.a(errors.gradeError);
            }
        }

        private void sendDialogEvent(BaseDialog dialog) {
            // The posted object comes from the base builder's getEvent(), not from the dialog
            // argument.
            RxBus.getInstance().post(getEvent());
        }

        @Override
        protected BaseDialogFragment createFragment(BaseDialog dialog) {
            // The fragment receives the photo chooser's result, so the avatar callback is attached
            // when the dialog creates it.
            UserInfoDialogFragment dialogFragment = new UserInfoDialogFragment(dialog);
            dialogFragment.setResultListener(Builder.this::loadAvatar);
            return dialogFragment;
        }

        private void loadAvatar(String path) {
            // Records the path on the view model, then shows the picture in the edit form's avatar
            // view rather than the display one.
            viewModel.setAvatarPath(path);
            ImageLoader.with(holder.mIvUser).load(path).placeholder(R.drawable.ic_default_user_icon).transform(new ImageTransform()).into(holder.mIvUser);
        }

        public Builder bindViews(@NonNull View view) {
            // The base binding runs first, then ButterKnife fills the display fields through
            // UserInfoDialog$Builder_ViewBinding.
            Builder builder = (Builder) super.bindView(view);
            ButterKnife.bind(this, view);
            mFillViewStub.setOnViewStubListener(new CustomViewStub.ViewStubListener() {
                @Override
                public void onVisibilityChanged(CustomViewStub stub, int visibility) {

                }

                @Override
                public void onInflate(CustomViewStub stub, View inflatedView) {
                    // The edit form exists only after the stub inflates, so the holder and its
                    // user-info observer are created here rather than directly in bindViews.
                    holder = new EditViewHolder(inflatedView);
                    observeEditInfo();
                }
            });
            return builder;
        }

        private void observeEditInfo() {
            // Because user info is live data, fillEditInfo runs again whenever it changes while
            // the lifecycle owner is active.
            UserManager.getUserInfo().observe(getLifecycleOwner(), Builder.this::fillEditInfo);
        }

        /**
         * 填充编辑用户信息
         *
         * @param info 用户信息
         */
        private void fillEditInfo(MyInfoBean info) {
            if (info == null) {
                return;
            }
            ImageLoader.with(holder.mIvUser).load(info.getAvatar()).transform(new ImageTransform()).placeholder(R.drawable.ic_default_user_icon).into(holder.mIvUser);
            holder.mCivName.setText(info.getName());
            // Sex 1 checks the boy button and 2 the girl button; any other value leaves the radio
            // group as it was.
            if (info.getSex() == 1) {
                holder.mRbBoy.setChecked(true);
            } else if (info.getSex() == 2) {
                holder.mRbGirl.setChecked(true);
            }
            holder.mCivBirthday.setText(info.getBirthday());
            holder.mCivClass.setText(SelectClassDialog.gradeName(info.getAttendClass()));
            // Keeps the current grade number so a save without opening the grade picker sends the
            // existing grade.
            holder.classNum = info.getAttendClass();
        }

        private void observeDisplayInfo() {
            UserManager.getUserInfo().observe(getLifecycleOwner(), Builder.this::showUserInfo);
        }

        /**
         * 填充展示用户信息
         *
         * @param info 用户基本信息
         */
        private void showUserInfo(MyInfoBean info) {
            if (info == null) {
                return;
            }
            mTvUserPhone.setText(String.format("当前账号： %s", info.getMobile()));
            String avatar = info.getAvatar();
            // The avatar is loaded only when r.a(avatar) is false; otherwise the view keeps what
            // it already shows.
            if (!r.a(avatar)) {
                ImageLoader.with(mIvUser).load(avatar).placeholder(R.drawable.ic_default_user_icon).transform(new ImageTransform()).into(mIvUser);
            }
            mTvName.setText(info.getName());
            // Any sex value other than 1, including 0, is shown with the second label.
            mTvSex.setText(String.format("性别： %s", info.getSex() == 1 ? "男孩" : "女孩"));
            mTvBirthday.setText(String.format("生日： %s", info.getBirthday()));
            mTvClass.setText(String.format("年级： %s", SelectClassDialog.gradeName(info.getAttendClass())));
            mTvStarCount.setText(String.format("星星数量：%s", info.getScore()));
        }

        @Override
        public BaseDialog buildDialog() {
            BaseDialog dialog = super.buildDialog();
            // Observation of the display fields starts here, once for each buildDialog call.
            observeDisplayInfo();
            // Alongside the constructor's dismiss listener, this one returns the layout to display
            // mode on dismiss, so reopening starts outside the edit form.
            dialog.addOnDismissListener((BaseDialog.OnDismissListener) dialog1 -> {
                onDialogShown(dialog1);
            });
            return dialog;
        }

        private void onDialogShown(BaseDialog dialog) {
            // Runs from the dismiss listener added in buildDialog.
            setEditMode(false);
        }


        @OnClick({R.id.iv_close, R.id.iv_selectPhoto})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.iv_close:
                    dismiss();
                    break;
                case R.id.iv_selectPhoto:
                    setEditMode(true);
                    mFillViewStub.setVisibility(View.VISIBLE);

                    break;
            }
        }

        private void showBirthdayPicker() {
            int fontSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, getResources().getDisplayMetrics());
            // Expects yyyy-MM-dd text, as written by onBirthdaySelected; e.g. 2012-05-09 sets year
            // 2012, month index 4 (May) and day 9.
            String dateInfo = holder.mCivBirthday.getText();
            Calendar selectCalendar = Calendar.getInstance();
            // Text without a dash leaves the picker on today's date.
            if (!TextUtils.isEmpty(dateInfo) && dateInfo.contains("-")) {
                String[] info = dateInfo.split("-");
                selectCalendar.set(
                        Integer.valueOf(info[0].replaceAll("-", "")),
                        Integer.valueOf(info[1].replaceAll("-", "")) - 1,
                        Integer.valueOf(info[2].replaceAll("-", ""))
                );
            }
            TimePickerBuilder pickerViewBuilder;
            // The picker is attached to the top activity from ActivityStack rather than to the
            // builder's own activity.
            Activity topActivity = ActivityStack.getInstance().getTopActivity();
            Calendar startCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
            // Calendar months count from zero, so the range start is 1 February 2009 in GMT+08:00.
            startCalendar.set(2009, 1, 1);
            Calendar endCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
            // Month 11 is December, so the range ends on 31 December of the current year.
            endCalendar.set(endCalendar.get(Calendar.YEAR), 11, 31);

            // The chosen date comes back through onBirthdaySelected.
            pickerViewBuilder = new TimePickerBuilder(topActivity, Builder.this::onBirthdaySelected)
                    .setDate(selectCalendar)
                    .a(true)
                    .d(fontSize)
                    .e(fontSize)
                    .a(17)
                    .setRangDate(startCalendar, endCalendar)
                    .b(topActivity.getResources().getColor(R.color.colorAssistWindowButtonNormal))
                    .c(topActivity.getResources().getColor(R.color.colorAssistWindowButtonNormal));

            pickerViewBuilder.a().c();
        }


        private void onBirthdaySelected(Date date, View v) {
            // Formats as yyyy-MM-dd, the pattern showBirthdayPicker splits on dashes, e.g.
            // 2012-05-09.
            String dateInfo = new SimpleDateFormat("yyyy-MM-dd").format(date);
            Logger.d("dateInfo is " + dateInfo);
            holder.mCivBirthday.setText(dateInfo);
        }

        /**
         * true hides the profile group with INVISIBLE and shows the stub and form; false shows the
         * group and hides the form with GONE, but leaves the stub's own visibility unchanged.
         */
        private void setEditMode(Boolean bo) {
            if (bo) {
                mFillViewStub.setVisibility(View.VISIBLE);
                mGroupInfoContent.setVisibility(View.INVISIBLE);
                // holder is null until the stub inflates, so the first switch into edit mode may
                // only change the stub and group.
                if (holder != null && holder.view != null) {
                    holder.view.setVisibility(View.VISIBLE);
                }
            } else {
                mGroupInfoContent.setVisibility(View.VISIBLE);
                if (holder != null && holder.view != null) {
                    holder.view.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Wraps the inflated edit form and is bound through
         * UserInfoDialog$Builder$EditViewHolder_ViewBinding; as an inner class it uses the
         * builder's viewModel, activity and setEditMode.
         */
        class EditViewHolder {
            @BindView(R.id.tv_Name)
            CustomInputView mCivName;
            @BindView(R.id.rb_boy)
            RadioButton mRbBoy;
            @BindView(R.id.rb_girl)
            RadioButton mRbGirl;
            @BindView(R.id.rg_sex)
            RadioGroup mRgSex;
            @BindView(R.id.civ_birthday)
            CustomInputView mCivBirthday;
            @BindView(R.id.civ_class)
            CustomInputView mCivClass;
            @BindView(R.id.iv_user)
            ImageView mIvUser;
            /**
             * Grade number to save; fillEditInfo sets it from user info and onClassSelected
             * replaces it.
             */
            private int classNum;
            /**
             * Kept so onClassSelected can dismiss the grade dialog it came from.
             */
            private BaseDialog classDialog;
            private View view;

            EditViewHolder(View view) {
                this.view = view;
                ButterKnife.bind(this, view);
                // The name field's right-side icon clears the name through clearName.
                mCivName.setOnDrawableRightClickListener(EditViewHolder.this::clearName);
            }

            private void clearName(View view) {
                mCivName.setText("");
            }


            @OnClick({R.id.civ_birthday, R.id.iv_selectPhoto, R.id.tv_cancel, R.id.tv_ok, R.id.civ_class})
            public void onViewClicked(View view) {
                switch (view.getId()) {
                    case R.id.iv_selectPhoto:
                        // All three permissions are requested together, and the chooser starts
                        // only when isGranted accepts the result for them.
                        final PermissionHelper permissionHelper = new PermissionHelper(getFragment());
                        permissionHelper.request(new PermissionHelper.PermissionCallback() {
                            @Override
                            public boolean onResult(String permission, int grantResults) {
                                if (PermissionHelper.isGranted(permission, grantResults, Manifest.permission.CAMERA,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                    Matisse.from(getFragment())
                                            .choose(MimeType.ofImage())
                                            .a(true)
                                            .a(1)
                                            .b(true)
                                            .captureStrategy(new CaptureStrategy(true, "com.fendadex.obberen.pad.provider"))
                                            .b(-1)
                                            .thumbnailScale(0.85f)
                                            .imageEngine(new MatisseImageEngine())
                                            .c(155);

                                }
                                // Returns false in every case, whether or not the chooser was
                                // started.
                                return false;
                            }

                            @Override
                            public void onError(Throwable e) {

                            }
                        }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE);

                        break;
                    case R.id.civ_birthday:
                        showBirthdayPicker();
                        break;
                    case R.id.tv_cancel:
                        setEditMode(false);
                        break;
                    case R.id.tv_ok:
                        // Blocks dismissal while the save is pending; handleResult restores it.
                        setCancelable(false);
                        // A new observer is added on each OK click and removes itself on its first
                        // result, so each save answer is handled once.
                        viewModel.getSaveResultLiveData().observe(
                                activity,
                                new Observer<Boolean>() {
                                    @Override
                                    public void onChanged(Boolean result) {
                                        handleResult(result);
                                    }

                                    public void handleResult(Boolean result) {
                                        viewModel.getSaveResultLiveData().removeObserver(this);
                                        setCancelable(true);
                                        if (result) {
                                            EventTracker.track(25);
                                            j.a("用户信息更新成功");
                                            setEditMode(false);
                                            // The H5 message announcing the update is sent only
                                            // when AppState reports H5 enabled.
                                            if (AppState.isH5Enabled()) {
                                                H5Message message = H5Message.create();
                                                message.setAction("homePage_userInfoSuccess");
                                                message.setMsgid("requestOpenView_69");
                                                message.getData().setSubModule("homePage_userInfo");
                                                message.send();
                                            }
                                        } else {
                                            j.a("用户信息更新失败");
                                        }
                                    }
                                });
                        // The name is trimmed; sex is 2 when the girl button is checked and 1
                        // otherwise, including when neither is checked.
                        viewModel.saveUserInfo(mCivName.getText().trim(),
                                mRgSex.getCheckedRadioButtonId() == R.id.rb_girl ? 2 : 1,
                                mCivBirthday.getText(), classNum);
                        break;
                    case R.id.civ_class:
                        // The grade dialog reports back through onClassSelected, which relies on
                        // classDialog being set here.
                        classDialog = new SelectClassDialog.Builder(activity, this::onClassSelected).buildDialog();
                        break;
                    default:
                        break;
                }
            }

            private void onClassSelected(SelectClassBean bean) {
                mCivClass.setText(bean.getTitle());
                // Stores the number that saveUserInfo sends, while the title is only shown.
                classNum = bean.getClassNum();
                classDialog.dismiss();
            }
        }
    }

    /**
     * 重写父类实现响应结果监听
     *
     * @see BaseDialogFragment
     * @see BaseDialogFragment#onActivityResult(int, int, Intent)
     */
    public static class UserInfoDialogFragment extends BaseDialogFragment {
        /**
         * Set by Builder.createFragment; it stays null for an instance made by the no-argument
         * constructor, and then results are ignored.
         */
        private UserInfoDialogFragment.OnResultListener listener;

        /**
         * No-argument constructor needed for the framework to recreate the fragment; such an
         * instance gets no dialog.
         */
        public UserInfoDialogFragment() {
        }

        public UserInfoDialogFragment(BaseDialog dialog) {
            super(dialog);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            List<String> result;
            // Only a successful result with request code 155 is forwarded; 155 is the same number
            // passed at the end of the chooser chain in EditViewHolder.
            if (resultCode == Activity.RESULT_OK) {
                switch (requestCode) {
                    case 155:
                        result = Matisse.obtainPathResult(data);
                        if (listener != null) {
                            // Only the first returned path is passed on, to loadAvatar through the
                            // listener set in createFragment.
                            listener.onResult(result.get(0));
                        }
                        break;
                    default:
                        break;
                }
            }
        }

        private void setResultListener(UserInfoDialogFragment.OnResultListener listener) {
            this.listener = listener;
        }

        public interface OnResultListener {
            void onResult(String imagePath);
        }
    }


}
