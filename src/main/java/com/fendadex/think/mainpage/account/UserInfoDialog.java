package com.fendadex.think.mainpage.account;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.FutureTarget;
import com.hjq.permissions.XXPermissions;
import com.fendadex.common.dialog.BaseDialog;
import com.fendadex.common.dialog.BaseDialogFragment;
import com.fendadex.common.image.CircleTransformation;
import com.fendadex.common.log.LoggerWriter;
import com.fendadex.common.rx.bus.RxBus;
import com.fendadex.common.utils.AndroidUtils;
import com.fendadex.common.widget.CustomInputView;
import com.fendadex.think.mainpage.R;
import com.fendadex.think.mainpage.manager.UserInfoManager;
import com.fendadex.obberen.core.utils.MineActivityManager;
import com.fendadex.obberen.pad.bean.H5Message;
import com.fendadex.obberen.pad.common.KlzzNavigator;
import com.fendadex.obberen.pad.common.event.MTAEvent;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;
import com.fendadex.obberen.pad.manager.MemoryFieldHolder;
import com.fendadex.obberen.pad.ui.view.CustomViewStub;
import com.fendadex.obberen.pad.utils.KlzzToastUtils;
import com.fendadex.obberen.pad.utils.MyGlideEngine;
import com.fendadex.obberen.pad.utils.RxPermissionUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;
import android.content.Intent;
import android.graphics.Bitmap;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import com.fendadex.common.rx.NextObserver;
import com.fendadex.common.rx.RxSchedulers;
import com.fendadex.obberen.pad.utils.KlzzFileUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import io.reactivex.Observable;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * 用户信息对话框：由 {@link Builder} 创建并显示。
 */
public class UserInfoDialog extends BaseDialog {

