// Stand-in for the Tencent COS XML SDK (com.tencent.cos.xml / com.tencent.qcloud): the states of a transfer.
package com.tencent.cos.xml.transfer;

public enum TransferState {
    WAITING, IN_PROGRESS, COMPLETED, FAILED, CANCELED
}
