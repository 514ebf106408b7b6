/*
 * Shows a license image whose URL arrives through the fragment arguments. newInstance stores the
 * URL under the "picUrl" key, and onCreate reads it back and sets up a shared-element move
 * transition. onCreateView binds the views and starts the first load. loadPic hides the error
 * group, shows the loading view and asks Glide to load the image. The request listener swaps the
 * loading view for the error group on failure, and tapping the retry text calls loadPic again.
 */
package com.belrotec.android.yosemite.ui.toolbox;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.transition.TransitionInflater;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.fendadex.common.log.LoggerWriter;
import com.belrotec.android.yosemite.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * 查看营业执照
 *
 */
public class CheckLicenseFragment extends BaseDialogFragment {

    /**
     * Inflated only on the first onCreateView call and returned again on later calls. The
     * findViewById lookups and listeners below are still redone each time.
     */
    private View root;

    private ImageView ivLicense;
    private ImageView ivBack;
    private TextView tvTips;
    private TextView tvRetry;
    private Group errorGroup;
    private View loadingView;

    // 营业执照图片地址
    private String picUrl;

    /**
     * Every call binds the views and starts a new load, so recreating the view also reloads the
     * picture.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (root == null) {
            root = inflater.inflate(R.layout.fragment_check_license, container, false);
        }

        ivLicense = root.findViewById(R.id.iv_license);
        tvTips = root.findViewById(R.id.tv_tips);
        tvRetry = root.findViewById(R.id.tv_retry);
        errorGroup = root.findViewById(R.id.group_error);
        loadingView = root.findViewById(R.id.loading);

        ivBack = root.findViewById(R.id.iv_back);
        // Closing only dismisses the dialog; no load state is kept.
        ivBack.setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        tvRetry.setOnClickListener(v -> {
            loadPic();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // The first load runs here, after the views are bound, because loadPic changes the
        // visibility of the loading view and the error group.
        loadPic();

        return root;
    }

    /**
     * Each call resets the screen to its loading state first, so a retry after a failure hides the
     * old error text before the new request runs.
     */
    private void loadPic() {
        errorGroup.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);

        // SIZE_ORIGINAL for both dimensions makes Glide decode at the source image's own pixel
        // size instead of the ImageView's size; the success callback logs the resulting bitmap
        // allocation.
        Glide.with(this)
                .load(picUrl)
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        loadingView.setVisibility(View.GONE);
                        errorGroup.setVisibility(View.VISIBLE);
                        tvTips.setText("图片加载失败，请重试");
                        // Returning false lets Glide carry on with its normal failure handling on
                        // the target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        loadingView.setVisibility(View.GONE);
                        // Only a BitmapDrawable exposes a bitmap to measure, and
                        // getAllocationByteCount needs API 19 (KITKAT) or higher.
                        if (resource instanceof BitmapDrawable) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                LoggerWriter.i("license image allocationByteCount is " + ((BitmapDrawable) resource).getBitmap().getAllocationByteCount());
                            }
                        }
                        // Returning false lets Glide still set the drawable into ivLicense.
                        return false;
                    }
                })
                .into(ivLicense);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, picUrl stays null.
        Bundle arguments = getArguments();
        if (arguments != null) {
            picUrl = arguments.getString("picUrl");
        }
        // The move transition animates a shared element into this dialog on API 21 (LOLLIPOP) and
        // above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            TransitionInflater inflater = TransitionInflater.from(getContext());
            androidx.transition.Transition transition = inflater.inflateTransition(android.R.transition.move);
            setSharedElementEnterTransition(transition);
        }
    }

    /**
     * Creates the fragment with its URL stored in the arguments bundle, so onCreate can read it
     * back after the fragment is recreated.
     */
    public static CheckLicenseFragment newInstance(String picUrl) {
        Bundle bundle = new Bundle();
        bundle.putString("picUrl", picUrl);
        CheckLicenseFragment fragment = new CheckLicenseFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
