/*
 * Upload-failure dialog listener: re-upload runs the supplied callback, or the fragment's video
 * picker when none is given.
 */
package com.fendadex.think.homework

import com.fendadex.obberen.pad.ui.dialog2.UploadFileDialog

class HomeworkLittleVideoRecordRtcFragmentFailDialogListener(private val onReUpload: (() -> Unit)?, private val fragment: HomeworkLittleVideoRecordRtcFragment) : UploadFileDialog.OnButtonClickListener {

    /**
     * The fallback runs only when onReUpload is null. Invoke returns Unit, not null, so a given
     * callback replaces the picker.
     */
    override fun onReUpload() = onReUpload?.invoke() ?: fragment.selectVideoToUpload()

    override fun onClose() {
    }
}
