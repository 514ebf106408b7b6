// Stand-in for the Tencent COS XML SDK (com.tencent.cos.xml / com.tencent.qcloud): a transfer that reports its result to the listener set after it started.
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;

public abstract class COSXMLTask {
    protected volatile CosXmlProgressListener progressListener;
    protected volatile CosXmlResultListener resultListener;
    protected volatile TransferStateListener stateListener;
    protected volatile TransferState state = TransferState.WAITING;

    public void setCosXmlProgressListener(CosXmlProgressListener listener) {
        progressListener = listener;
    }

    private Runnable outcome; // the result once the transfer ended, for a result listener set after that

    /** The caller sets it after upload() started the transfer: a transfer already over reports to it at once. */
    public void setCosXmlResultListener(CosXmlResultListener listener) {
        Runnable ended;
        synchronized (this) {
            resultListener = listener;
            ended = outcome;
        }
        if (ended != null) {
            ended.run();
        }
    }

    /** Reports the result to the result listener, now or once one is set. */
    protected void finish(java.util.function.Consumer<CosXmlResultListener> report) {
        CosXmlResultListener listener;
        synchronized (this) {
            outcome = () -> report.accept(resultListener);
            listener = resultListener;
        }
        if (listener != null) {
            report.accept(listener);
        }
    }

    public void setTransferStateListener(TransferStateListener listener) {
        stateListener = listener;
    }

    public TransferState getTaskState() {
        return state;
    }

    protected void setState(TransferState newState) {
        state = newState;
        if (stateListener != null) {
            stateListener.onStateChanged(newState);
        }
    }

    public abstract void cancel();
}
