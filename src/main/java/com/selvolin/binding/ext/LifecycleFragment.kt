/*
 * A platform Fragment that runs a destroy callback once when it is destroyed. Its onHiddenChanged,
 * onPause, onResume, onViewCreated and setUserVisibleHint overrides each call super first and then
 * report the same event to FragmentTrackHelper.
 */
package com.selvolin.binding.ext

import android.app.Fragment
import android.os.Bundle
import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class LifecycleFragment : Fragment() {

    /**
     * Set by the owner before destruction; it is invoked at most once.
     */
    var destroyed: (() -> Unit)? = null


    override fun onDestroy() {
        super.onDestroy()

        destroyed?.invoke()
        // Clearing the callback after it runs means a later onDestroy does nothing and the lambda
        // is no longer held.
        destroyed = null
    }

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    @SensorsDataInstrumented
    override fun onPause() {
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    @SensorsDataInstrumented
    override fun onResume() {
        super.onResume()
        FragmentTrackHelper.trackFragmentResume(this)
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }
}