    public UserInfoDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * @description 用户信息界面
     */
    public static class Builder extends BaseDialogFragment.Builder<Builder>
            implements View.OnClickListener {
        private FragmentActivity mActivity;
        private FillDataViewModel mFillDataViewModel;
        private EditViewHolder mEditViewHolder;

        /**
         * 当前账号
         */
        TextView mTvUserPhone;
        /**
         * 用户协议
         */
        TextView mUserAgreement;
        /**
         * 关闭按钮
         */
        ImageView mIvClose;
        /**
         * 我的星星
         */
        TextView mTvStarCount;
        /**
         * 用户头像
         */
        ImageView mIvUser;
        /**
         * 用户名
         */
        TextView mTvName;
        /**
         * 性别
         */
        TextView mTvSex;
        /**
         * 生日
         */
        TextView mTvBirthday;
        /**
         * 学段/年级
         */
        TextView mTvClass;
        /**
         * 编辑视图
         */
        CustomViewStub mFillViewStub;
        /**
         * 信息
         */
        Group mGroupInfoContent;
        /**
         * 二维码
         */
        ImageView ivQRCode;
        /**
         * 编辑头像
         */
        ImageView ivSelectPhoto;

        public Builder(FragmentActivity activity, FillDataViewModel fillDataViewModel) {
            super(activity);
            mActivity = activity;
            this.mFillDataViewModel = fillDataViewModel;
            // The view model is passed in and may still hold a path picked earlier. Clear it so a new
            // dialog starts with no selected avatar.
            mFillDataViewModel.setImagePath(null);
            // The tablet and phone layouts must both contain every id looked up in setContentView,
            // since those views are used without null checks.
            if (AndroidUtils.checkIsTable()) {
                setContentView(R.layout.dialog_userinfo);
            } else {
                setContentView(R.layout.dialog_userinfo_phone);
            }
            //信息错误监听
            mFillDataViewModel.viewErrorStateLive().observe(activity, viewErrorState -> {
                if (!StringUtils.isEmpty(viewErrorState.mNameErr)) {
                    KlzzToastUtils.showErrorMsg(viewErrorState.mNameErr);
                }
                if (!StringUtils.isEmpty(viewErrorState.mBirthDayErr)) {
                    KlzzToastUtils.showErrorMsg(viewErrorState.mBirthDayErr);
                }
                if (!StringUtils.isEmpty(viewErrorState.mClassErr)) {
                    KlzzToastUtils.showErrorMsg(viewErrorState.mClassErr);
                }
            });
            //获取二维码监听
            mFillDataViewModel.QRCodeLiveData().observe(activity, new Observer<String>() {
                @Override
                public void onChanged(String qrCodeUrl) {
                    // Fires after getQRCode() in show(). The string is used as the image source for
                    // ivQRCode.
                    Glide.with(ivQRCode).load(qrCodeUrl).transition(DrawableTransitionOptions.withCrossFade())
                            .into(ivQRCode);
                }
            });
            setAnimStyle(R.style.TopSlowDownAnimStyle);
            //对话框消失时取消 RxBus 注册
            addOnDismissListener(dialog -> RxBus.getDefault().unregister(getDialog()));
        }

        @Override
        protected BaseDialog createDialog(Context context, int themeId) {
            return new UserInfoDialog(context, themeId);
        }

        @Override
        protected BaseDialogFragment createDialogFragment(final BaseDialog dialog) {
            UserInfoDialogFragment dialogFragment = new UserInfoDialogFragment(dialog);
            // Results only come from the picker started in EditViewHolder, so mEditViewHolder is
            // already set here. The path is also kept in the view model for the later save.
            dialogFragment.setOnSelectImageResultListener(path -> {
                mFillDataViewModel.setImagePath(path);
                // 加载失败时展示默认头像
                Glide.with(mEditViewHolder.mIvUser)
                        .load(path)
                        .error(R.drawable.ic_default_user_icon)
                        .transform(new CircleTransformation())
                        .into(mEditViewHolder.mIvUser);
            });
            return dialogFragment;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // This is the button in the info layout. The edit layout's button with the same id has its
            // own listener in EditViewHolder. Showing the stub inflates it on first use, and its
            // onInflate callback then creates mEditViewHolder.
            if (v.getId() == R.id.iv_selectPhoto) {
                switchEditMode(true);
                mFillViewStub.setVisibility(View.VISIBLE);
            } else if (v.getId() == R.id.iv_close) {
                dismiss();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        @Override
        public UserInfoDialog show() {
            // The dialog must exist before the user info is bound and before the dismiss listener can
            // be attached.
            UserInfoDialog baseDialog = (UserInfoDialog) super.show();
            setUserInfo();
            // Returns to the info view on dismiss, so the next show does not open in edit mode.
            baseDialog.addOnDismissListener(dialog -> switchEditMode(false));
            //获取二维码
            mFillDataViewModel.getQRCode();
            return baseDialog;
        }

        @Override
        public Builder setContentView(@NonNull View viewId) {
            // The super call comes first so the lookups below search the new layout.
            Builder builder = super.setContentView(viewId);
            mTvUserPhone = findViewById(R.id.tv_user_phone);
            mUserAgreement = findViewById(R.id.tv_userAgreement);
            mIvClose = findViewById(R.id.iv_close);
            mTvStarCount = findViewById(R.id.tv_star_count);
            mIvUser = findViewById(R.id.iv_user);
            mTvName = findViewById(R.id.tv_name);
            mTvSex = findViewById(R.id.tv_sex);
            mTvBirthday = findViewById(R.id.tv_birthday);
            mTvClass = findViewById(R.id.tv_class);
            mFillViewStub = findViewById(R.id.fill_viewStub);
            mGroupInfoContent = findViewById(R.id.group_infoContent);
            ivQRCode = findViewById(R.id.iv_QR);
            ivSelectPhoto = findViewById(R.id.iv_selectPhoto);
            mIvClose.setOnClickListener(this);
            ivSelectPhoto.setOnClickListener(this);
            //设置用户协议
            SpanUtils.with(mUserAgreement)
                    .append(mActivity.getString(R.string.click_to_check)).setUnderline()
                    .append(mActivity.getString(R.string.user_and_privacy_policy)).setUnderline()
                    .setClickSpan(new ClickableSpan() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(@NonNull View view) {
                            KlzzNavigator.getInstance(getContext()).toAgreement("用户协议",
                                    true);
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }

                        // This does not call super, so the span sets only the colour. The underline
                        // comes from setUnderline.
                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            ds.setColor(getContext().getResources().getColor(R.color.aid_00d3be));
                        }
                    })
                    .append(mActivity.getString(R.string.third_part_sdk_list)).setUnderline()
                    .setClickSpan(new ClickableSpan() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(@NonNull View view) {
                            KlzzNavigator.getInstance(getContext()).toAgreement("备案公示文件",
                                    true);
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            ds.setColor(getContext().getResources().getColor(R.color.aid_00d3be));
                        }
                    })
                    .create();
            // onInflate runs when the stub is first shown. It builds the holder and fills the edit
            // fields from the current info.
            mFillViewStub.setOnViewStubListener(new CustomViewStub.OnViewStubListener() {
                @Override
                public void onInflate(CustomViewStub stub, View inflated) {
                    mEditViewHolder = new EditViewHolder(inflated);
                    setEditData();
                }

                @Override
                public void onVisibility(CustomViewStub customViewStub, int visibility) {
                }
            });
            return builder;
        }

