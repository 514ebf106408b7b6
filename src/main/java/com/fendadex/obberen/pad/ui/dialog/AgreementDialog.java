/*
 * Shows the user agreement in a fixed-size dialog that can't be cancelled. The builder inflates
 * the layout and lets ButterKnife fill its two text views. observeAgreement listens once to the
 * view model's agreement LiveData and asks the view model to load it; a non-null HTML string is
 * rendered into the agreement view and the dialog is shown. Tapping the register view dismisses
 * it.
 */
package com.fendadex.obberen.pad.ui.dialog;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fendadex.obberen.core.base.dialog.BaseDialog;
import com.fendadex.obberen.core.base.dialog.builder.BaseDialogBuilder;
import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.log.AppLog;
import com.fendadex.obberen.pad.view_model.RegisterViewModel;

public class AgreementDialog {

    public static class Builder extends BaseDialogBuilder<Builder> {

        @BindView(R.id.tv_register)
        TextView mTvRegister;

        @BindView(R.id.tv_agreement)
        TextView mTvAgreement;

        private RegisterViewModel registerViewModel;

        public Builder(FragmentActivity activity, RegisterViewModel viewModel) {
            super(activity);
            this.registerViewModel = viewModel;

            //添加默认的布局
            View fl_parent = LayoutInflater.from(activity).inflate(R.layout.dialog_agreement, null);
            // The size is given in dp and converted to pixels, so the dialog keeps the same
            // physical size on screens of different density.
            setWidth(dp2px(700.0F));
            setHeight(dp2px(607.0F));
            setContentView(fl_parent);
            // Binding must come after inflation, because it fills mTvRegister and mTvAgreement
            // from fl_parent.
            ButterKnife.bind(this, fl_parent);
            setCancelable(false);

        }

        // Loads the agreement text and shows the dialog once it has arrived.
        public void observeAgreement() {
            registerViewModel.getAgreementLiveData().observe(getActivity(), new Observer<String>() {
                @Override
                public void onChanged(String content) {
                    showAgreement(content);
                }

                public void showAgreement(String content) {
                    // Removing itself first makes this a one-shot observer, so later values,
                    // including those from another load, don't show the dialog again.
                    registerViewModel.getAgreementLiveData().removeObserver(this);
                    if (content != null) {
                        mTvAgreement.setText(Html.fromHtml(content));
                        show();
                    } else {
                        AppLog.log("打开用户协议失败");
                    }
                }
            });
            // Loading starts only after the observer is attached, so the loaded value reaches it;
            // if the LiveData already holds a value, that value is delivered first and is the one
            // used.
            registerViewModel.loadAgreement();
        }

        @Override
        @Deprecated
        public BaseDialog show() {
            return super.show();
        }

        @OnClick(R.id.tv_register)
        public void onViewClicked() {
            dismiss();
        }
    }

}
