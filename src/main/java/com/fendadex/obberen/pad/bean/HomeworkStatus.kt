/*
 * Maps each homework review state to its integer code; the codes are not in declaration order, so
 * rely on code rather than ordinal.
 */
package com.fendadex.obberen.pad.bean

/**
 *     @desc 作业评价状态枚举
 */
enum class HomeworkStatus(val code: Int){
    /**
     * 0-未提交
     */
    NOT_SUBMITTED(0),
    /**
     * 30-已提交
     */
    SUBMITTED(30),
    /**
     * 41-被打回
     */
    REJECTED(41),
    /**
     * 40-已评价
     */
    REVIEWED(40);

    companion object {
        /**
         * Searches all constants in turn; an unknown code such as 99 returns null.
         */
        fun fromCode(code: Int): HomeworkStatus? {
            return values().find { it.code == code }
        }
    }
    
}
