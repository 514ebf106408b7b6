/*
 * Handles messages from the embedded H5 page for the Chinese side and reacts only to the
 * "requestOpenView" action. openView parses the payload with the base class and looks up its
 * subModule in H5OpenChineseEnum. When the name matches a constant, the base class replies to the
 * page with a "Native" open result and openNative switches on that constant. Otherwise it replies
 * with an "H5" result and stops there. Any other action is ignored.
 */
package com.fendadex.obberen.pad.function.h5;

import com.fendadex.obberen.pad.bean.h5_page_params.H5BaseData;
import com.fendadex.obberen.pad.enums.H5OpenChineseEnum;
import com.fendadex.obberen.pad.ui.laya2.BaseLayaFragment;

import org.json.JSONObject;

public class CNH5MessageHandler extends MessageHandler {
    public CNH5MessageHandler(BaseLayaFragment h5Fragment) {
        super(h5Fragment);
    }

    @Override
    protected void onHandle(String action, JSONObject jsonObject) throws Exception {
        switch (action) {
            case "requestOpenView":
                openView(jsonObject);
                break;
        }

    }


    protected void openView(JSONObject jsonObject) {
        final H5BaseData data = transform2H5BaseData(jsonObject);
        H5BaseData.DataBean dataBean = data.getData();
        H5OpenChineseEnum openEnum;
        try {
            // valueOf needs the exact constant name. A name that matches none throws
            // IllegalArgumentException, which sends the H5 result and returns before openNative
            // runs.
            openEnum = H5OpenChineseEnum.valueOf(dataBean.getSubModule());
            preperHandleOpenView(data);
        } catch (IllegalArgumentException e) {
            onHandleNotNativeView(data);
            return;
        }
        openNative(data, dataBean, openEnum);
    }

    /**
     * OpenNativeView
     */
    private void openNative(H5BaseData data, H5BaseData.DataBean dataBean, H5OpenChineseEnum openEnum) {
        dataBean.getParam();
        switch (openEnum) {
            case ai_lesson_view:
                break;
        }
    }
}
