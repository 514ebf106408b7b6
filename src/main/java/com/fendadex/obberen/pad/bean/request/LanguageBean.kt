/*
 * Wraps one required language integer in an immutable data class.
 */
package com.fendadex.obberen.pad.bean.request

data class LanguageBean(val language: Int)
