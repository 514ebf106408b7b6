/*
 * Shows a non-cancelable dialog with a title, message and single button. Each text comes from the
 * constructor or, when that argument is null, from a built-in default. afterInit fills the views
 * and wires the button to dismiss and then notify the PermissionClick listener. setClickListener
 * returns the dialog for chaining and must be called before the button is pressed, or the press
 * only dismisses.
 */
package com.fendadex.obberen.pad.ui.dialog2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.fendadex.common.dialog2.BaseDialog
import com.fendadex.obberen.pad.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class PermissionDialog(manager: FragmentManager, titleStr: String?, contentStr: String?, btnStr: String?) : ViensDialog(manager) {

    private var mClickListener: PermissionClick? = null
    private var mTitleStr = "权限申请"
    private var mContentStr = "为保障宝贝可以顺利上课，请允许\"示例课堂\"访问相关权限，\n点击下方按钮，前往开启存储权限"
    private var mBtnStr = "去开启"

    /**
     * Only null arguments keep the defaults; an empty string replaces them and shows blank text.
     */
    init {
        if (titleStr != null) {
            mTitleStr = titleStr
        }
        if (contentStr != null) {
            mContentStr = contentStr
        }
        if (btnStr != null) {
            mBtnStr = btnStr
        }
    }


    override fun afterInit() {
        // Turns off back-key and outside-touch dismissal, so the button is the only way out
        // besides the cancel listener path.
        setCancelable(false)
        var title = contentView.findViewById<TextView>(R.id.tv_title)
        title.text = mTitleStr
        var tips = contentView.findViewById<TextView>(R.id.tv_tips)
        tips.text = mContentStr
        var btn = contentView.findViewById<Button>(R.id.btn_device_sure)
        btn.text = mBtnStr
        // Dismisses before calling the listener, so the callback runs with the dialog already
        // closing.
        btn.setOnClickListener {
            dismiss()
            mClickListener?.onClick()
            SensorsDataAutoTrackHelper.trackViewOnClick(it);
        }
    }

    override fun initContentView(context: Context?): View {
        return LayoutInflater.from(context).inflate(R.layout.dialog_permission_new, null)
    }

    override fun setMore(dialog: BaseDialog?) {

    }

    interface PermissionClick {
        fun onClick()
    }

    fun setClickListener(listener: PermissionClick): PermissionDialog {
        mClickListener = listener
        return this
    }

    /**
     * Forwards to the base class setCancelListener.
     */
    fun setOnCancelListener(listener: ViensDialog.OnCancelListener) {
        setCancelListener(listener)
    }
}
