/*
 * Shows the cancellation check page inside the account host. tv_register asks the host for page 4,
 * the captcha page, and tv_back pops back through the same listener. It also watches its
 * CancelAccountViewModel for property results. It asks the host for page 5 with the list when the
 * list holds items, or for page 6 otherwise. The host sets the listener through
 * setFunctionListener before adding the page.
 */
package com.fendadex.think.mainpage.account;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.fendadex.common.base.CommonActivity;
import com.fendadex.common.viewmodel.BaseViewModelProvider;
import com.fendadex.think.mainpage.R;
import com.fendadex.think.mainpage.login.CancelAccountDialog;
import com.fendadex.think.mainpage.login.CancelAccountViewModel;
import com.fendadex.obberen.pad.base.KlzzBaseFragment;
import com.fendadex.obberen.pad.ui.fragment.ExchangeContract;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CancelAccountCheckingFragment extends KlzzBaseFragment<CommonActivity>
        implements ExchangeContract.IEditable, View.OnClickListener {

    private ExchangeContract.IFunctionListener mListener;       // 事件调度用监听程序

    TextView mTvRegister;
    TextView tvBack;
    private CancelAccountViewModel mCancelAccountViewModel;

    public static CancelAccountCheckingFragment getInstance() {
        return new CancelAccountCheckingFragment();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_account_cancel_checking;
    }

    @Override
    protected ViewModelProvider initViewModelProvider() {
        return new BaseViewModelProvider(this);
    }

    @Override
    protected void initData() {
        mCancelAccountViewModel = getViewModel(CancelAccountViewModel.class);
        //资产
        mCancelAccountViewModel.getPropertyResultLiveData().observe(this, propertyBeanList -> {
            // A null list and an empty list both lead to page 6.
            if (propertyBeanList != null && !propertyBeanList.isEmpty()) {
                mListener.toTarget(this, 5, propertyBeanList);
            }else {
                mListener.toTarget(this, 6, null);
            }
        });
    }

    @Override
    protected void initView() {

    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_register) {
            // Requests page 4; since 4 is greater than this page's 3, the host hides this page and
            // pushes the captcha page above it.
            mListener.toTarget(this, 4, null);
        } else if (v.getId() == R.id.tv_cancelLogin) {
            // The dialog is given this page's child fragment manager and its bound activity.
            new CancelAccountDialog(getBindingActivity(), getChildFragmentManager()).show();
        } else if (v.getId() == R.id.tv_back) { // 返回
            // 关闭
            if (mListener != null) {
                // back pops this page from the host stack and shows the page beneath it.
                mListener.back(this);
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
        // Only tv_register and tv_back get this fragment as their click listener.
        mTvRegister = (TextView) findViewById(R.id.tv_register);
        tvBack = (TextView) findViewById(R.id.tv_back);

        mTvRegister.setOnClickListener(this);
        tvBack.setOnClickListener(this);
    }

    @Override   // 设置页面切换响应
    public void setFunctionListener(ExchangeContract.IFunctionListener listener) {
        this.mListener = listener;
    }

}
