/*
 * Base class for H5 message handlers. A subclass decides in processH5Message whether it takes a
 * message, and it replies through the shared callbacks, which wrap a result map in a NativeMessage
 * and send it over the web interface. Success replies carry state 0, and failure replies carry
 * state 1 with a code and a msg. A subclass that calls registerLifecycleEvents gets its hooks
 * called on the matching activity events, including its required onDestroy.
 */
package com.i61.aicourse.message.handler

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.i61.aicourse.inter.CommonWebInterface
import java.util.Collections

abstract class IH5MessageHandler(
        val activity: AppCompatActivity,
        private var webInterface: CommonWebInterface
) {
    /**
     * 成功回调 H5
     * @param actionName 请求回调方法
     * @param params 回调参数
     */
    @Suppress("UNCHECKED_CAST")
    fun successResultCallback(actionName: String, params: MutableMap<out String?, out Any?>? = null) {
        val msg = CommonWebInterface.NativeMessage()
        msg.actionName = actionName
        ((params as MutableMap<String?, Any?>?)?.apply {
            put("state", 0)
        } ?: Collections.singletonMap("state", 0)).also { msg.actionPramas = it }
        webInterface.nativeToH5(msg)
    }

    /**
     * 失败回调 H5，错误码为 -1
     *
     * @param actionName 请求回调方法
     * @param msg 错误信息
     */
    fun failResultCallback(actionName: String, msg: String? = "") {
        // Delegates with code -1 and no data, so the reply holds exactly state, code and msg.
        failResultCallback(actionName, -1, msg, null)
    }

    /**
     * 失败回调 H5
     *
     * @param actionName 请求回调方法
     * @param code 错误码，默认 -1
     * @param msg 错误信息
     * @param data 回调参数
     */
    @Suppress("UNCHECKED_CAST")
    fun failResultCallback(actionName: String, code: Int = -1, msg: String? = "", data: MutableMap<out String?, out Any?>? = null) {
        val message = CommonWebInterface.NativeMessage()
        message.actionName = actionName
        ((data as MutableMap<String?, Any?>?)?.apply {
            put("state", 1)
            put("code", code)
            put("msg", msg ?: "")
        } ?: HashMap<String, Any>().apply {
            put("state", 1)
            put("code", code)
            put("msg", msg ?: "")
        }).also { message.actionPramas = it }
        webInterface.nativeToH5(message)
    }


    protected fun registerLifecycleEvents() {
        val observer = object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            fun onStart() {
                this@IH5MessageHandler.onStart()
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
            fun onResume() {
                this@IH5MessageHandler.onResume()
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            fun onPause() {
                this@IH5MessageHandler.onPause()
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
            fun onStop() {
                this@IH5MessageHandler.onStop()
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroy() {
                this@IH5MessageHandler.onDestroy()
                // The observer removes itself after onDestroy, so this handler gets no further
                // lifecycle calls from the activity.
                activity.lifecycle.removeObserver(this)
            }
        }
        activity.lifecycle.addObserver(observer)
    }

    /**
     * 处理一条H5消息, 不处理的返回false
     */
    abstract fun processH5Message(data: CommonWebInterface.H5Message): Boolean

    open fun onStart() {}
    open fun onResume() {}
    open fun onPause() {}
    open fun onStop() {}
    abstract fun onDestroy()
}
