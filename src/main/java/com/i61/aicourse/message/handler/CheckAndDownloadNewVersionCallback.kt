/*
 * Reacts to the result of a version check. When the response says the current build is latest, it
 * shows a centered toast. Otherwise it starts a download, but only if a download URL is present. A
 * failed check is only logged.
 */
package com.i61.aicourse.message.handler

import android.text.TextUtils
import com.braririo.log.LogUtil
import com.i61.aicourse.R
import com.i61.aiutil.utils.AppDownloadHelper
import com.i61.base.network.response.CheckRsp
import com.i61.base.util.ActionExCallback
import com.i61.base.util.ToastUtil

internal class CheckAndDownloadNewVersionCallback : ActionExCallback<CheckRsp> {
    override fun onError(error: Throwable) {
        LogUtil.log("check download error : " + error.message)
    }

    override fun onActionDone(resp: CheckRsp) {
        if (resp.isCurrentLatest()) {
            ToastUtil.showCenter(R.string.app_update_version_latest)
        } else if (!TextUtils.isEmpty(resp.getDownloadUrl())) {
            AppDownloadHelper.get().downloadAppNewVersion(resp.getDownloadUrl())
        }
    }
}
