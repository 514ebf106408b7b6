/*
 * Shared integer codes for subjects, homework steps and config kinds, plus string keys naming the
 * guide bubble and popup for the uploaded and reviewed steps.
 */
package com.fendadex.think.homework.bean

/**
 * 语文
 */
const val SUBJECT_YUWEN = 1

/**
 * 碗豆
 */
const val SUBJECT_WANDOU = 2

/**
 * 作业上传
 */
const val STEP_UPLOADED = 1

/**
 * 作业审核
 */
const val STEP_REVIEWED = 2

//气泡提示
const val CONFIG_BUBBLE = 1

//弹出框
const val CONFIG_POPUP = 2

@JvmField
var GUIDE_LITTLE_TEACHER_UPLOADED_BUBBLE = "guide_little_teacher_uploaded_bubble"

@JvmField
var GUIDE_LITTLE_TEACHER_UPLOADED_POPUP = "guide_little_teacher_uploaded_popup"

@JvmField
var GUIDE_LITTLE_TEACHER_REVIEWED_BUBBLE = "guide_little_teacher_reviewed_bubble"

@JvmField
var GUIDE_LITTLE_TEACHER_REVIEWED_POPUP = "guide_little_teacher_reviewed_popup"
