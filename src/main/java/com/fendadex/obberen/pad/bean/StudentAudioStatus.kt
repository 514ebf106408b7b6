/*
 * Pairs a mutable id with a mutable audio status code, both defaulting to zero.
 */
package com.fendadex.obberen.pad.bean

data class StudentAudioStatus(
    var id: Int = 0,
    var status: Int = 0
)
