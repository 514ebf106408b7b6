/*
 * Fetches and shows one teacher's qualification certificate in a dialog. newInstance puts the
 * teacher id into the fragment arguments, and initData reads it back into a field. When the nested
 * presenter is attached, it copies that id through getTeacherId and requests the certificate from
 * the course service. On success it passes the result to showLicense, which fills in the name,
 * loads the image, and wires a button that opens the certificate full screen. The presenter only
 * sees the id if initData has already run by the time onAttach is called.
 */
package com.belrotec.android.yosemite.ui.toolbox;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.hjq.toast.ToastUtils;
import com.fendadex.common.log.LoggerWriter;
import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.models.beans.TeacherLicenseBean;
import com.belrotec.android.yosemite.network.ApiManager;
import com.belrotec.android.yosemite.network.ServerException;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class TeacherLicenseDialog extends MvpDialogFragment<TeacherLicenseDialog.LicensePresenter> {

    private ImageView ivCertificate;
    private ImageView ivFullScreen;
    private TextView tvName;

    /**
     * Set from the arguments in initData. It stays null if the dialog was created without
     * arguments.
     */
    private String teacherId;

    private String getTeacherId() {
        return teacherId;
    }


    /**
     * The id goes into the fragment arguments, so the Android framework restores it if it
     * recreates the fragment.
     */
    public static TeacherLicenseDialog newInstance(String teacherId) {
        Bundle args = new Bundle();
        args.putString("teacherId", teacherId);
        TeacherLicenseDialog fragment = new TeacherLicenseDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Called from the presenter's success path. The name is set before the URL check. A null or
     * empty URL hides the full-screen button, shows an error toast and returns, so no image is
     * loaded.
     */
    private void showLicense(TeacherLicenseBean bean) {
        tvName.setText(bean.name);
        if (TextUtils.isEmpty(bean.certificateUrl)) {
            ivFullScreen.setVisibility(View.GONE);
            ToastUtils.show("资质加载出错啦，请重试");
            return;
        }
        // SIZE_ORIGINAL stops Glide from downsampling to the view's size, so the certificate is
        // decoded at full resolution. The rounded-corner transform is then applied to that
        // full-size bitmap.
        Glide.with(this).load(bean.certificateUrl)
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets Glide go on to notify the target, as it does by
                        // default.
                        hideLoading();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        hideLoading();
                        // Bitmap.getAllocationByteCount exists only from API 19 (KITKAT), which is
                        // why the version is checked. The log records how much memory the
                        // full-resolution bitmap takes.
                        if (resource instanceof BitmapDrawable && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            LoggerWriter.i("TAG", "license image allocationByteCount is " + ((BitmapDrawable) resource).getBitmap().getAllocationByteCount());
                        }
                        return false;
                    }
                })
                .transform(new RoundedCorners(10))
                .into(ivCertificate);
        ivFullScreen.setOnClickListener(v -> {
            // getParentFragmentManager throws when the fragment is not attached, so a click on a
            // detached dialog only records the analytics event.
            if (isAdded()) {
                FragmentManager parentFragmentManager = getParentFragmentManager();
                // The original certificate URL is passed on. ivCertificate is paired with the
                // transition name "license" for the shared-element animation.
                CheckLicenseFragment.newInstance(bean.certificateUrl)
                        .show(parentFragmentManager.beginTransaction()
                                .addSharedElement(ivCertificate, "license"), "detail");
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }


    @Override
    protected int getContentLayout() {
        return R.layout.layout_dialog_teacher_license;
    }

    @Override
    protected void initData() {
        super.initData();
        if (getArguments() != null) {
            teacherId = getArguments().getString("teacherId");
        }
    }

    @Override
    protected void initView() {
        super.initView();
        decorGroup.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setBackgroundResource(R.mipmap.img_teacher_license);
        ivCertificate = rootView.findViewById(R.id.iv_teacher_license);
        tvName = rootView.findViewById(R.id.tv_license_name);
        ivFullScreen = rootView.findViewById(R.id.iv_license_full_screen);
    }

    @NonNull
    @Override
    protected LicensePresenter createPresenter() {
        return new LicensePresenter(this);
    }

    /**
     * Owns the network request. It holds its own copy of the teacher id, taken at attach time.
     */
    static class LicensePresenter extends MvpDialogFragmentPresenter<TeacherLicenseDialog> {

        private String teacherId;

        public LicensePresenter(TeacherLicenseDialog dialogFragment) {
            super(dialogFragment);
        }

        /**
         * A response that reports failure becomes a ServerException thrown from the success
         * callback. The error callback hides the loader, shows a toast and prints the stack trace.
         */
        private void getTeacherCertificate() {
            exeRxWithLifecycle(ApiManager.getCourseService().getTeacherCertificateByTeacherId(teacherId), apiResponse -> {
                dialogFragment.hideLoading();
                if (!apiResponse.isSuccessfull()) {
                    throw new ServerException(apiResponse);
                }
                dialogFragment.showLicense(apiResponse.getResult());
            }, throwable -> {
                dialogFragment.hideLoading();
                ToastUtils.show("证书信息加载失败，请重试");
                throwable.printStackTrace();
            });
            // The loader is shown only after the request has been handed to exeRxWithLifecycle.
            // Both callbacks hide it.
            dialogFragment.showLoading("加载中...");
        }

        @Override
        protected void onAttach() {
            super.onAttach();
            // The id is copied once at attach time, so later changes to the dialog's field are not
            // seen by this presenter.
            teacherId = dialogFragment.getTeacherId();
            getTeacherCertificate();
        }
    }
}
