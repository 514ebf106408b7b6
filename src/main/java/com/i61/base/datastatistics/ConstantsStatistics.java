/*
 * Holds statistics constants, with course-detail source values in a nested class.
 */
package com.i61.base.datastatistics;

public class ConstantsStatistics{
    /**
     * 课程详情来源
     */
    public static class StatisticsCourseDetailSource{
        /**未指定类型*/
        public static int UNKNOWN_SOURCE = 0;

    }
}
