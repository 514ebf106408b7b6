/*
 * Shows the settings "about us" screen: the current version, a company description and logo
 * fetched from the server, and agreement links. onViewCreated binds the views and registers this
 * fragment as their click listener, and initView and initData then fill those views in. Taps on
 * the links go through onClick, which opens either an agreement page or a privacy dialog.
 * Separately, an RxBus event named "disagree_privacy" raises an exit dialog, and six taps on the
 * logo open an extra dialog.
 */
package com.fendadex.think.mainpage.setting;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.text.util.Linkify;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SpanUtils;
import com.bumptech.glide.Glide;
import com.fendadex.common.base.CommonActivity;
import com.fendadex.common.http.HttpResponse;
import com.fendadex.common.rx.NextObserver;
import com.fendadex.common.rx.RxSchedulers;
import com.fendadex.common.rx.bus.RxBus;
import com.fendadex.common.utils.AndroidUtils;
import com.fendadex.think.mainpage.R;
import com.fendadex.think.mainpage.device.DeviceTipsDialog;
import com.fendadex.obberen.pad.base.KlzzBaseFragment;
import com.fendadex.obberen.pad.bean.AgreementBean;
import com.fendadex.obberen.pad.common.KlzzNavigator;
import com.fendadex.obberen.pad.config.Constants;
import com.fendadex.obberen.pad.http.ApiService;

public class CompanyInfoFragment extends KlzzBaseFragment<CommonActivity> implements View.OnClickListener {

    private TextView mTvContent;
    private TextView mTvVersion;
    private TextView mTvPrivacyAgreement;
    private ImageView mIvLogo;
    private TextView mTvUserAgreement;
    private TextView mTvPrivacyChildAgreement;


    /**
     * Returns a new fragment on every call, with no arguments set.
     */
    public static CompanyInfoFragment getInstance() {
        return new CompanyInfoFragment();
    }


    /**
     * Counts logo taps toward the hidden dialog in initView and is reset to zero each time that
     * dialog opens.
     */
    private int mDialogClickTimes = 0;

    /**
     * setFlags replaces every paint flag with the underline flag alone, which clears
     * anti-aliasing, so the next line turns it back on.
     */
    private void setUnderLine(TextView view) {
        view.setAutoLinkMask(Linkify.ALL);
        view.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        view.getPaint().setAntiAlias(true);
    }

    private void showPrivacyDialog() {
        new DeviceTipsDialog(
                getBindingActivity().getSupportFragmentManager(),
                getBindingActivity(),
                new DeviceTipsDialog.BuilderBean(
                        AndroidUtils.checkIsTable() ?
                                DeviceTipsDialog.res_splash_privacy : DeviceTipsDialog.res_splash_privacy_phone, true)
                , true)
                .show();
    }

    @Override
    protected int getLayoutId() {
        // The tablet and phone layouts must both contain every view id looked up in onViewCreated,
        // or those fields end up null.
        return AndroidUtils.checkIsTable() ? R.layout.fragment_company_info : R.layout.fragment_company_info_phone;
    }

    @Override
    protected void initData() {
        // Loads the agreement record for a fixed title on the IO scheduler and delivers it on the
        // UI thread; autoDispose ends the request when the fragment's lifecycle ends.
        ApiService.getInstance().normalApi()
                .getAgreement(null, "家长设置-关于我们")
                .subscribeOn(RxSchedulers.getIo())
                .observeOn(RxSchedulers.getUi())
                .as(autoDispose())
                .subscribe(new NextObserver<HttpResponse<AgreementBean>>() {
                    @Override
                    public void onNext(HttpResponse<AgreementBean> response) {
                        AgreementBean data = response.getData();
                        String content = data.getContent();
                        // The content arrives as HTML markup, so it is parsed into styled text
                        // before display.
                        mTvContent.setText(Html.fromHtml(content));
                        // If the remote logo fails to load, the bundled company logo is shown
                        // instead.
                        Glide.with(mIvLogo)
                                .load(data.getFileUrl())
                                .error(R.drawable.ic_company_logo)
                                .into(mIvLogo)
                        ;
                    }
                });
        // Each String posted under this tag, whatever its value, opens the exit dialog.
        RxBus.getDefault().subscribe(this, "disagree_privacy", new RxBus.Callback<String>() {
            @Override
            public void onEvent(String s) {
                new DeviceTipsDialog(
                        getBindingActivity().getSupportFragmentManager(),
                        getBindingActivity(), new DeviceTipsDialog.BuilderBean(DeviceTipsDialog.res_exit)).show();
            }
        });
    }

    @Override
    protected void initView() {
        // Relies on the views bound in onViewCreated, so it must run after that method.
        mTvVersion.setText(getString(R.string.cur_version) + Constants.appShowVersion());
        setUnderLine(mTvPrivacyAgreement);
        setUnderLine(mTvPrivacyChildAgreement);
        // Both privacy links are styled but stay hidden, so their onClick branches only fire if
        // they are made visible elsewhere.
        mTvPrivacyAgreement.setVisibility(View.GONE);
        mTvPrivacyChildAgreement.setVisibility(View.GONE);
        // setForegroundColor applies only to the segment appended just before it, so only the
        // protocol_and_sdk text is coloured.
        SpanUtils.with(mTvUserAgreement)
                .append(getString(R.string.agree_again))
                .append(" ")
                .append(getString(R.string.protocol_and_sdk))
                .setForegroundColor(getContext().getResources().getColor(R.color.color_007BDD))
                .append(getString(R.string.msg))
                .create();
        // Tapping the logo more than five times opens the about-us dialog
        mIvLogo.setOnClickListener(v -> {
            // Pre-increment means taps one to five raise the count to 5, and the sixth makes it 6,
            // which passes the check.
            if (++mDialogClickTimes > 5) {
                mDialogClickTimes = 0;
                new AboutUsDialog.Builder(getBindingActivity()).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Ids other than the three agreement views are ignored.
        int id = v.getId();
        if (id == R.id.tv_privacyAgreement) {
            KlzzNavigator.getInstance(this).toAgreement("隐私协议", true);
        } else if (id == R.id.tv_userAgreement) {
            showPrivacyDialog();
        } else if (id == R.id.tv_privacyChildAgreement) {
            KlzzNavigator.getInstance(this).toAgreement("儿童隐私协议政策", true);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mIvLogo = view.findViewById(R.id.iv_logo);
        mTvVersion = view.findViewById(R.id.tv_version);
        mTvContent = view.findViewById(R.id.tv_content);
        mTvPrivacyAgreement = view.findViewById(R.id.tv_privacyAgreement);
        mTvUserAgreement = view.findViewById(R.id.tv_userAgreement);
        mTvPrivacyChildAgreement = view.findViewById(R.id.tv_privacyChildAgreement);
        // Clicks on these three views are routed to onClick through this fragment.
        mTvPrivacyAgreement.setOnClickListener(this);
        mTvUserAgreement.setOnClickListener(this);
        mTvPrivacyChildAgreement.setOnClickListener(this);
    }
}
