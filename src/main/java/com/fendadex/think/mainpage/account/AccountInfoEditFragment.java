/*
 * Lets the user edit their profile (avatar, name, English nickname, sex, birthday and class) and
 * submit it through FillDataViewModel. onCreate obtains the view model and turns each validation
 * error into a toast, onViewCreated binds the views and observes the save result, and setEditData
 * fills the fields from UserInfoManager's live user info. Clicks are routed through onClick: the
 * photo button passes a storage-permission check, then the picture selector (whose camera
 * permission is intercepted here), then upload, which re-encodes the image off the UI thread and
 * hands its path to the view model. The OK button sends the fields plus mAttendClass to saveData,
 * and on success the fragment leaves through the function listener.
 */
package com.fendadex.think.mainpage.account;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.permission.PermissionLists;
import com.hjq.permissions.permission.base.IPermission;
import com.i61.base.pictureselector.PictureSelectorExtKt;
import com.i61.module.log.LogUtil;
import com.fendadex.common.base.CommonActivity;
import com.fendadex.common.image.CircleTransformation;
import com.fendadex.common.log.LoggerWriter;
import com.fendadex.common.rx.NextObserver;
import com.fendadex.common.rx.RxSchedulers;
import com.fendadex.common.viewmodel.BaseViewModelProvider;
import com.fendadex.common.widget.CustomInputView;
import com.fendadex.think.mainpage.R;
import com.fendadex.think.mainpage.device.DeviceTipsDialog;
import com.fendadex.think.mainpage.manager.UserInfoManager;
import com.fendadex.obberen.core.utils.MineActivityManager;
import com.fendadex.obberen.pad.base.KlzzBaseFragment;
import com.fendadex.obberen.pad.bean.H5Message;
import com.fendadex.obberen.pad.common.event.MTAEvent;
import com.fendadex.obberen.pad.manager.MemoryFieldHolder;
import com.fendadex.obberen.pad.ui.dialog2.PermissionDialog;
import com.fendadex.obberen.pad.ui.fragment.ExchangeContract;
import com.fendadex.obberen.pad.utils.KlzzFileUtils;
import com.fendadex.obberen.pad.utils.KlzzToastUtils;
import com.luck.picture.lib.basic.PictureSelectionModel;
import com.luck.picture.lib.dialog.RemindDialog;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnPermissionsInterceptListener;
import com.luck.picture.lib.interfaces.OnRequestPermissionListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.tencent.mmkv.MMKV;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observable;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * 客户端用户信息收集
 */
