package com.i61.aiutil.entity.bean

import androidx.annotation.Keep

@Keep
data class TeacherCard(var teacherName: String? = null, var avatarUrl: String? = null, var qrCodeUrl: String? = null)