        /**
         * 设置用户信息
         */
        private void setUserInfo() {
            // This runs on every show. The observer is tied to the dialog fragment of this show, so it
            // is removed when the dialog goes away. It writes the views with the latest info.
            UserInfoManager.getInfoLiveData().observe(getDialogFragment(), myInfoBean -> {
                if (myInfoBean == null) {
                    return;
                }
                // Masks the middle four of eleven consecutive digits, e.g. 13812345678 becomes
                // 138****5678. Text without such a run is shown as is, and an empty mobile shows "--".
                String phone = !TextUtils.isEmpty(myInfoBean.getMobile()) ?
                        myInfoBean.getMobile().replaceAll("(\\d{3})\\d{4}(\\d{4})",
                                "$1****$2")
                        : "--";
                mTvUserPhone.setText(String.format(mActivity.getString(R.string.current_account), phone));
                String avatar = myInfoBean.getAvatar();
                // With no avatar, whatever image the layout sets is kept.
                if (!StringUtils.isEmpty(avatar)) {
                    Glide.with(mIvUser).load(avatar)
                            .error(R.drawable.ic_default_user_icon)
                            .transform(new CircleTransformation())
                            .into(mIvUser);
                }
                // An empty name, or "未知" in any letter case, falls back to the default name string.
                String userName = StringUtils.isEmpty(myInfoBean.getName()) || myInfoBean.getName().equalsIgnoreCase("未知")
                        ? mActivity.getString(R.string.fill_data_name_default) : myInfoBean.getName();
                mTvName.setText(userName);
                // Only 2 shows girl. Any other value, including unset, shows boy.
                mTvSex.setText(String.format(mActivity.getString(R.string.gender_tips), (myInfoBean.getSex() == 2 ?
                        mActivity.getString(R.string.fill_data_girl) : mActivity.getString(R.string.fill_data_boy))));
                mTvBirthday.setText(String.format(mActivity.getString(R.string.birth_tips),
                        StringUtils.isEmpty(myInfoBean.getBirthday()) ? "未填写" : myInfoBean.getBirthday()));
                mTvClass.setText(String.format(mActivity.getString(R.string.grade_tips),
                        UserInfoManager.getAttendClassName(myInfoBean.getAttendClass())));
                // Appending "" turns the score into a string before formatting.
                mTvStarCount.setText(String.format(mActivity.getString(R.string.star_count),
                        myInfoBean.getScore() + ""));
            });
        }

