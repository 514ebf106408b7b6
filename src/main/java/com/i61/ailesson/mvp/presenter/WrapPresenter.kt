/*
 * Presenter base that intercepts business error codes. Codes 1502 and 40101 each delete the stored
 * user info, show the server message centred (an empty string when msg is null) and route to phone
 * login. Every other code goes to BasePresenter.
 */
package com.i61.ailesson.mvp.presenter

import com.braririo.log.LogUtil
import com.braririo.util.ContextHolder
import com.i61.airouter.AppRouter
import com.i61.base.manager.UserInfoManager
import com.i61.base.mvp.BasePresenter
import com.i61.base.mvp.BaseView
import com.i61.base.mvp.IModel
import com.i61.base.util.ToastUtil

open class WrapPresenter<M : IModel?, V : BaseView?>(rootView: V) :
    BasePresenter<M, V>(rootView) {
    override fun interceptBizHandler(code: Int, t: Throwable?, msg: String?) {
        when (code) {
            // The user info is deleted before the login route is opened, so the login flow starts
            // with no stored user.
            1502 -> {
                LogUtil.log(">>>", "presenter 1502")
                UserInfoManager.getInstance().deleteUserInfo()
                ToastUtil.showCenter(ContextHolder.getContext(), msg ?: "")
                LogUtil.log(">>>", "presenter 服务端code=1502，准备去登录")
                AppRouter.get().phoneLogin(null)
            }
            40101 -> {
                LogUtil.log(">>>", "presenter 40101")
                UserInfoManager.getInstance().deleteUserInfo()
                ToastUtil.showCenter(ContextHolder.getContext(), msg ?: "")
                LogUtil.log(">>>", "presenter 服务端code=40101，准备去登录")
                AppRouter.get().phoneLogin(null)
            }
            else -> super.interceptBizHandler(code, t, msg)
        }
    }
}
