/*
 * Wraps Android camera and microphone permission handling in suspend functions and plain checks.
 * The isXxxPermissionAgree functions only show an explanatory PermissionDialog when the permission
 * is missing. They resume with the user's choice in that dialog, not with a system grant. The
 * requestXxxPermission functions ask the system through RxPermissions. After a denial, they either
 * offer a dialog leading to app settings or show a toast. The checkXxx functions read the current
 * grant state synchronously and show no UI.
 */
package com.i61.base.util

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.view.Gravity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.PermissionUtils
import com.i61.base.uiframework.R
import com.i61.base.widget.InteractiveDialog
import com.i61.base.widget.PermissionDialog
import com.tbruyelle.rxpermissions3.RxPermissions
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

object PermissionHelper {

    /**
     * Resumes with the result of isPermissionAgree for CAMERA, using the camera work description
     * as the dialog text; the inner call runs in the activity's lifecycleScope.
     */
    suspend fun isCameraPermissionAgree(activity: FragmentActivity): Boolean =
        suspendCancellableCoroutine { continuation ->
            activity.lifecycleScope.launch {
                val permissionStr = activity.getString(R.string.permission_work_camera)
                continuation.resume(isPermissionAgree(activity, Manifest.permission.CAMERA, permissionStr))
            }
        }

    /**
     * Same flow as isCameraPermissionAgree, for RECORD_AUDIO with the recorder description.
     */
    suspend fun isAudioPermissionAgree(activity: FragmentActivity): Boolean =
        suspendCancellableCoroutine { continuation ->
            activity.lifecycleScope.launch {
                val permissionStr = activity.getString(R.string.permission_work_recorder)
                continuation.resume(isPermissionAgree(activity, Manifest.permission.RECORD_AUDIO, permissionStr))
            }
        }

    /**
     * Returns true at once when the permission is already granted. Otherwise it shows
     * PermissionDialog with content, resuming true from the first callback and false from the
     * second. So true here can mean the user accepted the explanation while the system grant is
     * still missing.
     */
    suspend fun isPermissionAgree(activity: FragmentActivity, permission: String, content: String): Boolean =
        suspendCancellableCoroutine {
            val isGranted = PermissionUtils.isGranted(permission)
            if (isGranted) {
                it.resume(isGranted)
            } else {
                PermissionDialog(activity, content, {
                    it.resume(true)
                }) {
                    it.resume(false)
                }.show()
            }
        }

    /**
     * Returns the system grant result unchanged; the UI below only runs on denial.
     */
    @SuppressLint("CheckResult")
    suspend fun requestCameraPermission(activity: FragmentActivity): Boolean {
        val cameraResult = requestPermission(activity, Manifest.permission.CAMERA)
        if (!cameraResult) {
            // Right after a denial, a false rationale flag is taken to mean the system will no
            // longer prompt, so the user is offered the settings page. A true flag only gets a
            // centered toast explaining the need for the camera.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(
                    activity,
                    Manifest.permission.CAMERA
                )
            ) {
                showPermissionSettingDialog(
                    activity,
                    activity.getString(R.string.tip_permission_camera_to_setting)
                )
            } else {
                ToastUtil.showCenter(R.string.tip_permission_camera)
            }
        }
        return cameraResult
    }

    /**
     * Same denial handling as requestCameraPermission, with audio-specific settings text and
     * toast.
     */
    @SuppressLint("CheckResult")
    suspend fun requestAudioPermission(activity: FragmentActivity): Boolean {
        val audioResult = requestPermission(activity, Manifest.permission.RECORD_AUDIO)
        if (!audioResult) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(
                    activity,
                    Manifest.permission.RECORD_AUDIO
                )
            ) {
                showPermissionSettingDialog(
                    activity,
                    activity.getString(R.string.tip_permission_record_audio_to_setting)
                )
            } else {
                ToastUtil.showCenter(R.string.tip_permission_record)
            }
        }
        return audioResult
    }

    fun checkCameraPermission(context: Context): Boolean {
        return checkPermission(context, Manifest.permission.CAMERA)
    }

    fun checkAudioPermission(context: Context): Boolean {
        return checkPermission(context, Manifest.permission.RECORD_AUDIO)
    }

    /**
     * Compares directly against PERMISSION_GRANTED, so any other state, including denied, counts
     * as false.
     */
    fun checkPermission(context: Context, permission: String): Boolean {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * The title is hidden and outside touches do not close the dialog. The listener's flag is true
     * for the confirm button, which opens this app's details page in system settings. The dialog
     * is dismissed after either button.
     */
    fun showPermissionSettingDialog(context: Context, content: String?) {
        InteractiveDialog
            .builder(context, R.style.PopupDialog)
            .setCancel(true, context.getString(R.string.dialog_cancel), R.color.color_808080)
            .setConfirm(true, context.getString(R.string.dialog_to_setting), R.color.color_3cbd5e)
            .setContent(content, Gravity.START)
            .setContentColor(ContextCompat.getColor(context, R.color.color_808080))
            .setTitle(false, "")
            .setIsCanceledOnTouchOutside(false)
            .setListener { dialog, which ->
                if (which) {
                    PermissionUtils.launchAppDetailsSettings()
                }
                dialog.dismiss()
            }
            .show()
    }

    /**
     * Subscribes to RxPermissions for one permission and resumes with the emitted granted flag.
     */
    private suspend fun requestPermission(activity: FragmentActivity, permission: String): Boolean =
        suspendCancellableCoroutine { continuation ->
            RxPermissions(activity).request(permission).subscribe {
                continuation.resume(it)
            }
        }

}
