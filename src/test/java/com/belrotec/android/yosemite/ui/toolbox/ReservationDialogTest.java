package com.belrotec.android.yosemite.ui.toolbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.CompoundButton;

import com.belrotec.android.yosemite.EnH5;
import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.models.AccountManager;
import com.fendadex.obberen.pad.ui.laya2.ContainerHost;
import com.fendadex.think.mainpage.splash.WithServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The page's settings: the booking check is turned on through the parent gate, and the settings come back with it on. */
@RunWith(RobolectricTestRunner.class)
public class ReservationDialogTest extends WithServer {
    @Test
    public void bookingCheckIsTurnedOnThroughTheParentGate() throws Exception {
        ContainerHost host = EnH5.host(server);
        EnH5.openView(host, "en_system_setting", "{}");
        EnH5.await(host, () -> ShadowDialog.getLatestDialog() instanceof ReservationDialog);
        Dialog settings = ShadowDialog.getLatestDialog();
        CompoundButton check = settings.findViewById(R.id.switch_reservation);
        assertEquals("约课需家长验证", check.getText().toString()); // the switch with its word
        check.setChecked(true);
        Dialog gate = ShadowDialog.getLatestDialog();
        assertTrue(gate instanceof CounterDialog && !settings.isShowing());
        EnH5.passGate(host, gate);
        Dialog reopened = ShadowDialog.getLatestDialog();
        boolean on = AccountManager.getReservation();
        AccountManager.setReservation(false);

        assertTrue(on);
        assertTrue(reopened instanceof ReservationDialog && reopened != settings && reopened.isShowing());
        assertTrue(((CompoundButton) reopened.findViewById(R.id.switch_reservation)).isChecked());
    }
}
