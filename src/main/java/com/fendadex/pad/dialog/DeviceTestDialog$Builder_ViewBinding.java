/*
 * Looks up the dialog builder's navigation view and its eight content stubs in an inflated layout
 * and stores them on the builder's fields, then clears those fields again on unbind. The
 * constructor needs a view tree that already holds every listed id. After the single allowed
 * unbind, the builder's view fields are null.
 */
package com.fendadex.pad.dialog;

import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.library.widget.CustomViewStub;
import com.fendadex.obberen.pad.R;
import com.fendadex.widget.NumberNavigationView;

public final class DeviceTestDialog$Builder_ViewBinding implements Unbinder {
    private DeviceTestDialog.Builder builder;

    @UiThread
    public DeviceTestDialog$Builder_ViewBinding(DeviceTestDialog.Builder target, View source) {
        // Keeps the target so unbind can clear it; a null here later marks the binding as already
        // released.
        this.builder = target;
        // Each lookup throws if the id is absent or the view is not of the given class, so a
        // layout change that drops or retypes one of these views fails at construction.
        target.mNavigationView = Utils.findRequiredViewAsType(source, R.id.nv_device_test_navigation, "field 'mNavigationView'",
                NumberNavigationView.class);
        target.mViewStub0 = Utils.findRequiredViewAsType(source, R.id.vs_device_test_content_0, "field 'mViewStub0'",
                CustomViewStub.class);
        target.mViewStub1 = Utils.findRequiredViewAsType(source, R.id.vs_device_test_content_1, "field 'mViewStub1'",
                CustomViewStub.class);
        target.mViewStub2 = Utils.findRequiredViewAsType(source, R.id.vs_device_test_content_2, "field 'mViewStub2'",
                CustomViewStub.class);
        target.mViewStub3 = Utils.findRequiredViewAsType(source, R.id.vs_device_test_content_3, "field 'mViewStub3'",
                CustomViewStub.class);
        target.mViewStub4 = Utils.findRequiredViewAsType(source, R.id.vs_device_test_content_4, "field 'mViewStub4'",
                CustomViewStub.class);
        target.mViewStub5 = Utils.findRequiredViewAsType(source, R.id.vs_device_test_content_5, "field 'mViewStub5'",
                CustomViewStub.class);
        target.mViewStub6 = Utils.findRequiredViewAsType(source, R.id.vs_device_test_content_6, "field 'mViewStub6'",
                CustomViewStub.class);
        target.mFeedbackStub = Utils.findRequiredViewAsType(source, R.id.vs_device_test_content_feedback, "field 'mFeedbackStub'",
                CustomViewStub.class);
    }

    @Override
    public void unbind() {
        DeviceTestDialog.Builder target = this.builder;
        // A second unbind finds the reference null and throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so even a partial clear leaves the binding marked as used.
        this.builder = null;

        target.mNavigationView = null;
        target.mViewStub0 = null;
        target.mViewStub1 = null;
        target.mViewStub2 = null;
        target.mViewStub3 = null;
        target.mViewStub4 = null;
        target.mViewStub5 = null;
        target.mViewStub6 = null;
        target.mFeedbackStub = null;
    }
}
