/*
 * Detects soft keyboard visibility by watching global layout passes of a view, usually an
 * activity's content view, and comparing its root view's bottom with the visible window frame.
 * Register a view or activity and set a listener, in either order, since the listener is read at
 * each layout. Call unRegisterActivity to remove the layout listener.
 */
package com.i61.aicourse.util

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

/**
 * 软键盘显示和隐藏监听
 */
class KeyboardStatusDetector {
    companion object

    interface KeyboardVisibilityListener {
        fun onVisibilityChanged(keyboardVisible: Boolean, heightDiff: Float)
    }

    private var mVisibilityListener: KeyboardVisibilityListener? = null//软键盘状态监听Listener
    private var mObserverView: View? = null//被观察View
    private var mViewTreelistener: ViewTreeObserver.OnGlobalLayoutListener? =
        null//GlobalLayoutListener,用来监听软键盘变化

    /**
     * 注册Activity
     *
     * @param a 观察的Activity
     * @return 当前实例
     */
    fun registerActivity(a: Activity): KeyboardStatusDetector {
        mObserverView = a.window.decorView.findViewById(android.R.id.content)
        return registerView(mObserverView)
    }

    /**
     * 注册View
     *
     * @param v 观察的View
     * @return 当前实例
     */
    fun registerView(v: View?): KeyboardStatusDetector {
        mObserverView = v
        // A null view leaves nothing registered.
        if (mObserverView != null) {//如果添加的View不为空，就监听它的变化
            // Fires on every global layout, not only on changes, so the listener may receive the
            // same state repeatedly.
            mViewTreelistener = ViewTreeObserver.OnGlobalLayoutListener {
                val r = Rect()
                v?.apply {
                    this.getWindowVisibleDisplayFrame(r)
                    val metrics = this.resources.displayMetrics
                    // The gap between the root bottom and the visible frame bottom is the covered
                    // height; with density 3 the threshold is 300 px, so a 900 px gap reports
                    // visible.
                    val heightDiff =
                        this.rootView.bottom - r.bottom//计算软键盘高度：软键盘上顶点bottom-软键盘下底点bottom
                    mVisibilityListener?.onVisibilityChanged(
                        heightDiff > 100 * metrics.density,
                        heightDiff.toFloat()
                    )
                }


            }
            v?.viewTreeObserver?.addOnGlobalLayoutListener(mViewTreelistener)
        }
        return this
    }

    /**
     * 设置软键盘可见性监听
     *
     * @param listener 事件监听器
     * @return 当前实例
     */
    fun setKeyboardVisibilityListener(listener: KeyboardVisibilityListener?): KeyboardStatusDetector {
        mVisibilityListener = listener
        return this
    }

    fun unRegisterActivity() {
        if (mObserverView != null) {
            mObserverView?.viewTreeObserver?.removeOnGlobalLayoutListener(mViewTreelistener)
        }
    }
}
