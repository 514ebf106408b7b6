/*
 * Base dialog fragment that makes its dialog window title-less, full-screen and backgroundless,
 * and turns the Back key into a call to the overridable onBackPressed. Window setup runs in
 * onCreateView through the open setWindow hook. The key listener is installed in onViewCreated and
 * removed in onDestroyView, and it only receives keys while the view holds focus, which onResume
 * requests.
 */
package com.i61.ailesson.ui

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.annotation.CallSuper
import androidx.fragment.app.DialogFragment
import com.mrrun.wxlibrary.R
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

open class BaseDialogFragment : DialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Requested before the dialog's content is set, since window features can't be changed
        // after that.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.let {
            // Subclasses may override setWindow to change animation, size or gravity; the dialog
            // is null when the fragment isn't shown as a dialog, which skips this setup.
            setWindow(it)
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    open fun setWindow(win: Window) {
        win.setWindowAnimations(R.style.WxLib_PopupDialog)
        win.decorView.setPadding(0, 0, 0, 0)
        val lp = win.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.MATCH_PARENT
        win.attributes = lp

        win.setGravity(Gravity.CENTER)
        val drawable = ColorDrawable(Color.parseColor("#00000000"))
        win.setBackgroundDrawable(drawable)
    }

    @CallSuper
    override fun onDestroyView() {
        super.onDestroyView()
        view?.setOnKeyListener(null)
    }

    @CallSuper
    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.isFocusableInTouchMode = true
        // Returns true only for the release of Back, consuming it; the press of Back and every
        // other key fall through to normal handling.
        view.setOnKeyListener { v, keyCode, event ->
            val backPressed = event.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK
            Log.i(
                "BaseDialogFragment",
                "keyCode $keyCode  event $event backPressed " + backPressed
            )
            if (backPressed) {
                onBackPressed()
            }
            backPressed
        }
    }

    open fun onBackPressed() {

    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
    }

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }

    @SensorsDataInstrumented
    override fun onResume() {
        super.onResume()
        // Focus is needed for the key listener set in onViewCreated to receive Back.
        view?.requestFocus()
    }

}
