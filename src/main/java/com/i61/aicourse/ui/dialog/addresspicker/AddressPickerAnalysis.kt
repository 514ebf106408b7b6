/*
 * Tracking hook the address picker calls to report a clicked view with content.
 */
package com.i61.aicourse.ui.dialog.addresspicker

import android.view.View

interface AddressPickerAnalysis {

    fun trackViewAppClick(view: View, content: String)
}
