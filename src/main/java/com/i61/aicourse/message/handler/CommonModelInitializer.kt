/*
 * A no-argument factory that builds a fresh CommonModel each time it is invoked.
 */
package com.i61.aicourse.message.handler

import com.i61.aiutil.model.CommonModel

internal object CommonModelInitializer : Function0<CommonModel> {
    override fun invoke(): CommonModel {
        return CommonModel()
    }
}
