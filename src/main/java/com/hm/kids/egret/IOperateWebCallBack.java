/*
 * Callback interface through which an implementer receives a JsonObject request to exit the
 * editor.
 */
package com.hm.kids.egret;

import com.google.gson.JsonObject;

public interface IOperateWebCallBack {

    //请求退出编辑器
    void requireExitEditor(JsonObject bean);
}
