/*
 * Maps the angles from the system orientation callback into one of four rotation codes stored in
 * phoneRotation. A single shared instance is created lazily through get. Angles that fall between
 * the four bands leave the last code unchanged.
 */
package com.i61.aiutil.utils

import android.content.Context
import android.view.OrientationEventListener

class PhoneRotationListener(context: Context) : OrientationEventListener(context) {

    /**
     * Stays -1 until the first angle that lands inside one of the four bands below.
     */
    private var phoneRotation = -1


    companion object {
        private var instance: PhoneRotationListener? = null

        /**
         * Synchronized so that concurrent first calls share one instance; once it exists, the
         * context passed on later calls is ignored.
         */
        @Synchronized
        fun get(context: Context): PhoneRotationListener {
            instance = instance ?: PhoneRotationListener(context)
            return instance!!
        }
    }





    override fun onOrientationChanged(orientation: Int) {

        // OrientationEventListener reports -1 (unknown) when the device lies flat, so such
        // readings are dropped here.
        if (orientation < 0) {
            return
        }

        // The bands leave gaps at 31-44, 136-144, 211-224 and 300-324. For example, 40 hits else,
        // returns early, and keeps the previous phoneRotation.
        val direction =
            when {
                (orientation in 325..360 || orientation in 0..30) -> {
                    //竖屏手持
                    1
                }
                (orientation in 145..210) -> {
                    //竖屏倒拿
                    9
                }
                (orientation in 45..135) -> {
                    //横屏右侧朝上
                    8
                }
                (orientation in 225 until 300) -> {
                    //横屏左侧朝上
                    0
                }
                else -> return
            }

        phoneRotation = direction
    }


}
