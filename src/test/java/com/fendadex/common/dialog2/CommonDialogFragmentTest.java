package com.fendadex.common.dialog2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.Consumer;

/** A dialog of either common dialog fragment (the app's and the pad module's) shown when the screen turns (its activity recreated) closes instead of staying as an empty window. */
@RunWith(RobolectricTestRunner.class)
public class CommonDialogFragmentTest {

    @Test
    public void turnedScreenLeavesNoEmptyDialog() {
        turnedScreenLeavesNoEmptyDialog(manager -> CommonDialogFragment.newInstance(
                context -> new AlertDialog.Builder(context).setMessage("同意").create(), false, null).show(manager, "common"));
    }

    @Test
    public void turnedScreenLeavesNoEmptyPadDialog() {
        turnedScreenLeavesNoEmptyDialog(manager -> com.fendadex.obberen.pad.ui.dialog2.CommonDialogFragment.newInstance(
                context -> new AlertDialog.Builder(context).setMessage("同意").create(), false, null).show(manager, "common"));
    }

    /** Shows a dialog through show, turns the screen, and checks that no dialog fragment or dialog is left. */
    private static void turnedScreenLeavesNoEmptyDialog(Consumer<FragmentManager> show) {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        show.accept(controller.get().getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("common"));
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
    }
}
