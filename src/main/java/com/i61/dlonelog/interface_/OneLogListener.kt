package com.i61.dlonelog.interface_

/**
 * Hears the result of each upload of a client (its tag).
 */
interface OneLogListener {
    fun onUploadComplete(resultCode: Int, clientTag: String)
}
