package com.fendadex.obberen.pad.ui.dialog;

import com.fendadex.common.aop.AgoraLogAspect;
import com.fendadex.obberen.rtc.agora.openlive.model.WorkerThread;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public interface NewMessageDialog$OnListener {

    /**
     * Static join point describing the execution of onCancel
     */
    JoinPoint.StaticPart ON_CANCEL_STATIC_PART = createOnCancelStaticPart();

    /**
     * Builds the static join point for onCancel, which is handed to the Agora log aspect.
     */
    static JoinPoint.StaticPart createOnCancelStaticPart() {
        Factory factory = new Factory("NewMessageDialog.java", NewMessageDialog$OnListener.class);
        return factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCancel", "com.fendadex.obberen.pad.ui.dialog.NewMessageDialog$OnListener",
                        "", "", "", "void"), 23);
    }

    /**
     * 点击确定
     */
    void onConfirm();

    /**
     * 点击取消
     */
    default void onCancel() {
        // Agora log advice applies only to WorkerThread implementations
        if (this instanceof WorkerThread) {
            // For any other implementation the default onCancel does nothing. An override that
            // does not call this default skips the log.
            AgoraLogAspect.aspectOf().classJoinPoint(Factory.makeJP(ON_CANCEL_STATIC_PART, this, this));
        }
    }
}
