/*
 * Shows one agreement text and swaps it for its domestic or overseas counterpart when the page
 * becomes visible. getInstance stores the agreement name and region flag as arguments, and
 * onCreate reads them back. Both onResume and setUserVisibleHint lead to onFragmentAppear, and
 * hasAppear keeps that to once per visible stretch. When this fragment's isChina differs from
 * AgreementContainerActivity.mIsChina, switchAgreement maps the name and flips isChina.
 * updateAgreement then fetches the content through RegisterViewModel and renders it as HTML, but
 * only after initData has created the view model.
 */
package com.fendadex.think.mainpage.setting;

import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.fendadex.common.base.CommonActivity;
import com.fendadex.common.log.LoggerWriter;
import com.fendadex.common.viewmodel.BaseViewModelProvider;
import com.fendadex.think.mainpage.R;
import com.fendadex.think.mainpage.login.RegisterViewModel;
import com.fendadex.obberen.pad.base.KlzzBaseFragment;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;

public class AgreementFragment extends KlzzBaseFragment<CommonActivity> {

    private String mAgreement; // 当前展示的协议
    private boolean isViewPrepared; // 标志Fragment view是否已经prepared
    private boolean hasAppear; // 标志Fragment对于用户第一次可见前是否已经走过生命周期方法
    private boolean isViewModelInit = false; // 标志ViewModel是否已经初始化
    private RegisterViewModel mViewModel; // 用户注册 ViewModel
    private boolean isChina = true; // 当前展示的协议是否为国内协议

    TextView mTvAgreement;

    /**
     * The keys used here must match the ones onCreate reads. isChina is stored as given; the
     * default of true in onCreate only applies when the key is absent.
     */
    public static AgreementFragment getInstance(String agreement, boolean isChina) {
        AgreementFragment agreementFragment = new AgreementFragment();
        Bundle bundle = new Bundle();
        bundle.putString("KEY_AGREEMENT", agreement);
        bundle.putBoolean("KEY_IS_CHINA", isChina);
        agreementFragment.setArguments(bundle);
        return agreementFragment;
    }

    /**
     * 初始化ViewModel
     */
    private void initViewModel() {
        mViewModel = new BaseViewModelProvider(this).get(RegisterViewModel.class);
        isViewModelInit = true;
    }

    /* ================================= public start ================================= */
    public String getAgreement() {
        return mAgreement;
    }
    /* ================================= public end ================================= */

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_agreement;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        initViewModel();
        updateAgreement();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments there is no agreement name, so finish() is called and the method
        // returns before any field is set.
        if (getArguments() == null) {
            ToastUtils.showShort("数据异常");
            finish();
            return;
        }
        mAgreement = getArguments().getString("KEY_AGREEMENT");
        isChina = getArguments().getBoolean("KEY_IS_CHINA", true);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 标志view已经准备好
        isViewPrepared = true;
        mTvAgreement = (TextView) findViewById(R.id.tv_agreement);
    }

    @Override
    public void onResume() {
        super.onResume();
        // setUserVisibleHint can arrive before onViewCreated, while isViewPrepared is still false,
        // and then skips the callback. This branch covers a fragment that resumes while already
        // marked visible.
        if (getUserVisibleHint()) {
            onFragmentAppear();
            hasAppear = true;
        }
    }

    /**
     * Fragment对用户可见时回调
     */
    public void onFragmentAppear() {
        // The comparison runs on every appearance, and switchAgreement flips isChina each time. A
        // second appearance with the same activity flag therefore does not switch the name back.
        if (isChina != AgreementContainerActivity.mIsChina) {
            mAgreement = switchAgreement(mAgreement);
            updateAgreement();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // 当前Fragment Tab 对用户可见且尚未回调过时，回调onFragmentAppear
        if (isVisibleToUser && isViewPrepared && !hasAppear) {
            onFragmentAppear();
            hasAppear = true;
        }
        // Clearing hasAppear when the tab is hidden lets the next time it becomes visible run
        // onFragmentAppear again.
        if (!isVisibleToUser && hasAppear) {
            hasAppear = false;
        }
    }

    public void setAgreement(String mAgreement) {
        this.mAgreement = mAgreement;
    }

    /**
     * 用于中英文在进入协议Tab时即进行协议切换
     * 中英文协议对应关系：
     * 用户协议-海外用户协议
     * 隐私协议-海外用户隐私
     * 海外用户儿童隐私-儿童隐私协议政策
     *
     * @param agreement 协议
     * @return 切换语言后的协议
     */
    public String switchAgreement(String agreement) {
        LoggerWriter.d("switchAgreement begin: " + agreement);
        // Worked example: "用户协议" becomes "海外用户协议", and "海外用户协议" goes back to "用户协议". "备案公示文件"
        // keeps its name, but isChina is still flipped below. Any unlisted name falls through to
        // "用户协议". A null agreement throws a NullPointerException, because Java's switch on a
        // String rejects null.
        switch (agreement) {
            case "用户协议":
                agreement = "海外用户协议";
                break;
            case "隐私协议":
                agreement = "海外用户隐私";
                break;
            case "海外用户儿童隐私":
                agreement = "儿童隐私协议政策";
                break;
            case "儿童隐私协议政策":
                agreement = "海外用户儿童隐私";
                break;
            case "海外用户隐私":
                agreement = "隐私协议";
                break;
            case "备案公示文件":
                agreement = "备案公示文件";
                break;
            case "海外用户协议":
            default:
                agreement = "用户协议";
                break;
        }
        isChina = !isChina;
        LoggerWriter.d("switchAgreement end: " + agreement);
        return agreement;
    }


    /**
     * 更新协议ＤＡＴＡ
     */
    public void updateAgreement() {
        // initData sets the flag, so calls made before it only change mAgreement. The first load
        // then happens in initData with the current name.
        if (!isViewModelInit) {
            return;
        }
        KlzzLogWriter.d("updateAgreement:" + mAgreement);
        // The result is bound to the view lifecycle owner, so the callback touches mTvAgreement
        // only while the view exists. Empty content leaves the previous text in place and only
        // logs.
        mViewModel.getAgreement(mAgreement).loading()
                .bind(getViewLifecycleOwner(), wrapper -> {
                    if (!StringUtils.isEmpty(wrapper.content)) {
                        mTvAgreement.setText(Html.fromHtml(wrapper.content));
                        mTvAgreement.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                    } else {
                        KlzzLogWriter.e("获取协议失败");
                    }
                });
    }
}
