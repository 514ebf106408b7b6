/*
 * Adds shared business-error handling to presenters by overriding interceptBizHandler. For codes
 * 40101 and 1502 it clears the stored user info, shows the server message as a centered toast and
 * opens phone login. Every other code falls through to BasePresenter's handling.
 */
package com.i61.aicourse.presenter

import com.braririo.log.LogUtil
import com.braririo.util.ContextHolder
import com.i61.airouter.AppRouter
import com.i61.base.manager.UserInfoManager
import com.i61.base.mvp.BasePresenter
import com.i61.base.mvp.BaseView
import com.i61.base.mvp.IModel
import com.i61.base.util.ToastUtil

/**
 * @Description: 错误码统一处理
 */
open class WrapPresenter<M : IModel?, V : BaseView?>(rootView: V) :
    BasePresenter<M, V>(rootView) {
    override fun interceptBizHandler(code: Int, t: Throwable?, msg: String?) {
        // Both special codes take identical steps, and user info is deleted before routing so
        // login begins signed out; a null message shows an empty toast.
        when (code) {
            40101 -> {
                LogUtil.log(
                    ">>>",
                    "presenter 40101 >>>"
                )
                UserInfoManager.getInstance().deleteUserInfo()
                ToastUtil.showCenter(ContextHolder.getContext(), msg ?: "")
                LogUtil.log(">>>", "presenter 服务端code=40101，准备去登录")
                AppRouter.get().phoneLogin(null)
            }
            1502 -> {
                LogUtil.log(
                    ">>>",
                    "presenter 1502 >>>"
                )
                UserInfoManager.getInstance().deleteUserInfo()
                ToastUtil.showCenter(ContextHolder.getContext(), msg ?: "")
                LogUtil.log(">>>", "presenter 服务端code=1502，准备去登录")
                AppRouter.get().phoneLogin(null)
            }
            else -> super.interceptBizHandler(code, t, msg)
        }
    }
}
