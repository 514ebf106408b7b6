/*
 * Hosts a two-stage photo flow in one container: a camera fragment and an edit/crop fragment are
 * both added at start, then shown or hidden by step numbers pushed through the shared
 * EditViewModel. The ViewModel is the only link between the fragments and this activity. A
 * non-empty source list switches to the crop stage, and liveDataOK ends the activity with a
 * result. An orientation listener, enabled only between onResume and onPause, feeds the rounded
 * device rotation back into the ViewModel.
 */
package com.fendadex.think.homework

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.OrientationEventListener
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.i61.base.base.BaseNewActivity
import com.i61.base.mvp.IPresenter
import com.fendadex.think.homework.picture.CameraFragmentV2
import com.fendadex.think.homework.picture.EditCropFragmentV2

@Route(path = "/app/EditActivity")
class PicEditActivity : BaseNewActivity<IPresenter>() {

    companion object

    private lateinit var cameraFragment: Fragment
    private lateinit var cameraFragmentV2: Fragment

    override fun getLayoutId() = R.layout.activity_picture_edit


    private var maxSelectNum = 9

    private var editCropFragment = EditCropFragmentV2()

    private lateinit var vm: EditViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to 9 both when the extra is absent and when there is no intent.
        maxSelectNum = intent?.getIntExtra("MAX_SELECT_NUM", 9) ?: 9
        cameraFragmentV2 = CameraFragmentV2(maxSelectNum)
        cameraFragment = cameraFragmentV2
        // Scoped to this activity's ViewModelStore; the observers below and the orientation
        // listener read and write this one instance.
        vm = ViewModelProvider(this).get(EditViewModel::class.java)
        vm.liveDataSource.observe(this) {
            // A null or empty list leaves the current stage as it is.
            if (!it.isNullOrEmpty()) {
                showFragment(2)
                editCropFragment.configImage()
            }
        }
        vm.liveDataClip.observe(this) {
        }

        //提供不同视图显示隐藏控制
        vm.liveDataFragment.observe(this) {
            showFragment(it)
        }

        vm.liveDataOK.observe(this) { ok ->


            if (ok) {
                // An OK of true returns result code 0 with the clipped paths under extra_path,
                // plus width and height when an image size is known. False returns code 1 with no
                // data, and either way the activity finishes.
                val resultPaths = vm.liveDataClip.value
                val intent = Intent()
                intent.putStringArrayListExtra("extra_path", resultPaths as ArrayList<String>?)
                vm.liveDataImageSize.value?.let {
                    intent.putExtra("extra_width", it.width)
                    intent.putExtra("extra_height", it.height)
                }
                setResult(0, intent)
            } else {
                setResult(1)
            }

            finish()
        }

        cameraFragment = cameraFragmentV2
        // Both fragments must be added before the step is set to 1, because that step's observer
        // shows and hides them.
        addFragment(R.id.fragment_container, cameraFragment)
        addFragment(R.id.fragment_container, editCropFragment)
        vm.liveDataFragment.value = 1
    }

    /**
     * Steps 1 and 2 lock to sensor landscape and show the camera or the crop screen respectively.
     * Step 3 hides both without touching orientation, and any other number does nothing.
     */
    private fun showFragment(step: Int) {
        when (step) {
            1 -> {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                showFragment(cameraFragment)
                hideFragment(editCropFragment)
            }
            2 -> {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                hideFragment(cameraFragment)
                showFragment(editCropFragment)
            }
            3 -> {
                hideFragment(cameraFragment)
                hideFragment(editCropFragment)
            }
        }
    }


    override fun onPause() {
        super.onPause()
        unRegisterOrientationEventListener()
    }

    private var orientationEventListener: EditOrientationEventListener? = null

    //监听设备方向改变
    private fun registerOrientationEventListener() {
        // Created once and reused across resume cycles; afterwards it is only enabled and
        // disabled.
        if (orientationEventListener == null) {
            orientationEventListener = EditOrientationEventListener(this)
        }
        orientationEventListener?.enable()
    }


    private fun unRegisterOrientationEventListener() {
        orientationEventListener?.disable()
    }

    override fun onResume() {
        super.onResume()
        registerOrientationEventListener()
    }

    class EditOrientationEventListener(activity: PicEditActivity) :
        OrientationEventListener(activity) {

        private var thisActivity: PicEditActivity = activity
        /**
         * For example, a reading of 100 degrees becomes 90 and 320 becomes 0. A reading outside
         * 0..359, such as the unknown value -1, falls to the else branch.
         */
        override fun onOrientationChanged(rotation: Int) {
            // map the sensor angle to the nearest surface rotation, -1 when unknown
            val surfaceRotation = when (rotation) {
                in 0..45, in 315..359 -> 0
                in 46..134 -> 90
                in 135..225 -> 180
                in 226..314 -> 270
                else -> {
                    -1
                }
            }
            if (surfaceRotation != -1) {
                // Writes only on a change, so observers are not notified again while the device
                // stays in the same quadrant.
                if (thisActivity.vm.liveDataRotation.value == null || thisActivity.vm.liveDataRotation.value != surfaceRotation) {
                    thisActivity.vm.liveDataRotation.value = surfaceRotation
                }
            }
        }
    }
}
