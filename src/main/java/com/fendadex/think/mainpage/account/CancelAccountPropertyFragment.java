/*
 * Shows the assets a user still holds before cancelling the account: live and recorded lesson
 * hours, a Wandou balance and stars. The values come from a PropertyBean in the fragment
 * arguments, with a warning that these assets will be cleared. Views are looked up in
 * onViewCreated, text is filled in initView, and navigation goes through an ExchangeContract
 * listener that the host sets via setFunctionListener.
 */
package com.fendadex.think.mainpage.account;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.SpanUtils;
import com.fendadex.common.base.CommonActivity;
import com.fendadex.common.viewmodel.BaseViewModelProvider;
import com.fendadex.think.mainpage.R;
import com.fendadex.think.mainpage.login.CancelAccountDialog;
import com.fendadex.think.mainpage.login.CancelAccountViewModel;
import com.fendadex.obberen.pad.base.KlzzBaseFragment;
import com.fendadex.obberen.pad.bean.PropertyBean;
import com.fendadex.obberen.pad.ui.fragment.ExchangeContract;

public class CancelAccountPropertyFragment extends KlzzBaseFragment<CommonActivity> implements ExchangeContract.IEditable, View.OnClickListener {
    TextView mTvRegister;
    TextView tvBack;
    TextView mLiveProperty;
    TextView mRecordProperty;
    TextView mWandouProperty;
    TextView mStarProperty;
    TextView mTip2;
    private ExchangeContract.IFunctionListener mListener;
    private CancelAccountViewModel mCancelAccountViewModel;
    private PropertyBean propertyBean;


    /**
     * Stores the bean under the "propertyBean" key that initView reads back, so the fragment must
     * be created here; with the bare constructor getArguments() returns null.
     */
    public static CancelAccountPropertyFragment getInstance(PropertyBean bean) {
        CancelAccountPropertyFragment fragment = new CancelAccountPropertyFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("propertyBean",bean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_account_cancel_property;
    }

    @Override
    protected void initData() {
        mCancelAccountViewModel = getViewModel(CancelAccountViewModel.class);
    }

    @Override
    protected void initView() {
        // Needs the value text views assigned in onViewCreated, since those fields are set nowhere
        // else.
        propertyBean = getArguments().getParcelable("propertyBean");
        // Whole numbers are shown without the trailing ".0"
        SpanUtils.with(mLiveProperty).append(String.valueOf(propertyBean.getLiveLeaveHour()).replaceAll("\\.0$",""))
                .append("/课时").setFontSize(30).create();
        // Same pattern as above: a value printing as "3.0" shows as "3" followed by the unit,
        // "3.5" is kept, and size 30 applies only to the unit span appended just before it.
        SpanUtils.with(mRecordProperty).append(String.valueOf(propertyBean.getRecordLeaveHour()).replaceAll("\\.0$",""))
                .append("/课时").setFontSize(30).create();
        SpanUtils.with(mWandouProperty).append(String.valueOf(propertyBean.getWandouBalance()).replaceAll("\\.0$",""))
                .append("/枚").setFontSize(30).create();
        SpanUtils.with(mStarProperty).append(String.valueOf(propertyBean.getStar()).replaceAll("\\.0$",""))
                .append("/个").setFontSize(30).create();
        // Builds one sentence in which only the two phrases followed by setForegroundColor get the
        // text_tips2 color, since SpanUtils styles the span appended just before each setter.
        SpanUtils.with(mTip2)
                .append("注销成功后,")
                .append("以上资产")
                .setForegroundColor(getResources().getColor(R.color.text_tips2))
                .append("以及")
                .append("已经完结的课程数据")
                .setForegroundColor(getResources().getColor(R.color.text_tips2))
                .append("将清除，确定注销吗？")
                .create();
    }

    @Override
    protected ViewModelProvider initViewModelProvider() {
        return new BaseViewModelProvider(this);
    }

    @Override
    public void onClick(View v) {
    int id = v.getId();
    // Asks the host to switch target with code 6 and no payload; the null check makes the click do
    // nothing before setFunctionListener runs.
    if (id == R.id.tv_register) {
            if (mListener != null) {
                mListener.toTarget(this, 6, null);
            }
    } else if (id == R.id.tv_cancelLogin) {
            // The dialog is hosted in this fragment's child fragment manager.
            new CancelAccountDialog(getBindingActivity(),getChildFragmentManager()).show();
    } else if (id == R.id.tv_back) {
            if (mListener != null) {
                mListener.back(this);
            }
    }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only the register and back buttons get this fragment as click listener.
        mTvRegister = (TextView)findViewById(R.id.tv_register);
        tvBack =(TextView)findViewById(R.id.tv_back);
        mLiveProperty =(TextView)findViewById(R.id.tv_property_live_value);
        mRecordProperty =(TextView)findViewById(R.id.tv_property_record_value);
        mWandouProperty =(TextView)findViewById(R.id.tv_property_wandoucoin_value);
        mStarProperty =(TextView)findViewById(R.id.tv_property_star_value);
        mTip2=(TextView)findViewById(R.id.tv_tip2);
        mTvRegister.setOnClickListener(this);
        tvBack.setOnClickListener(this);
    }

    @Override
    public void setFunctionListener(ExchangeContract.IFunctionListener listener) {
        // Until the host calls this, mListener is null and navigation clicks are ignored.
        mListener = listener;
    }
}
