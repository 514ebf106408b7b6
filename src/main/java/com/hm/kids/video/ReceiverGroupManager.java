/*
 * Builds playerbase ReceiverGroups, each a fresh set of cover receivers registered under string
 * keys, in several fixed combinations for different screens. The single shared manager holds no
 * other state, so every call creates new cover objects bound to the given context. The
 * one-argument overloads delegate to the two-argument ones with a null GroupValue.
 */
package com.hm.kids.video;

import android.content.Context;

import com.kk.taurus.playerbase.receiver.GroupValue;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;
import com.fendadex.obberen.pad.ui.video.ErrorCover;
import com.fendadex.obberen.pad.ui.video.GestureCover;
import com.fendadex.obberen.pad.ui.video.LoadingCover;

public class ReceiverGroupManager {
    /**
     * Created lazily by get(); stays null until the first call.
     */
    private static ReceiverGroupManager instance;


    private ReceiverGroupManager() {
    }

    /**
     * Double-checked lock: the inner null check keeps two threads that both saw null from each
     * building a manager.
     */
    public static ReceiverGroupManager get() {
        if (instance == null) {
            synchronized (ReceiverGroupManager.class) {
                if (instance == null) {
                    instance = new ReceiverGroupManager();
                }
            }
        }
        return instance;
    }


    public ReceiverGroup getReceiverGroup(Context context) {
        return getReceiverGroup(context, null);
    }

    public ReceiverGroup getReceiverGroupV2(Context context) {
        return getReceiverGroupV2(context, null);
    }

    public ReceiverGroup getReceiverGroupV3(Context context) {
        return getReceiverGroupV3(context, null);
    }

    public ReceiverGroup getLiteReceiverGroup(Context context) {
        return getLiteReceiverGroup(context, null);
    }

    public ReceiverGroup getLittleReceiverGroup(Context context) {
        return getLittleReceiverGroup(context, null);
    }

    /**
     * Same four covers and keys as getDialogReceiverGroup, with the group value fixed to null, so
     * the result matches getDialogReceiverGroup(context).
     */
    public ReceiverGroup getPopReceiverGroup(Context context) {
        ReceiverGroup receiverGroup = new ReceiverGroup(null);
        receiverGroup.addReceiver("controller_cover", new DialogControllerCoverV2(context));
        receiverGroup.addReceiver("gesture_cover", new HmGestureCover(context));
        receiverGroup.addReceiver("complete_cover", new CompleteCover(context));
        receiverGroup.addReceiver("error_cover", new ErrorCover(context));
        return receiverGroup;
    }

    public ReceiverGroup getDialogReceiverGroup(Context context) {
        return getDialogReceiverGroup(context, null);
    }

    /**
     * Uses the no-argument ReceiverGroup constructor and registers only a controller cover; no
     * loading, error or completion cover is attached.
     */
    public ReceiverGroup getWebTipVideoGroup(Context context) {
        ReceiverGroup receiverGroup = new ReceiverGroup();
        receiverGroup.addReceiver("controller_cover", new WebVideoModalControllerCover(context));
        return receiverGroup;
    }


    /**
     * Dialog set: the dialog controller, HmGestureCover rather than the library GestureCover, and
     * completion and error covers. The key strings are shared across all groups here, so a given
     * key names the same role wherever it appears.
     */
    public ReceiverGroup getDialogReceiverGroup(Context context, GroupValue groupValue) {
        ReceiverGroup receiverGroup = new ReceiverGroup(groupValue);
        receiverGroup.addReceiver("controller_cover", new DialogControllerCoverV2(context));
        receiverGroup.addReceiver("gesture_cover", new HmGestureCover(context));
        receiverGroup.addReceiver("complete_cover", new CompleteCover(context));
        receiverGroup.addReceiver("error_cover", new ErrorCover(context));
        return receiverGroup;
    }

    /**
     * Lite set adds a loading cover but leaves out gesture handling.
     */
    public ReceiverGroup getLiteReceiverGroup(Context context, GroupValue groupValue) {
        ReceiverGroup receiverGroup = new ReceiverGroup(groupValue);
        receiverGroup.addReceiver("loading_cover", new LoadingCover(context));

        receiverGroup.addReceiver("controller_cover", new ControllerCover(context));
        receiverGroup.addReceiver("complete_cover", new CompleteCover(context));
        receiverGroup.addReceiver("error_cover", new ErrorCover(context));
        return receiverGroup;
    }

    /**
     * 小窗使用的
     *
     * @param context
     * @param groupValue
     * @return
     */
    public ReceiverGroup getLittleReceiverGroup(Context context, GroupValue groupValue) {
        // Only loading and completion covers, so the small window shows no controller, gesture or
        // error cover.
        ReceiverGroup receiverGroup = new ReceiverGroup(groupValue);
        receiverGroup.addReceiver("loading_cover", new LoadingCover(context));
        receiverGroup.addReceiver("complete_cover", new CompleteCover(context));
        return receiverGroup;
    }


    /**
     * Default set uses the plain ControllerCover with the library GestureCover and has no error or
     * loading cover.
     */
    public ReceiverGroup getReceiverGroup(Context context, GroupValue groupValue) {
        ReceiverGroup receiverGroup = new ReceiverGroup(groupValue);
        receiverGroup.addReceiver("controller_cover", new ControllerCover(context));
        receiverGroup.addReceiver("gesture_cover", new GestureCover(context));
        receiverGroup.addReceiver("complete_cover", new CompleteCover(context));
        return receiverGroup;
    }

    /**
     * Dialog controller plus error cover, without gesture or completion cover.
     */
    public ReceiverGroup getReceiverGroupV2(Context context, GroupValue groupValue) {
        ReceiverGroup receiverGroup = new ReceiverGroup(groupValue);
        receiverGroup.addReceiver("controller_cover", new DialogControllerCoverV2(context));
        receiverGroup.addReceiver("error_cover", new ErrorCover(context));
        return receiverGroup;
    }

    /**
     * Smallest dialog variant: just the dialog controller.
     */
    public ReceiverGroup getReceiverGroupV3(Context context, GroupValue groupValue) {
        ReceiverGroup receiverGroup = new ReceiverGroup(groupValue);
        receiverGroup.addReceiver("controller_cover", new DialogControllerCoverV2(context));
        return receiverGroup;
    }
}
