/*
 * Wraps a single required busType integer in an immutable value with structural equality.
 */
package com.fendadex.obberen.pad.bean.request

data class BusTypeBean(val busType: Int)
