/*
 * Shows a centered dialog that starts non-cancelable, for choosing one of three server hosts
 * stored as the dev, pre and web string resources. On open it checks the radio button whose host
 * equals the current ServerConfig host. On commit it stores the chosen host, resets the
 * RetrofitClient singleton and dismisses.
 */
package com.fendadex.pad.dialog;

import androidx.fragment.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.fendadex.ServerConfig;
import com.fendadex.http.action.RetrofitClient;
import com.fendadex.obberen.pad.R;

public final class ServerDialog {

    public static final class Builder extends AppDialog.BaseDialogBuilder<Builder> {
        @BindView(R.id.rb_server_group)
        RadioGroup mRadioGroup;

        public Builder(FragmentActivity activity) {
            super(activity);

            // 给这个对话框设置布局
            setLayoutResId(R.layout.dialog_service);
            setWindowBackground(com.hjq.library.base.a_2.a_3.b);

            // 设置位置
            setGravity(Gravity.CENTER);
            // 设置不能被取消
            setCancelable(false);

            // mRadioGroup is read inside the constructor, so it must already be bound here. A host
            // that matches none of the three strings leaves every button unchecked.
            String host = ServerConfig.getInstance().getHost();
            if (host.equals(getString(R.string.dev_host))) {
                mRadioGroup.check(R.id.rb_server_test);
            } else if (host.equals(getString(R.string.pre_host))) {
                mRadioGroup.check(R.id.rb_server_pre);
            } else if (host.equals(getString(R.string.web_host))) {
                mRadioGroup.check(R.id.rb_server_release);
            }

            setOnDialogListener(new com.hjq.library.base.a_2.h() {

                // 显示半秒后才允许取消
                @Override
                public void a(com.hjq.library.base.a_2 dialog) {
                    dialog.a(() -> enableCancel(), 500L);
                }

                // Reached only through the dialog listener above; it makes the dialog cancelable
                // again.
                private void enableCancel() {
                    setCancelable(true);
                }
            });
        }

        @OnClick(R.id.tv_service_commit)
        public void onClick(View view) {
            // If no button is checked, host stays null and that null is passed to setHost.
            String host = null;
            switch (mRadioGroup.getCheckedRadioButtonId()) {
                case R.id.rb_server_release:
                    host = getString(R.string.web_host);
                    break;
                case R.id.rb_server_pre:
                    host = getString(R.string.pre_host);
                    break;
                case R.id.rb_server_test:
                    host = getString(R.string.dev_host);
                    break;
                default:
                    break;
            }
            // The host is stored before the client is reset, and both happen before the dialog
            // closes.
            ServerConfig.getInstance().setHost(host);
            RetrofitClient.getInstance().reset();
            dismiss();
        }
    }
}
