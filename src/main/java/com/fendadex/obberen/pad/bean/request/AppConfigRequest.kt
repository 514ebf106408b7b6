/*
 * Bundles three required integers into one immutable value, with equality and copy generated.
 */
package com.fendadex.obberen.pad.bean.request

data class AppConfigRequest(val type: Int, val laya_res_list: Int, val h5_version: Int)
