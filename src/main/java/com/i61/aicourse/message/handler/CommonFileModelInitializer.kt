/*
 * A no-argument factory that returns a new CommonFileModel on every call.
 */
package com.i61.aicourse.message.handler

import com.i61.base.model.CommonFileModel

internal object CommonFileModelInitializer : Function0<CommonFileModel> {
    override fun invoke(): CommonFileModel {
        return CommonFileModel()
    }
}
