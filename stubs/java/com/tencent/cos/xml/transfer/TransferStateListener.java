// Stand-in for the Tencent COS XML SDK (com.tencent.cos.xml / com.tencent.qcloud): hears state changes.
package com.tencent.cos.xml.transfer;

public interface TransferStateListener {
    void onStateChanged(TransferState state);
}
