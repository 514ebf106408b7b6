/*
 * Contract for reporting one log value and returning a result of type R.
 */
package com.i61.dlonelog

interface Method<out R> {
    fun report(log:Any?):R
}
