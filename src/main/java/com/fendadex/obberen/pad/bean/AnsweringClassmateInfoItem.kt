/*
 * One list entry; equals and hashCode cover every field, including the mutable star count, status,
 * volume and mute flag.
 */
package com.fendadex.obberen.pad.bean

data class AnsweringClassmateInfoItem(
    val checkStatus: Int, // 0
    val headerImg: String,
    val id: Int,
    val name: String?,
    val userName: String?,
    val sex: Int, // 0 1:男 2:女
    var starNumber: Int, // 0
    var status: Int?, // 0 0.天使模式
    var onlineStatus: Int?, // 0
    val userId: Int,
    var totalVolume:Int,  //总音量
    var isMute:Boolean //是否禁言
)
