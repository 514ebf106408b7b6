/*
 * Builds a WXMiniProgramModel from the user name, path and env string, then passes it to
 * WXShareCore to launch the mini program with no callback.
 */
package com.i61.ailesson

import com.i61.ailesson.share.WXMiniProgramModel
import com.i61.ailesson.share.WXShareCore

object WXBizUtils {
    fun launchMiniProgram(userName:String,path:String?,env:String?){
        val miniProgramModel=WXMiniProgramModel()
        miniProgramModel.run {
            mUserName=userName
            mPath=path
            // A null env leaves mMiniProgramType at the model's default, while any unrecognised
            // non-null env becomes 0.
            if(env!=null){
                // 0: release, 1: test, 2: preview
                when(env){
                    "test"->mMiniProgramType=1
                    "preview"->mMiniProgramType=2
                    else->mMiniProgramType=0
                }
            }
        }
        WXShareCore.get().launchMiniProgram(miniProgramModel, null)
    }
}
