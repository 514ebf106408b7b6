/*
 * Maps numeric course category and type ids to display labels. It also formats lesson-number text
 * from string resources, and unknown ids fall back to a fixed label.
 */
package com.i61.aiutil.constant

import com.braririo.util.ContextHolder
import com.i61.aiutil.R

interface CourseConstant {
    companion object {

        fun getCourseCategoryName(courseCategoryId: Long?): String {
            // Unknown or null ids give an empty string.
            return when (courseCategoryId) {
                -1L -> {
                    "我的课程"
                }
                0L -> {
                    "拓展课"
                }
                1L -> {
                    "美术"
                }
                2L -> {
                    "写字"
                }
                3L -> {
                    "音乐"
                }
                4L -> {
                    "围棋课"
                }
                else -> ""
            }
        }

        fun getCourseTypeName(courseType: Int?): String {
            // Null, or any id outside 1..4, gives the undefined-type label.
            return when (courseType) {
                1 -> "体验版"
                2 -> "系统版"
                3 -> "试听版"
                4 -> "试学版"
                else -> "未定义Type"
            }
        }

        fun getLessonNum(categoryId:Long?, categoryType:Int?, lessonNum:Int?): String {
            // Category 4 shows a lesson number only for type 2, so (4L, 1, 3) gives an empty
            // string; every other category uses tv_lessonNum.
            return if (categoryId == 4L) {
                when (categoryType) {
                    2 -> {
                        // A null lessonNum is formatted as 1.
                        ContextHolder.getContext().getString(R.string.tv_go_lessonNum, lessonNum?:1)
                    }
                    else -> {
                        ""
                    }
                }
            }else{
                ContextHolder.getContext().getString(R.string.tv_lessonNum, lessonNum?:1)
            }

        }

        fun getSubjectName(courseCategoryId: Long?): String {
            // Unlike getCourseCategoryName, unknown or null ids fall back to the same label as -1.
            return when (courseCategoryId) {
                -1L -> "我的课程"
                0L -> "拓展课"
                1L -> "美术课"
                2L -> "写字课"
                3L -> "音乐课"
                4L -> "围棋课"
                else -> "我的课程"
            }
        }

        /**
         * 是否是学修班课
         */
        fun isLearnCourseType(courseType: Int): Boolean {
            // True only for type 4, the id getCourseTypeName maps to its fourth label.
            return courseType == 4
        }
    }
}
