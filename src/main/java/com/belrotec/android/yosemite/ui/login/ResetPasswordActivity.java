/*
 * Hosts a reset-password layout, closing the screen when the back button is tapped or the layout
 * reports a successful reset, and maps the layout's loading requests onto the inherited loading
 * dialog.
 */
package com.belrotec.android.yosemite.ui.login;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.base.BaseActivity;
import com.belrotec.android.yosemite.databinding.ActivityResetPasswordBinding;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ResetPasswordActivity extends BaseActivity {

  private static final String TAG = "ResetPasswordActivity";

  private ActivityResetPasswordBinding mBinding;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mBinding = DataBindingUtil.setContentView(this, R.layout.activity_reset_password);

    mBinding.backBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onClick(View view) {
        ResetPasswordActivity.this.finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
      }
    });

    mBinding.codeLoginView.setResetPasswordListener(new ResetPasswordLayout.ResetPasswordListener() {
      // A failed reset leaves the activity open so the user can try again.
      @Override
      public void resetFailed() {

      }

      @Override
      public void resetSuccess() {
        ResetPasswordActivity.this.finish();
      }

      @Override
      public void showLoading(boolean show) {
        if (show) {
          loadingDialog.show();
        } else {
          loadingDialog.dismiss();
        }
      }
    });
  }

  /**
   * Returning false keeps the status bar visible on this screen.
   */
  @Override
  protected boolean hideStatusBar() {
    return false;
  }
}
