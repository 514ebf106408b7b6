package com.fendadex.think.homework

import com.fendadex.obberen.pad.ui.dialog2.UploadFileDialog

/**
 * Both buttons do nothing, so the dialog only triggers its own handling.
 */
class HomeworkLittleVideoFragmentNewExpireDialogListener : UploadFileDialog.OnButtonClickListener {

    override fun onReUpload() {}

    override fun onClose() {}
}
