/*
 * Button listener for the upload-file dialog whose close and re-upload handlers both do nothing.
 */
package com.fendadex.think.homework

import com.fendadex.obberen.pad.ui.dialog2.UploadFileDialog

internal class FailDialogListener : UploadFileDialog.OnButtonClickListener {
    override fun onClose() {
    }

    override fun onReUpload() {
    }

}
