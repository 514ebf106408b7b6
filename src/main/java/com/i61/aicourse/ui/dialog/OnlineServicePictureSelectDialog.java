/*
 * Shows a bottom dialog that offers taking a photo or choosing pictures from the album, then hands
 * the chosen file paths to a listener. A camera or album tap records the host activity, may show a
 * permission dialog first, and sets isGoToSelect before the dialog dismisses itself. onDismiss
 * uses that flag to send null to the single-path listener when the dialog closed without a pick
 * being started. The picker's result arrives later through the callback built in
 * selectImageWithPermission.
 */
package com.i61.aicourse.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import com.braririo.log.StatisticManager;
import com.blankj.utilcode.util.PermissionUtils;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.i61.aicourse.R;
import com.i61.base.base.BaseStatisticDialogFragment;
import com.i61.base.pictureselector.PictureSelectorExtKt;
import com.i61.base.widget.PermissionDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class OnlineServicePictureSelectDialog extends BaseStatisticDialogFragment implements View.OnClickListener {

    /**
     * This single-path listener gets the first picked path, or null on cancel, on an empty result
     * or on a dismissal without a pick.
     */
    OnSelectListener mListener;
    /**
     * When set, this listener takes every picker result in place of mListener, though a cancel
     * still goes only to mListener.
     */
    OnMultiSelectListener multiSelectListener;

    private TextView mBtnCamera;
    private TextView mBtnAlbum;
    private RelativeLayout rlItem;
    /**
     * This is the page name for click tracking, and while it is null or empty no click event is
     * sent.
     */
    String mPageTitle = null;
    /**
     * 是否是头像，默认false, 不是头像
     * 注意,只有头像需要设置权限(读写权限存储权限，相机权限)
     */
    boolean mIsAvatar = false;

    /**
     * The album picker receives this limit, and the camera path ignores it.
     */
    int mMaxSelectNum = 1;

    /**
     * 标识是否点击了跳转的按钮
     */
    private boolean isGoToSelect = false;

    /**
     * 打开选择页时使用的宿主Activity，在点击时记录，权限弹窗确认时本弹窗可能已关闭
     */
    private Context mHostActivity;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title feature is turned off before inflating, and the window is made transparent and
        // aligned to the bottom so the layout's own background shows.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_online_service_picture_select, container);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);

        initView(view);
        initListener(view);
        return view;
    }

    private void initListener(View view) {
        mBtnCamera.setOnClickListener(this);
        mBtnAlbum.setOnClickListener(this);
        rlItem.setOnClickListener(this);
    }

    private void initView(View view) {
        mBtnCamera = (TextView) view.findViewById(R.id.btn_camera);
        mBtnAlbum = (TextView) view.findViewById(R.id.btn_album);
        rlItem = view.findViewById(R.id.rl_item);
    }

    /**
     * Type 2 checks the storage write permission and type 1 checks the camera permission; any
     * other value does nothing. The permission dialog appears only for an avatar with the
     * permission missing, and its callback runs selectImageWithPermission with the same type.
     */
    private void selectImage(int type) {
        mHostActivity = requireActivity();
        if (type == 2) {

            if(!PermissionUtils.isGranted("android.permission.WRITE_EXTERNAL_STORAGE") && mIsAvatar){
                PermissionDialog permissionDialog = new PermissionDialog(getActivity(), getString(R.string.permission_avatar_storage),
                        () -> selectImageWithPermission(type));
                permissionDialog.show();
            } else {
                selectImageWithPermission(type);
            }
        } else if (type == 1) {

            if (!PermissionUtils.isGranted("android.permission.CAMERA") && mIsAvatar) {
                PermissionDialog permissionDialog = new PermissionDialog(getActivity(), getString(R.string.permission_online_service_camera),
                        () -> selectImageWithPermission(type));
                permissionDialog.show();
            } else {
                selectImageWithPermission(type);
            }
        }
    }

    private void trackViewAppClick(View v, String customName) {
        if (!TextUtils.isEmpty(mPageTitle)) {
            // A new View built from the clicked view's context is passed instead of v itself.
            StatisticManager.trackViewAppClick(new View(v.getContext()), mPageTitle, customName);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // selectImage runs before dismiss so that requireActivity still succeeds. isGoToSelect is
        // set before dismiss so that onDismiss skips the null report. A tap on rl_item clears the
        // flag, and every click ends with dismiss.
        if (v.getId() == R.id.btn_camera) {
            selectImage(1);
            trackViewAppClick(v,"选择头像-拍照");
            isGoToSelect = true;
        } else if (v.getId() == R.id.btn_album) {
            selectImage(2);
            trackViewAppClick(v,"选择头像-从相册中选择");
            isGoToSelect = true;
        }else if (v.getId() == R.id.rl_item) {
            isGoToSelect = false;
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        mListener = listener;
    }

    public void setOnMultiSelectListener(OnMultiSelectListener listener) {
        multiSelectListener = listener;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // A null path tells the listener nothing was chosen.
        if (!isGoToSelect && mListener != null){
            mListener.onSelect(null);
        }
    }

    public interface OnSelectListener {
        void onSelect(String path);
    }

    public interface OnMultiSelectListener {
        void onMultiSelect(List<String> paths);
    }

    public void setMaxSelectNum(int maxSelectNum) {
        mMaxSelectNum = maxSelectNum;
    }

    /**
     * Type 1 takes a photo, type 2 picks up to mMaxSelectNum pictures from the album. The chosen
     * paths go to the multi-select listener when one is set, else the first path to mListener.
     */
    private void selectImageWithPermission(int type) {
        Context context = mHostActivity;
        // Each LocalMedia contributes its getAvailablePath. An empty result reaches mListener as
        // null and the multi-select listener as an empty list.
        OnResultCallbackListener<LocalMedia> callback = new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(ArrayList<LocalMedia> result) {
                List<String> paths = new ArrayList<>();
                for (LocalMedia media : result) {
                    paths.add(media.getAvailablePath());
                }
                if (multiSelectListener != null) {
                    multiSelectListener.onMultiSelect(paths);
                } else if (mListener != null) {
                    mListener.onSelect(paths.isEmpty() ? null : paths.get(0));
                }
            }

            @Override
            public void onCancel() {
                // A cancelled picker reports null only to mListener, even when a multi-select
                // listener is set.
                if (mListener != null) {
                    mListener.onSelect(null);
                }
            }
        };
        // The camera opens directly through PictureSelector for images, while the album goes
        // through the app helper with false and mMaxSelectNum as given.
        if (type == 1) {
            PictureSelector.create(context).openCamera(SelectMimeType.ofImage()).forResult(callback);
        } else {
            PictureSelectorExtKt.getPictureSelectionModel(context, false, mMaxSelectNum).forResult(callback);
        }
    }

    @Override
    public void onStart() {
        // The size is set in onStart, after the dialog window exists, so the sheet spans the
        // screen width and wraps its content; a null dialog is skipped.
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }
}
