/*
 * Carries a user's profile fields from a response, smoothing two of them for readers. nickName
 * reads and writes the nickname field, so both names reach the same value.
 */
package com.i61.aiutil.entity.net.response

import android.text.TextUtils
import androidx.annotation.Keep
import com.braririo.util.ContextHolder
import com.i61.aiutil.R
import com.i61.base.util.ResUtil

@Keep
class UserInfoResponse {

    var nickName: String?
        get() {
            // TextUtils.isEmpty treats null and an empty string alike, so either falls through to
            // the placeholder string resolved with the ContextHolder context.
            if(!TextUtils.isEmpty(nickname))
                return nickname!!
            else
                return ResUtil.getString(ContextHolder.getContext(), R.string.user_center_no_user_name)
        }
        set(value) {
            nickname = value
        }
    /**
     * The getter returns 0L in place of a stored null, so readers never see null even if parsed
     * data or the setter stores one.
     */
    var paintingExperience : Long? = 0L
        get() = if (field != null)
            field
        else
            0L

    val userId: Long = 0
    var nickname: String? = null
    val headUrl: String? = null
    val sex: Int = 0
    val birthYear = 0
    val birthMonth = 0
    val phone: String? = null
    val needRemain: Boolean = false
    val writeSwitch: Boolean = false
}