        /**
         * 设置编辑用户信息
         */
        private void setEditData() {
            // Any later change to the info data overwrites the edit fields, including input not yet
            // saved.
            UserInfoManager.getInfoLiveData().observe(getActivity(), myInfoBean -> {
                if (myInfoBean == null) {
                    return;
                }
                Glide.with(mEditViewHolder.mIvUser).load(myInfoBean.getAvatar())
                        .transform(new CircleTransformation())
                        .error(R.drawable.ic_default_user_icon)
                        .into(mEditViewHolder.mIvUser);
                mEditViewHolder.mCivName.setText(myInfoBean.getName());
                // Values other than 1 or 2 leave both buttons unchecked, and that saves as 1 unless
                // girl is picked.
                if (myInfoBean.getSex() == 1) {
                    mEditViewHolder.mRbBoy.setChecked(true);
                } else if (myInfoBean.getSex() == 2) {
                    mEditViewHolder.mRbGirl.setChecked(true);
                }
                mEditViewHolder.mCivBirthday.setText(myInfoBean.getBirthday());
                mEditViewHolder.mCivClass.setText(UserInfoManager.getAttendClassName(myInfoBean.getAttendClass()));
                // The class field has no picker, so the stored code is sent back unchanged on save.
                mEditViewHolder.mAttendClass = myInfoBean.getAttendClass();
            });
        }

