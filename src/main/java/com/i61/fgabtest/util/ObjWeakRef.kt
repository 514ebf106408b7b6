/*
 * Weak reference whose equality is identity of live referents and whose hash is fixed at
 * construction, so it can key hash collections after collection.
 */
package com.i61.fgabtest.util

import java.lang.ref.WeakReference

class ObjWeakRef<T>(referent: T?) : WeakReference<T>(referent) {

    /**
     * Cached while the referent is reachable; a null referent hashes to zero.
     */
    private var mHashCode: Int = referent.hashCode()

    override fun equals(other: Any?): Boolean {
        var eq = other is ObjWeakRef<*>
        if (!eq) {
            return false
        }
        val hwr: ObjWeakRef<*> = other as ObjWeakRef<*>
        // A cleared reference, on either side, never compares equal, not even to itself.
        eq = hwr != null && hwr.get() != null && hwr.get() === get()
        return eq
    }

    override fun hashCode(): Int {
        return mHashCode
    }
}
