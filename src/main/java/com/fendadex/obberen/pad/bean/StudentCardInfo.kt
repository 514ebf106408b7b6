/*
 * Holds one student's per-card state as a data class: identity, device, avatar fields, status
 * codes and counters. Every property is nullable, so readers must handle any field being absent;
 * equality and copy come from the data class.
 */
package com.fendadex.obberen.pad.bean

data class StudentCardInfo(
    val answerNumber: Int?,
    val answerStatus: Int?,
    val avatar: Int?,
    val canVideoWallFlag: Boolean?,
    val chatNum: Int?,
    val checkStatus: Int?,
    val concernStatus: Int?,
    val deviceType: String?,
    val handExpireTime: Int?,
    val handNumber: Int?,
    val handStatus: Int?,
    val headerImg: String?,
    val interactionNumber: Int?,
    val joinStatus: Int?,
    val keepTopStatus: Int?,
    val muteStatus: Int?,
    val onlineStatus: Int?,
    val onstageNumber: Int?,
    val onstageStatus: Int?,
    val remindNum: Int?,
    val sex: Int?,
    val starNumber: Int?,
    val userId: Int?,
    val userName: String?,
    val versionNumber: String?
)
