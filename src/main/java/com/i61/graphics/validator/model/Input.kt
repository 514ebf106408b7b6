/*
 * Response envelope holding a code, error and success flags and a typed payload.
 */
package com.i61.graphics.validator.model

class Input<T> {

    var repCode: String? = null
    var error: Boolean? = null
    var success: Boolean? = null
    var repData: T? = null

}
