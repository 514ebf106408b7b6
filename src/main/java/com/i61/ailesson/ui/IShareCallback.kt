package com.i61.ailesson.ui

import com.i61.ailesson.share.WXShareModel

// type: 1 = WeChat friend, 2 = WeChat timeline, 3 = save to album
interface IShareCallback {

    /**
     * Return true to take over the share; no onShareResult follows.
     */
    fun beforeShare( type: Int, model: WXShareModel?): Boolean

    fun onShareResult( isSuccess: Boolean, type: Int, model: WXShareModel?)
}
