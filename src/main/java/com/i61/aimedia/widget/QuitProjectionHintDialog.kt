/*
 * Shows a confirmation dialog shown before leaving projection. Its cancel and confirm buttons are
 * wired through singleClick subscriptions in onCreate. Confirm first runs the stored callback,
 * then dismisses. resize sets the window width for portrait or landscape.
 */
package com.i61.aimedia.widget

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.braririo.util.extend.singleClick
import com.blankj.utilcode.util.ScreenUtils
import com.i61.aimedia.R
import com.i61.base.widget.CommonDialog

/**
 * 退出投屏前的提示框
 */
class QuitProjectionHintDialog(context: Context) : CommonDialog(context) {
    private var confirmClickListener: View.OnClickListener? = null  // 点击确定退出后的回调

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_quit_projection_hint)

        findViewById<TextView>(R.id.tv_cancel)?.let {
            // Cancel only dismisses and never calls the confirm callback.
            it.singleClick()?.subscribe {
                dismiss()
            }
        }

        findViewById<TextView>(R.id.tv_confirm)?.let { tv ->
            tv.singleClick()?.subscribe {
                // The callback gets the confirm TextView and runs before dismiss, while the dialog
                // is still showing.
                confirmClickListener?.onClick(tv)
                dismiss()
            }
        }
    }

    /**
     * 横竖屏切换时，调整样式
     * @param isPortrait 是否时竖屏，true 竖屏，false 横屏
     */
    fun resize(isPortrait: Boolean) {
        window?.attributes?.apply {
            x = 0
            y = 0
            // Portrait takes 80 percent of the app screen width, so a 1000 pixel width gives 800;
            // landscape uses the dp_300 dimension.
            width = if (isPortrait) (ScreenUtils.getAppScreenWidth() * 0.8F).toInt()
            else context.resources.getDimensionPixelSize(R.dimen.dp_300)
            gravity = Gravity.CENTER

            // The changed attributes are assigned back to the window so that the new position,
            // width and gravity are applied.
            window?.attributes = this
        }
    }

    /**
     * 点击确定后的回调
     * @param confirmClickListener 监听器
     */
    fun setConfirmClickListener(confirmClickListener: View.OnClickListener?) {
        this.confirmClickListener = confirmClickListener
    }
}
