/*
 * Base class for the H5 message handlers. handle reads the "action" string and dispatches it to
 * the subclass's onHandle. The two open-view helpers send the same reply, an H5Message with action
 * "requestOpenViewResult", returnCode 0 and the request's msgid, module, subModule and param. They
 * differ only in type, which is "H5" or "Native". beforeOpenLaya sends nothing: it builds an
 * "action_shutdown_h5_ui" message and stores it on the fragment held in mH5Fragment, for use once
 * a native page is opened.
 */
package com.fendadex.obberen.pad.function.h5;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.JsonObject;
import com.fendadex.common.utils.GsonObject;
import com.fendadex.obberen.pad.base.LayaManageActivity;
import com.fendadex.obberen.pad.bean.H5Message;
import com.fendadex.obberen.pad.bean.h5_page_params.H5BaseData;
import com.fendadex.obberen.pad.ui.laya2.BaseLayaFragment;

import org.json.JSONObject;

abstract class MessageHandler {
    protected BaseLayaFragment mH5Fragment;

    public MessageHandler(BaseLayaFragment h5Fragment) {
        mH5Fragment = h5Fragment;
    }

    public void handle(JSONObject jsonObject) throws Exception {
        try {
            // getString throws JSONException when "action" is missing. The catch prints the stack
            // trace and rethrows, so callers still see every failure.
            String action = jsonObject.getString("action");
            onHandle(action, jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    protected abstract void onHandle(String action, JSONObject jsonObject) throws Exception;

    /**
     * App内部处理，关闭laya
     */
    protected void beforeOpenLaya(H5BaseData data) {
        com.fendadex.obberen.pad.bean.h5_page_params.H5BaseData.DataBean dataBean = data.getData();
        // msgid falls back to "msgid1" when the request's msgid is null or empty, so the stored
        // message always carries one.
        final JsonObject jsonObject = GsonObject.create().addProperty("action", "action_shutdown_h5_ui")
                .addProperty("msgid", StringUtils.isEmpty(data.getMsgid()) ? "msgid1" : data.getMsgid())
                .add("data", GsonObject.create()
                        .addProperty("module", dataBean.getModule())
                        .addProperty("returnCode", 0)
                        .addProperty("type", "H5")
                        .add("param", dataBean.getParam())
                        .get()).get();
        mH5Fragment.saveShutDownMsg(new LayaManageActivity.ShutDownMsg(jsonObject));
    }


    protected H5BaseData transform2H5BaseData(JSONObject jsonObject) {
        // Serializes the org.json object to text and parses it again with Gson into H5BaseData.
        return GsonUtils.fromJson(jsonObject.toString(), H5BaseData.class);

    }

    /**
     * 处理无效的View
     */
    protected void onHandleNotNativeView(H5BaseData data) {
        com.fendadex.obberen.pad.bean.h5_page_params.H5BaseData.DataBean dataBean = data.getData();

        // The reply type is "H5" here, whereas preperHandleOpenView sends "Native" with otherwise
        // identical fields.
        H5Message mMessage = H5Message.create();
        mMessage
                .setAction("requestOpenViewResult")
                .setMsgid(data.getMsgid())
                .addDataProperty("returnCode", 0)
                .addDataProperty("type", "H5")
                .addDataProperty("module", dataBean.getModule())
                .addDataProperty("subModule", dataBean.getSubModule())
                .addDataProperty("param", dataBean.getParam())
                .send();
    }

    /**
     * 处理有效的View
     */
    protected void preperHandleOpenView(H5BaseData data) {
        com.fendadex.obberen.pad.bean.h5_page_params.H5BaseData.DataBean dataBean = data.getData();
        H5Message mMessage = H5Message.create();
        mMessage
                .setAction("requestOpenViewResult")
                .setMsgid(data.getMsgid())
                .addDataProperty("returnCode", 0)
                .addDataProperty("type", "Native")
                .addDataProperty("module", dataBean.getModule())
                .addDataProperty("subModule", dataBean.getSubModule())
                .addDataProperty("param", dataBean.getParam())
                .send();
    }
}
