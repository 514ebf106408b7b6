/*
 * Shows a reservation setting as a switch. Toggling it closes this dialog and opens a
 * CounterDialog for the new value, and when that dialog reports success the caller's verification
 * callback is notified. The submit button only closes the dialog.
 */
package com.belrotec.android.yosemite.ui.toolbox;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.fendadex.common.utils.AndroidUtils;
import com.fendadex.obberen.pad.arouter.RouterService;
import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.base.BaseDialog;
import com.belrotec.android.yosemite.models.AccountManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ReservationDialog extends BaseDialog {

    private Switch reservationSwitch;
    Context context;
    RouterService.Belrotec.VerificationCallback callback;

    public ReservationDialog(Context context, RouterService.Belrotec.VerificationCallback callback) {
        super(context);
        this.context = context;
        this.callback = callback;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Chooses the tablet or phone layout from AndroidUtils.checkIsTable.
        boolean isTable = AndroidUtils.checkIsTable();
        View rootView = onCreateImpl(savedInstanceState, isTable ? R.layout.dialog_reservation : R.layout.dialog_reservation_phone);

        Button btnSubmit = rootView.findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        reservationSwitch = rootView.findViewById(R.id.switch_reservation);

        // The switch starts from the stored value. The listener is added afterwards, so this
        // initial setChecked opens no CounterDialog.
        reservationSwitch.setChecked(AccountManager.getReservation());

        reservationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // CounterDialog receives the new checked state. This dialog is dismissed before
                // that one shows, and only its success path reaches the callback, which may be
                // null.
                CounterDialog counterDialog = new CounterDialog(context, isChecked);
                counterDialog.setSuccessCallBack(new CounterDialog.SubmitSuccessCallBack() {
                    @Override
                    public void onSuccess() {
                        if(callback != null) {
                            callback.succeed();
                        }
                    }

                    @Override
                    public void onClose() {

                    }
                });
                ReservationDialog.this.dismiss();
                counterDialog.show();
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
    }
}
