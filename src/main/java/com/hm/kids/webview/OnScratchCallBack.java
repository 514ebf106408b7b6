/*
 * Receives a parsed Scratch message; used for Bus listeners and exit requests.
 */
package com.hm.kids.webview;

import com.hm.kids.webview.mess.HmScratchMessage;

public interface OnScratchCallBack {

    void onCall(HmScratchMessage data);
}