public class AccountInfoEditFragment extends KlzzBaseFragment<CommonActivity>
        implements ExchangeContract.IEditable, View.OnClickListener {

    /**
     * Log tag, used when a repeated camera denial sends the user to the settings page.
     */
    private final String TAG = "AccountInfoEditFragment";
    ImageView mIvUser;//用户头像
    CustomInputView mCivName;//名字
    CustomInputView mCivEnglish;//英文昵称
    RadioButton mRbBoy;//男
    RadioButton mRbGirl;//女
    RadioGroup mRgSex;//性别
    CustomInputView mCivBirthday;//出生日期
    CustomInputView mCivClass;//班级
    TextView mTvCancel;//取消
    TextView mTvOk;//确定
    ImageView ivSelectPhoto;

    private FillDataViewModel mFillDataViewModel;
    private ExchangeContract.IFunctionListener mFunctionListener;

    private TimePickerView mPvTime;
    /**
     * Class number sent to saveData; it is set from the loaded user info and from the class
     * dialog, while mCivClass only shows its name.
     */
    private int mAttendClass;//班级

    /**
     * Checked before the picture selector is opened at all.
     */
    private final IPermission[] mPicturePermission = new IPermission[]{
            PermissionLists.getReadExternalStoragePermission()
    };
    /**
     * Used by the selector's permission intercept, so picking an image requires camera permission
     * as well.
     */
    private final IPermission[] mCameraPermission = new IPermission[]{
            PermissionLists.getCameraPermission()
    };

    /**
     * Takes no arguments; the fragment reads its data from UserInfoManager instead.
     */
    public static AccountInfoEditFragment getInstance() {
        return new AccountInfoEditFragment();
    }

    /**
     * Requests mCameraPermission, and the permissions array only travels back to the selector's
     * listener. On denial the listener is not called; the first denial only clears the stored
     * flag, and any later denial opens the app settings page. Example: first denial with isFirst
     * true stores false, so the next request reads false and goes to settings.
     */
    private void requestCameraPermission(final Fragment fragment, String[] permissions, OnRequestPermissionListener requestPermissionListener,boolean isFirst) {
        XXPermissions.with(fragment)
                .permissions(mCameraPermission) // 支持申请多个权限
                .request((grantedList, deniedList) -> {
                    if (deniedList.isEmpty()) {
                        requestPermissionListener.onCall(permissions, true);
                    } else {
                        // 首次被拒只记录，之后再被拒则跳转到应用设置页
                        if (isFirst){
                            MMKV.defaultMMKV().putBoolean("isFirstRequestCamera", false);
                        }else{
                            LogUtil.e(TAG, "跳转到设置页 ");
                            XXPermissions.startPermissionActivity(fragment);
                        }
                    }
                });
    }

    /**
     * Opens the picture selector locked to portrait and uploads the first chosen item.
     */
    private void selectPicture() {
        PictureSelectionModel model = PictureSelectorExtKt.getPictureSelectionModel(requireActivity(), false, 1);
        model.setPermissionsInterceptListener(new OnPermissionsInterceptListener() {
            @Override
            public boolean hasPermissions(Fragment currentFragment, String[] permissionArray) {
                // Answers from the camera grant alone, whatever permissionArray holds.
                return XXPermissions.isGrantedPermissions(getBindingActivity(), mCameraPermission);
            }

            @Override
            public void requestPermission(final Fragment currentFragment, final String[] permissionArray, final OnRequestPermissionListener requestPermissionListener) {
                // Already granted: report success at once and skip the explanation dialog.
                if (XXPermissions.isGrantedPermissions(getBindingActivity(), mCameraPermission)) {
                    requestPermissionListener.onCall(permissionArray, true);
                    return;
                }
                // Read before the dialog is shown, so the value reflects whether any earlier
                // denial was recorded.
                boolean isFirst = MMKV.defaultMMKV().getBoolean("isFirstRequestCamera", true);
                showPermissionDialog(currentFragment, "为保障您可以正常编辑信息，请允许\"星河学堂\"访问相关权限，点击下方按钮，前往开启相机权限", () -> requestCameraPermission(currentFragment, permissionArray, requestPermissionListener, isFirst));
            }
        });
        model.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT).forResult(new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(ArrayList<LocalMedia> result) {
                // An empty or null result is ignored and the avatar stays unchanged.
                if (result == null || result.isEmpty()) {
                    return;
                }
                    // Only the first item is used, even if several were returned.
                    upload(result.get(0).getAvailablePath());

            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * The observer writes into views found in onViewCreated, so it must only fire after they are
     * bound.
     */
    private void setEditData() {
        //设置数据
        UserInfoManager.getInfoLiveData().observe(this, info -> {
            // A null info leaves whatever the fields already show.
            if (info == null) {
                return;
            }

            Glide.with(mIvUser)
                    .load(info.getAvatar())
                    .transform(new CircleTransformation())
                    .error(R.drawable.ic_default_user_icon)
                    .into(mIvUser);

            mCivName.setText(info.getName());
            SPUtils.getInstance().getString(String.format("localEnglishNickName_%1$s", info.getId()));
            mCivEnglish.setText(info.getEnglishNickName());
            // Sex codes are 1 for boy and 2 for girl; any other value leaves both buttons
            // unchecked, and saving then sends 1 because onClick maps only rb_girl to 2.
            if (info.getSex() == 1) {
                mRbBoy.setChecked(true);
            } else if (info.getSex() == 2) {
                mRbGirl.setChecked(true);
            }
            mCivBirthday.setText(info.getBirthday());
            mCivClass.setText(UserInfoManager.getAttendClassName(info.getAttendClass()));
            // Kept in step with the class text so that saving without opening the class dialog
            // resends the loaded class.
            mAttendClass = info.getAttendClass();
        });
    }

    /**
     * 展示选择日期的Dialog
     */
    private void showDateSelect() {
        // The picker is built once and reused, so the field's text is read as the start date only
        // on the first opening.
        if (mPvTime == null) {
            String time = mCivBirthday.getText();
            Calendar selectedDate = Calendar.getInstance();
            // Expects "yyyy-MM-dd": "2012-05-09" gives set(2012, 4, 9), since Calendar months
            // start at zero.
            if (!TextUtils.isEmpty(time) && time.contains("-")) {
                String[] values = time.split("-");
                selectedDate.set(Integer.parseInt(values[0].replaceAll("-", "")), Integer.parseInt(values[1].replaceAll("-", "")) - 1, Integer.parseInt(values[2].replaceAll("-", "")));
            }

            // The current activity from MineActivityManager hosts the picker and supplies its
            // button colors.
            Activity activity = MineActivityManager.getInstance().getCurrentActivity();

            // The selectable range runs from 1 Jan 2009 to 31 Dec of the current year, both in
            // GMT+08:00.
            Calendar startDate = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
            startDate.set(2009, Calendar.JANUARY, 1);
            Calendar endDate = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
            endDate.set(endDate.get(Calendar.YEAR), Calendar.DECEMBER, 31);
            // Converts 16dp to pixels, for example 32 px at density 2.0, and is used for both text
            // sizes.
            int textSizePx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
            // Formats the chosen date as yyyy-MM-dd, the same form parsed above and later sent to
            // saveData.
            mPvTime = new TimePickerBuilder(activity, (date, v) -> {//选中事件回调
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String birthday = sdf.format(date);
                LoggerWriter.e("dateInfo is " + birthday);
                mCivBirthday.setText(birthday);
            })
                    .setDate(selectedDate)// 如果不设置的话，默认是系统时间
                    .setSubCalSize(textSizePx)
                    .setContentTextSize(textSizePx)
                    .setRangDate(startDate, endDate)
                    .isDialog(true)
                    .setSubmitColor(activity.getResources().getColor(R.color.colorAssistWindowButtonNormal))
                    .setCancelColor(activity.getResources().getColor(R.color.colorAssistWindowButtonNormal))
                    .build();
        }

        // Later calls only show the cached picker again.
        mPvTime.show();
    }

    /**
     * The dialog has one button, which runs positiveClick before dismissing the dialog.
     */
    private void showPermissionDialog(Fragment fragment, String content, Runnable positiveClick) {
        RemindDialog dialog = RemindDialog.buildDialog(fragment.getContext(), content);
        dialog.setButtonText("去设置");
        dialog.setButtonTextColor(0xFF7D7DFF);
        dialog.setContentTextColor(0xFF333333);
        dialog.setOnDialogClickListener(new RemindDialog.OnDialogClickListener() {
            @Override
            public void onClick(View v) {
                positiveClick.run();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Decodes the picked image to at most 500x500 through Glide, writes it as a JPEG at quality 90
     * into the cache directory under the same file name, and emits the cached path. If decoding
     * yields null or the write throws, the original path is emitted instead. Work runs on the IO
     * scheduler, the result arrives on the UI thread, and the subscription is disposed at
     * ON_DESTROY.
     */
    private void upload(String localPath) {
        Observable.just(localPath)
                .map(path -> {
                    FutureTarget<Bitmap> future = Glide.with(this)
                            .asBitmap()
                            .load(path)
                            .submit(500, 500);
                    // Blocks until Glide finishes, which is why this map must run on the IO
                    // scheduler.
                    Bitmap bitmap = future.get();
                    File f = new File(path);
                    String imgPath = KlzzFileUtils.getCachePath() + File.separator + f.getName();
                    if (bitmap != null) {
                        try {
                            try (FileOutputStream out = new FileOutputStream(imgPath)) {
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                                out.flush();
                            }
                            // The path is swapped only after the stream has been fully written and
                            // closed.
                            path = imgPath;
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // The bitmap is not used after this point, so it is handed back to
                            // Glide whether or not the write succeeded.
                            Glide.with(this).clear(future);
                        }
                    }
                    return path;
                })
                .subscribeOn(RxSchedulers.getIo())
                .observeOn(RxSchedulers.getUi())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new NextObserver<String>() {
                    @Override
                    public void onNext(String path) {
                        // The view model receives the local file path; the avatar preview loads
                        // the same file with the circle transform.
                        mFillDataViewModel.setImagePath(path);
                        Glide.with(mIvUser)
                                .load(path)
                                .error(R.drawable.ic_default_user_icon)
                                .transform(new CircleTransformation())
                                .into(mIvUser);
                    }
                });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_edit_user_info;
    }

    @Override
    protected void initData() {
        setEditData();
    }

    @Override
    protected void initView() {
        // Tapping the field's right drawable clears the text.
        mCivName.setOnDrawableRightClickListener(view -> {
            mCivName.setText("");
        });

        mCivEnglish.setOnDrawableRightClickListener(view -> {
            mCivEnglish.setText("");
        });

    }

    @Override
    protected ViewModelProvider initViewModelProvider() {
        return new BaseViewModelProvider(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // Storage permission is checked first; selectPicture then handles camera permission
        // through its own intercept.
        if (id == R.id.iv_selectPhoto) {
            if (XXPermissions.isGrantedPermissions(getBindingActivity(), mPicturePermission)) {
                selectPicture();
            } else {
                // Explains the need before the system request is made, which only happens when the
                // user taps the dialog button.
                PermissionDialog pd = new PermissionDialog(getChildFragmentManager(),
                        "存储权限申请",
                        "为保障您可以正常编辑信息，请允许\"星河学堂\"访问相关权限，点击下方按钮，前往开启存储权限",
                        "去开启");
                pd.setClickListener(() ->{
                    XXPermissions.with(getBindingActivity()).permissions(mPicturePermission).request((grantedList, deniedList) -> {
                        if (deniedList.isEmpty()) {
                            selectPicture();
                        } else {
                            // A denial shows a tips dialog instead of retrying the request.
                            DeviceTipsDialog dialog = new DeviceTipsDialog(getChildFragmentManager(), getBindingActivity(), new DeviceTipsDialog.BuilderBean(DeviceTipsDialog.storage_permission,
                                    "尚未开启存储权限哦！",
                                    "为保障你正常使用，请允许“星河学堂”访问相关权限，点击下方按钮，前往开启存储权限"));
                            dialog.show();
                        }
                    });
                });
                // Cancelling only closes the explanation, and no request is made.
                pd.setOnCancelListener(pd::dismiss);
                pd.show();
            }
        } else if (id == R.id.civ_birthday) {
            showDateSelect();
        } else if (id == R.id.civ_class) {
            // The dialog opens with the current class marked; the callback updates both the shown
            // name and mAttendClass.
            SelectClassDialog dialog = new SelectClassDialog();
            dialog.setCurrentClass(mAttendClass);
            dialog.show(getChildFragmentManager(), "");
            dialog.setOnItemClickListener((recyclerView, view1, data) -> {
                mCivClass.setText(data.getTitle());
                mAttendClass = data.getClassNum();
                // The listener must return a value, and nothing uses it.
                return null;
            });
        } else if (id == R.id.tv_cancel) {
            // Without a listener, Cancel does nothing.
            if (mFunctionListener != null) {
                mFunctionListener.back(this);
            }
        } else if (id == R.id.tv_ok) {

            // Names are trimmed while the birthday is sent as shown; sex is 2 only when rb_girl is
            // checked, so no selection saves as 1. The outcome arrives later through fillDataLive.
            mFillDataViewModel.saveData(mCivName.getText().trim(),
                    mCivEnglish.getText().trim(),
                    mRgSex.getCheckedRadioButtonId() == R.id.rb_girl ? 2 : 1,
                    mCivBirthday.getText(),
                    mAttendClass,
                    false,
                    false
            );
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model is created here because onViewCreated, which runs after onCreate,
        // subscribes to its save result.
        mFillDataViewModel = getViewModel(FillDataViewModel.class);
        // Each non-empty error message gets its own toast, so one failed save can show several in
        // a row.
        mFillDataViewModel.viewErrorStateLive().observe(this, state -> {
            if (!StringUtils.isEmpty(state.mNameErr)) {
                KlzzToastUtils.showErrorMsg(state.mNameErr);
            }

            if (!StringUtils.isEmpty(state.mEnglishNameErr)) {
                KlzzToastUtils.showErrorMsg(state.mEnglishNameErr);
            }
            if (!StringUtils.isEmpty(state.mBirthDayErr)) {
                KlzzToastUtils.showErrorMsg(state.mBirthDayErr);
            }

            if (!StringUtils.isEmpty(state.mClassErr)) {
                KlzzToastUtils.showErrorMsg(state.mClassErr);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // These lookups must run before any listener or setEditData touches the fields.
        mIvUser = (ImageView) findViewById(R.id.iv_user);
        mCivName = (CustomInputView) findViewById(R.id.tv_Name);
        mCivEnglish = (CustomInputView) findViewById(R.id.tv_English);
        mRbBoy = (RadioButton) findViewById(R.id.rb_boy);
        mRbGirl = (RadioButton) findViewById(R.id.rb_girl);
        mRgSex = (RadioGroup) findViewById(R.id.rg_sex);
        mCivBirthday = (CustomInputView) findViewById(R.id.civ_birthday);
        mCivClass = (CustomInputView) findViewById(R.id.civ_class);
        mTvCancel = (TextView) findViewById(R.id.tv_cancel);
        mTvOk = (TextView) findViewById(R.id.tv_ok);
        ivSelectPhoto = (ImageView) findViewById(R.id.iv_selectPhoto);

        //事件
        mCivBirthday.setOnClickListener(this);
        mCivClass.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
        mTvOk.setOnClickListener(this);
        ivSelectPhoto.setOnClickListener(this);

        // Done and Next both hide the keyboard and return true, which consumes the action, so Next
        // does not move focus to another field.
        TextView.OnEditorActionListener actionListener = new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT) {
                    InputMethodManager imm = (InputMethodManager)
                            v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    return true;
                }
                return false;
            }
        };

        // Single-line mode makes the keyboard offer an action key instead of inserting a newline,
        // so actionListener can receive it.
        mCivName.getEditText().setSingleLine();
        mCivEnglish.getEditText().setSingleLine();

        mCivName.getInputEditText().setOnEditorActionListener(actionListener);
        mCivEnglish.getInputEditText().setOnEditorActionListener(actionListener);
        // Observed with the view's lifecycle, so the observer is removed when the view is
        // destroyed and is added again for a new view.
        mFillDataViewModel.fillDataLive().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isSuccess) {
                if (isSuccess) {
                    MTAEvent.event(25);
                    KlzzToastUtils.show("修改成功");
                    // In H5 mode the web side is also notified that the user info was saved.
                    if (MemoryFieldHolder.isH5()) {
                        H5Message message = H5Message.create();
                        message.setAction("homePage_userInfoSuccess");
                        message.setMsgid("requestOpenView_69");
                        message.setSubModule("homePage_userInfo");
                        message.send();
                    }
                    // The fragment is left only after a successful save; a failure keeps it open
                    // so the fields can be corrected.
                    if (mFunctionListener != null) {
                        mFunctionListener.back(AccountInfoEditFragment.this);
                    }
                } else {
                    KlzzToastUtils.showErrorMsg("修改失败");
                }

            }
        });
    }

    @Override
    public void setFunctionListener(ExchangeContract.IFunctionListener listener) {
        // Set by the host; without it, both Cancel and a successful save leave the fragment on
        // screen.
        mFunctionListener = listener;
    }

}