        @SuppressLint("SimpleDateFormat")
        private void showDateSelect() {
            // The text is expected as yyyy-MM-dd, the same format the picker writes back. For
            // 2015-06-01 the calendar gets year 2015, month index 5 (Calendar months start at 0) and
            // day 1. Without a "-" the picker opens on today.
            String text = mEditViewHolder.mCivBirthday.getText();
            Calendar dateCal = Calendar.getInstance();
            if (!TextUtils.isEmpty(text) && text.contains("-")) {
                String[] split = text.split("-");
                dateCal.set(Integer.parseInt(split[0].replaceAll("-", "")),
                        Integer.parseInt(split[1].replaceAll("-", "")) - 1,
                        Integer.parseInt(split[2].replaceAll("-", "")));
            }
            MineActivityManager manager = MineActivityManager.getInstance();
            // The picker attaches to the activity reported by MineActivityManager, which also supplies
            // the button colours.
            Activity currentActivity = manager.getCurrentActivity();
            // The range runs from 1 Jan 2009 through 31 Dec of the current year, both in GMT+8. Dates
            // outside it cannot be picked.
            Calendar startDate = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
            startDate.set(2009, Calendar.JANUARY, 1);
            Calendar endDate = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
            endDate.set(endDate.get(Calendar.YEAR), Calendar.DECEMBER, 31);
            // 18dp converted to pixels, e.g. 36 px on a density-2.0 screen.
            int fontSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, getResources().getDisplayMetrics());
            TimePickerBuilder listenerBuilder = new TimePickerBuilder(currentActivity, (date, v) -> {
                @SuppressLint("SimpleDateFormat")
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String dataStr = sdf.format(date);
                LoggerWriter.e("dateInfo is " + dataStr);
                mEditViewHolder.mCivBirthday.setText(dataStr);
            });
            listenerBuilder.setDate(dateCal)
                    .isDialog(true)
                    .setSubCalSize(fontSize)
                    .setContentTextSize(fontSize)
                    .setGravity(Gravity.CENTER)
                    .setRangDate(startDate, endDate)
                    .setSubmitColor(currentActivity.getResources().getColor(R.color.colorAssistWindowButtonNormal))
                    .setCancelColor(currentActivity.getResources().getColor(R.color.colorAssistWindowButtonNormal))
                    .build()
                    .show();
        }

        /**
         * The info group becomes INVISIBLE and keeps its layout space, while the edit root becomes
         * GONE. The holder checks are needed because the edit view exists only after the stub is first
         * shown. Once shown, the stub itself stays VISIBLE.
         */
        private void switchEditMode(Boolean isEditMode) {
            if (isEditMode) {
                mFillViewStub.setVisibility(View.VISIBLE);
                mGroupInfoContent.setVisibility(View.INVISIBLE);
                if (mEditViewHolder != null && mEditViewHolder.mRootView != null) {
                    mEditViewHolder.mRootView.setVisibility(View.VISIBLE);
                }
            } else {
                mGroupInfoContent.setVisibility(View.VISIBLE);
                if (mEditViewHolder != null && mEditViewHolder.mRootView != null) {
                    mEditViewHolder.mRootView.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Holds the views of the inflated edit layout and handles their clicks. It is created once,
         * when the stub inflates.
         */
        class EditViewHolder implements View.OnClickListener {
            /**
             * 根布局
             */
            private View mRootView;
            /**
             * 姓名
             */
            CustomInputView mCivName;
            /**
             * 生日
             */
            CustomInputView mCivBirthday;
            /**
             * 班级
             */
            CustomInputView mCivClass;
            /**
             * 男，女
             */
            RadioGroup mRgSex;
            /**
             * 男
             */
            RadioButton mRbBoy;
            /**
             * 女
             */
            RadioButton mRbGirl;
            /**
             * 用户头像
             */
            ImageView mIvUser;
            /**
             * 打开相册按钮
             */
            ImageView ivSelectPhoto;
            /**
             * 取消
             */
            TextView tvCancel;
            /**
             * 确定
             */
            TextView tvOk;

            /**
             * 年级编号
             */
            private int mAttendClass;

            EditViewHolder(View view) {
                this.mRootView = view;
                mCivName = mRootView.findViewById(R.id.tv_Name);
                mRbBoy = mRootView.findViewById(R.id.rb_boy);
                mRbGirl = mRootView.findViewById(R.id.rb_girl);
                mRgSex = mRootView.findViewById(R.id.rg_sex);
                mCivBirthday = mRootView.findViewById(R.id.civ_birthday);
                mCivClass = mRootView.findViewById(R.id.civ_class);
                mIvUser = mRootView.findViewById(R.id.iv_user);
                ivSelectPhoto = mRootView.findViewById(R.id.iv_selectPhoto);
                tvCancel = mRootView.findViewById(R.id.tv_cancel);
                tvOk = mRootView.findViewById(R.id.tv_ok);
                mCivBirthday.setOnClickListener(this);
                mCivClass.setOnClickListener(this);
                ivSelectPhoto.setOnClickListener(this);
                tvCancel.setOnClickListener(this);
                tvOk.setOnClickListener(this);
                // The right-hand drawable of the name field clears the text.
                mCivName.setOnDrawableRightClickListener(view1 -> {
                    mCivName.setText("");
                    SensorsDataAutoTrackHelper.trackViewOnClick(view1);
                });
            }

            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                int viewId = view.getId();
                if (viewId == R.id.iv_selectPhoto) {
                    //打开相册
                    if (getDialogFragment() == null || !getDialogFragment().isAdded()) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                    XXPermissions.with(getDialogFragment()).permissions(RxPermissionUtil
                            .getStoragePermission(false))
                            .request((grantedList, deniedList) -> {
                                // The fragment is checked again, since it may be gone by the time the
                                // permission result arrives.
                                if (deniedList.isEmpty() && getDialogFragment() != null) {
                                    // maxSelectable(1) matches the fragment reading only the first
                                    // path, and request code 155 must match its case in
                                    // onActivityResult. The capture authority must match a
                                    // FileProvider declared in the manifest.
                                    Matisse.from(getDialogFragment())
                                            .choose(MimeType.ofImage())
                                            .countable(true)
                                            .maxSelectable(1)
                                            .capture(true)
                                            .captureStrategy(new CaptureStrategy(true,
                                                    "com.fendadex.obberen.pad.fileProvider"))
                                            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                                            .thumbnailScale(0.85f)
                                            .imageEngine(new MyGlideEngine())
                                            .forResult(155);
                                } else {
                                    KlzzLogWriter.w("无法打开自定义相册 Matisse");
                                }
                            });
                } else if (viewId == R.id.civ_birthday) {//选择生日
                    showDateSelect();
                } else if (viewId == R.id.civ_class) {
                    //不做处理
                } else if (viewId == R.id.tv_cancel) {
                    switchEditMode(false);
                } else if (viewId == R.id.tv_ok) {
                    //保存期间禁止关闭对话框
                    setCancelable(false);
                    // The observer is added before saveData so the result is not missed. It skips a
                    // value left from an earlier save, removes itself on the next value and restores
                    // cancelability.
                    mFillDataViewModel.fillDataLive().observe(mActivity, new Observer<Boolean>() {
                        private boolean mSkipOld = mFillDataViewModel.fillDataLive().getValue() != null;

                        @Override
                        public void onChanged(Boolean isSuccess) {
                            if (mSkipOld) {
                                mSkipOld = false;
                                return;
                            }
                            mFillDataViewModel.fillDataLive().removeObserver(this);
                            setCancelable(true);
                            if (isSuccess) {
                                MTAEvent.event(25);
                                KlzzToastUtils.show("用户信息更新成功");
                                switchEditMode(false);
                                if (MemoryFieldHolder.isH5()){
                                    H5Message.create()
                                            .setAction("homePage_userInfoSuccess")
                                            .setMsgid("requestOpenView_69")
                                            .setSubModule("homePage_userInfo")
                                            .send();
                                }
                            } else {
                                KlzzToastUtils.showErrorMsg("用户信息更新失败");
                            }
                        }
                    });
                    // The name is trimmed. Sex is 2 only when girl is checked, otherwise 1. The
                    // birthday is sent as the shown text, which is yyyy-MM-dd when set by the picker.
                    mFillDataViewModel.saveData(mCivName.getText().trim(),
                            mRgSex.getCheckedRadioButtonId() == R.id.rb_girl ? 2 : 1,
                            mCivBirthday.getText(),
                            mAttendClass);
                }
                // Every branch except the early return above ends here.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        }
    }

    /**
     * @description 选择自定义头像
     */
    public static class UserInfoDialogFragment extends BaseDialogFragment {

        /**
         * The system recreates fragments through the no-argument constructor. Such an instance has no
         * listener, which the null check in onActivityResult allows for.
         */
        public UserInfoDialogFragment() {
        }

        public UserInfoDialogFragment(BaseDialog dialog) {
            super(dialog);
        }

        /**
         * Set by the builder and not kept across recreation.
         */
        private OnSelectImageResult mListener;

        final void setOnSelectImageResultListener(OnSelectImageResult listener) {
            mListener = listener;
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // Cancelled or failed picks are ignored.
            if (resultCode != Activity.RESULT_OK) {
                return;
            }
            switch (requestCode) {
                // Matches the request code used when the picker is opened.
                case 155:
                    List<String> paths = Matisse.obtainPathResult(data);
                    if (this.mListener != null && paths.get(0) != null) {
                        // The map step blocks on Glide's get(), so it runs on the IO scheduler. The
                        // listener runs on the UI scheduler because it updates views.
                        Observable.just(paths.get(0))
                                .map(p -> {
                                    // Glide 加载并缩放
                                    FutureTarget<Bitmap> future = Glide.with(UserInfoDialogFragment.this)
                                            .asBitmap()
                                            .load(p)
                                            .submit(500, 500);
                                    Bitmap bitmap = future.get();
                                    File file = new File(p);
                                    // The copy keeps the source file name in the cache directory, so
                                    // an earlier copy with the same name is overwritten.
                                    String destPath = KlzzFileUtils.getCachePath() + File.separator + file.getName();
                                    // 保存
                                    if (null != bitmap) {
                                        try (FileOutputStream fos = new FileOutputStream(destPath)) {
                                            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                                            fos.flush();
                                            return destPath;
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        } finally {
                                            Glide.with(UserInfoDialogFragment.this).clear(future);
                                        }
                                    }
                                    // With no bitmap, or when writing fails, the original unscaled
                                    // path is passed on.
                                    return p;
                                })
                                .subscribeOn(RxSchedulers.getIo())
                                .observeOn(RxSchedulers.getUi())
                                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                                .subscribe(new NextObserver<String>() {
                                    @Override
                                    public void onNext(String path) {
                                        mListener.onResult(path);
                                    }
                                });
                    }
                    break;
                default:
                    break;
            }
        }

        public interface OnSelectImageResult {
            void onResult(String image);
        }
    }
}

