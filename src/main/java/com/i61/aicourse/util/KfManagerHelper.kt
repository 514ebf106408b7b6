/*
 * Helpers for contacting support. One opens the phone dialer with a given number from the current
 * activity. The other starts the online customer-service chat for the signed-in user, or for a
 * default guest identity when there is none. Both catch and log any exception instead of throwing.
 */
package com.i61.aicourse.util

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.braririo.log.LogUtil
import com.braririo.util.ContextHolder
import com.i61.aicourse.R
import com.i61.base.base.ActivityManager
import com.i61.base.manager.UserInfoManager
import com.i61.base.util.ResUtil
import com.i61.base.util.ToastUtil
import com.m7.imkfsdk.KfStartHelper

/**
 * 在线客服消息管理
 */
object KfManagerHelper {

    fun callPhone(phoneNum: String?) {
        // Null or empty numbers show a parameter-error toast and return.
        if (phoneNum == null || phoneNum.isEmpty()) {
            ToastUtil.showCenter(R.string.param_error)
            return
        }
        try {
            // ACTION_DIAL opens the dialer with the number filled in and needs no call permission.
            val intent = Intent(Intent.ACTION_DIAL)
            val data = Uri.parse("tel:" + phoneNum)
            intent.data = data
            ActivityManager.getCurrentActivity().startActivity(intent)
        } catch (e: Exception) {
            LogUtil.log("callPhone tel:" + phoneNum + " error:" + e.message)
        }
    }

    fun initSdkChat(activity: FragmentActivity) {
        try {
            KfStartHelper(activity).run {
                val userInfo = UserInfoManager.getInstance().userInfo
                if (null != userInfo) {
                    // The display name falls back to the default parents string when the stored
                    // name is null, empty or equal to the no-user-name placeholder text; otherwise
                    // the stored name is sent with the user id.
                    initSdkChat(
                        "YOUR_M7_ACCESS_ID",
                        if (userInfo.name.isNullOrEmpty() || userInfo.name == ResUtil.getString(
                                ContextHolder.getContext(),
                                R.string.user_center_no_user_name
                            )
                        ) ResUtil.getString(
                            ContextHolder.getContext(),
                            R.string.online_secive_default_parents
                        ) else userInfo.name,
                        userInfo.userId
                    )

                } else {
                    // Without user info, the default name is sent with a fixed id.
                    initSdkChat(
                        "YOUR_M7_ACCESS_ID",
                        ResUtil.getString(
                            ContextHolder.getContext(),
                            R.string.online_secive_default_parents
                        ),
                        "000000"
                    )
                }
            }
        } catch (e: Exception) {
            LogUtil.log("initSdkChat error:" + e.message)
        }
    }
}
