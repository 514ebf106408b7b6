/*
 * Marks course table items as video sources, adding no members of its own.
 */
package com.i61.aiutil.entity.bean

import com.i61.aiutil.entity.inter.IVideoSource

interface CourseTable : IVideoSource
