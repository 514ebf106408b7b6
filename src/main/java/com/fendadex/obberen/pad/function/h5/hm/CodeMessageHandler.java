/*
 * Passes non-empty attribute strings from an H5 page in a BaseLayaFragment to a Dispatcher; the
 * action argument is ignored.
 */
package com.fendadex.obberen.pad.function.h5.hm;

import android.text.TextUtils;

import com.fendadex.obberen.pad.function.log.KlzzLogWriter;
import com.fendadex.obberen.pad.ui.laya2.BaseLayaFragment;

public class CodeMessageHandler {
    private static final String TAG = "CodeMessageHandler>>>";
    protected BaseLayaFragment mH5Fragment;
    private Dispatcher mCodeModuleKidsDispatcher;

    public CodeMessageHandler(BaseLayaFragment fragment) {
        mH5Fragment = fragment;
        mCodeModuleKidsDispatcher = new Dispatcher();
    }

    public void handle(String action, String attr) {
        if (TextUtils.isEmpty(attr)) return;
        try {
            mCodeModuleKidsDispatcher.dispatch(attr);
        } catch (Exception e) {
            // This call resolves to the message-and-throwable overload, so it logs under the
            // native tag with TAG as the text and uploads it.
            KlzzLogWriter.e(TAG, e);
        }
    }
}
