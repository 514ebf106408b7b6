/*
 * Lifecycle observer that runs optional create and destroy lambdas. On destroy it unregisters
 * itself from the given lifecycle and drops every reference it holds.
 */
package com.selvolin.binding.ext

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.selvolin.binding.lifecycle.BindingLifecycleObserver

class LifecycleObserver(
    private var create: (() -> Unit)? = null,
    private var destroyed: (() -> Unit)? = null,
    private var lifecycle: Lifecycle? = null
) : BindingLifecycleObserver() {

    override fun onCreate(owner: LifecycleOwner) {
        create?.invoke()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        destroyed?.invoke()

        // Removal only happens if a lifecycle was passed in; nulling it afterwards keeps a second
        // onDestroy from removing the observer again.
        lifecycle?.let {
            it.removeObserver(this)
            lifecycle = null
        }

        // Dropping both lambdas releases whatever they capture once the owner is gone.
        create = null
        destroyed = null
    }
}
