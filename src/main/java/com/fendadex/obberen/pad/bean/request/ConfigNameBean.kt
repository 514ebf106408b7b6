/*
 * Wraps one non-null configName string as an immutable value with structural equality.
 */
package com.fendadex.obberen.pad.bean.request

data class ConfigNameBean(val configName: String)
