/*
 * An empty marker type, implemented by RecommendedCourseMealResponse.
 */
package com.i61.aiutil.entity.net.response

interface RecommendedCourseMeal
