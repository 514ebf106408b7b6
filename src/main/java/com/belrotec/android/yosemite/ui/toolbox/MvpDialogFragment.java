/*
 * Provides an abstract base dialog fragment that puts a subclass layout inside a shared frame with
 * a title, a close button, a decoration group and a loading overlay, and pairs it with a
 * presenter. Subclasses supply the presenter and the content layout. They may override initView,
 * which runs once when the frame is first built, and initData, which runs on every onCreateView.
 * The presenter's onAttach is called after initData, and the presenter is destroyed along with the
 * fragment. showLoading and hideLoading toggle the overlay once the view exists.
 */
package com.belrotec.android.yosemite.ui.toolbox;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.models.AccountManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public abstract class MvpDialogFragment<P extends MvpDialogFragmentPresenter> extends BaseDialogFragment {
    private final String TAG = "MvpDialogFragment";
    protected View rootView;
    protected P presenter;
    protected Group loadingGroup;
    protected TextView tvLoadingTips;
    protected Group decorGroup;
    protected TextView tvTitle;
    protected View fl;
    protected ConstraintLayout.LayoutParams layoutParams;

    /**
     * Called on every onCreateView after the previous presenter has been destroyed, so it should
     * return a new instance.
     */
    @NonNull
    protected abstract P createPresenter();

    /**
     * Inflated into the vs_content stub of the shared frame. A ViewStub can be inflated only once,
     * which is why this happens inside the rootView null check.
     */
    @LayoutRes
    protected abstract int getContentLayout();

    protected void initView() {
    }

    protected void initData() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A new presenter is created on every call, even when the cached rootView is returned;
        // the previous one is destroyed first.
        if (presenter != null) presenter.onDestroy();
        presenter = createPresenter();
        // The view tree is built once and reused on later calls, so the fields set here keep
        // pointing at the same views.
        if (rootView == null) {
            rootView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_dialog_base, container, false);
            ViewStub vsStub = rootView.findViewById(R.id.vs_content);
            vsStub.setLayoutResource(getContentLayout());
            vsStub.inflate();
            loadingGroup = rootView.findViewById(R.id.group_loading);
            tvLoadingTips = rootView.findViewById(R.id.tv_loading_tips);
            decorGroup = rootView.findViewById(R.id.group_dialog_decor);
            tvTitle = rootView.findViewById(R.id.tv_dialog_title);
            rootView.findViewById(R.id.iv_dialog_fragment_close).setOnClickListener(this::onCloseClicked);

            fl = rootView.findViewById(R.id.fl_container);
            layoutParams = (ConstraintLayout.LayoutParams) fl.getLayoutParams();
            // 横屏时按比例缩小弹窗宽度
            float proportion = 0.9f;
            // getActivity() must be non-null here, so the fragment has to be attached.
            int requestedOrientation = getActivity().getRequestedOrientation();
            // Width as a share of the parent width: 0.9 by default, and in sensor landscape 0.65
            // when AccountManager.getProportion() is 0 and 0.52 for any other value. With a parent
            // 2000 px wide and a proportion of 0, that gives 1300 px.
            if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
                if (AccountManager.getProportion() == 0) {
                    proportion = 0.65f;
                } else {
                    proportion = 0.52f;
                }
            }

            layoutParams.matchConstraintPercentWidth = proportion;
            fl.setLayoutParams(layoutParams);
            // Runs only here, after all the shared views are bound, so subclasses can use them.
            initView();
        }
        // Runs on every call, even when the cached view is returned, and before the presenter's
        // onAttach.
        initData();
        if (presenter != null){
            presenter.onAttach();
        }
        return rootView;
    }

    /**
     * Subclasses can override this to change what the close icon does; by default it dismisses and
     * reports the click.
     */
    @SensorsDataInstrumented
    protected void onCloseClicked(View v) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes the presenter's subscriptions when the fragment itself is destroyed.
        if (presenter != null) presenter.onDestroy();
    }

    protected void showLoading(String loadingTips) {
        // Both loading methods do nothing until onCreateView has built the view.
        if (rootView != null) {
            loadingGroup.setVisibility(View.VISIBLE);
            tvLoadingTips.setText(loadingTips);
        }
    }

    protected void hideLoading() {
        if (rootView != null) {
            loadingGroup.setVisibility(View.GONE);
        }
    }
}
