package com.fendadex.js;

import com.fendadex.obberen.pad.enums.LayaCallEnum;

/**
 * Laya JS 调用原生的一次事件: 以 RxBus 键 "laya_js_call_key" 投递给各页面
 */
public class LayaReceive {

    private final LayaCallEnum callEnum;
    private final String params;

    public LayaReceive(LayaCallEnum callEnum, String params) {
        this.callEnum = callEnum;
        this.params = params;
    }

    public LayaCallEnum getCallEnum() {
        return callEnum;
    }

    public String getParams() {
        return params;
    }

    @Override
    public String toString() {
        return "LayaReceive{callEnum=" + callEnum + ", params=" + params + "}";
    }
}
