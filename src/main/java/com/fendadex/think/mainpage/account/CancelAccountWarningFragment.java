/*
 * Shows the account-cancellation warning with a privacy-agreement checkbox; once it is ticked, the
 * register button opens a logout tips dialog. The cancel request itself is sent only when a
 * "go_cancel_account" event arrives on RxBus, not directly from any click here. initData wires
 * both that bus subscription and the observer of the shared CancelAccountViewModel, whose result
 * shows a toast, stops class notifications and logs out. Views are looked up in onViewCreated, and
 * the host supplies navigation through setFunctionListener.
 */
package com.fendadex.think.mainpage.account;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.ActivityUtils;
import com.fendadex.common.base.CommonActivity;
import com.fendadex.common.rx.bus.RxBus;
import com.fendadex.common.viewmodel.BaseViewModelProvider;
import com.fendadex.think.mainpage.MainPageServiceProvider;
import com.fendadex.think.mainpage.R;
import com.fendadex.think.mainpage.device.DeviceTipsDialog;
import com.fendadex.think.mainpage.login.CancelAccountDialog;
import com.fendadex.think.mainpage.login.CancelAccountViewModel;
import com.fendadex.think.mainpage.manager.LoginInfoManager;
import com.fendadex.obberen.pad.base.KlzzBaseFragment;
import com.fendadex.obberen.pad.manager.ClassNotifyManager;
import com.fendadex.obberen.pad.ui.fragment.ExchangeContract;
import com.fendadex.obberen.pad.utils.KlzzToastUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

public class CancelAccountWarningFragment extends KlzzBaseFragment<CommonActivity> implements ExchangeContract.IEditable,
    View.OnClickListener{
    TextView mTvRegister;
    TextView tvBack;
    CheckBox rbPrivacy;
    TextView tvPrivacy;
    private TextView agreeTips;
    private ExchangeContract.IFunctionListener mListener;
    private CancelAccountViewModel mCancelAccountViewModel;


    public static CancelAccountWarningFragment getInstance() {
        return new CancelAccountWarningFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_account_cancel_warning;
    }

    @Override
    protected void initData() {
        mCancelAccountViewModel = getViewModel(CancelAccountViewModel.class);
        // Any delivered result is treated as success: toast first, then the notify manager exit,
        // then both logout calls in that order; with this fragment as lifecycle owner, results
        // arrive only while it is active.
        mCancelAccountViewModel.getCancelResultLiveData().observe(this, result -> {
            KlzzToastUtils.show("注销申请成功，即将退出");
            ClassNotifyManager.getInstance().exit();
            LoginInfoManager.loginOut();
            LoginInfoManager.onLoginOut();
        });

        // The String carried by the event is ignored; each event sends one cancel request through
        // the view model.
        RxBus.getDefault().subscribe(this, "go_cancel_account", new RxBus.Callback<String>() {
            @Override
            public void onEvent(String s) {
                mCancelAccountViewModel.cancelAccount();
            }
        });
    }

    @Override
    protected void initView() {

    }

    @Override
    protected ViewModelProvider initViewModelProvider() {
        return new BaseViewModelProvider(this);
    }

    @Override
    public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.tv_register) {
            // If the box is unticked, no dialog opens and only the hint is shown.
            if (rbPrivacy.isChecked()) {
                // Uses the activity's fragment manager, unlike CancelAccountDialog below, which
                // uses the child one.
                new DeviceTipsDialog(getBindingActivity().getSupportFragmentManager(),getBindingActivity(),new DeviceTipsDialog.BuilderBean(DeviceTipsDialog.res_logout)).show();
            } else {
                showAgreeTips();
            }
    } else if (id == R.id.tv_cancelLogin) {
            new CancelAccountDialog(getBindingActivity(),getChildFragmentManager()).show();
    } else if (id == R.id.tv_back) {
            if (mListener != null) {
                mListener.back(this);
            }
    } else if (id == R.id.tv_privacy) {
            // Casts the top activity to FragmentActivity, so this throws if the top activity is of
            // another type.
            MainPageServiceProvider.registerService().autoShowProtocol((FragmentActivity) ActivityUtils.getTopActivity(), this, getViewModelProvider(),"用户协议",true);
    }
    }

    // Shows the "please agree" hint and hides it again after about a second
    @SuppressLint("AutoDispose")
    private void showAgreeTips() {
        agreeTips.setVisibility(View.VISIBLE);
        // Emits 0 at once and 1 after one second, then completes, which hides the hint; each tap
        // starts its own timer, so an earlier timer may hide the hint sooner.
        Flowable.intervalRange(0, 2, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(() -> agreeTips.setVisibility(View.INVISIBLE))
                .subscribe();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTvRegister = (TextView)findViewById(R.id.tv_register);
        tvBack =(TextView)findViewById(R.id.tv_back);
        mTvRegister.setOnClickListener(this);
        tvBack.setOnClickListener(this);
        tvPrivacy = (TextView)findViewById(R.id.tv_privacy);
        tvPrivacy.setOnClickListener(this);
        // rbPrivacy and agreeTips are read in onClick and showAgreeTips, so those paths need this
        // lookup to have run first.
        rbPrivacy = (CheckBox)findViewById(R.id.rb_read_privacy);
        agreeTips = (TextView)findViewById(R.id.tv_agree_tips);
    }

    @Override
    public void setFunctionListener(ExchangeContract.IFunctionListener listener) {
        mListener = listener;
    }
}
