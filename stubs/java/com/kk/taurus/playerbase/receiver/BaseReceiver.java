// Stand-in for PlayerBase (com.kk.taurus.playerbase): the receiver base: group values, state and the requests it sends to the video view.
package com.kk.taurus.playerbase.receiver;

import android.content.Context;
import android.os.Bundle;

import com.kk.taurus.playerbase.assist.InterEvent;

public abstract class BaseReceiver implements IReceiver {
    private final Context mContext;
    private IReceiverGroup mGroup;
    private OnReceiverEventListener mListener;
    private PlayerStateGetter mStateGetter;
    private String mKey;

    public BaseReceiver(Context context) {
        mContext = context;
    }

    void setKey(String key) {
        mKey = key;
    }

    @Override
    public String getKey() {
        return mKey;
    }

    public Object getTag() {
        return getClass().getSimpleName();
    }

    protected Context getContext() {
        return mContext;
    }

    @Override
    public void bindGroup(IReceiverGroup group) {
        mGroup = group;
    }

    @Override
    public void bindReceiverEventListener(OnReceiverEventListener listener) {
        mListener = listener;
    }

    @Override
    public void bindStateGetter(PlayerStateGetter stateGetter) {
        mStateGetter = stateGetter;
    }

    protected GroupValue getGroupValue() {
        return mGroup.getGroupValue();
    }

    protected PlayerStateGetter getPlayerStateGetter() {
        return mStateGetter;
    }

    @Override
    public void onReceiverBind() {
    }

    @Override
    public void onReceiverUnBind() {
    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {
    }

    @Override
    public Bundle onPrivateEvent(int eventCode, Bundle bundle) {
        return null;
    }

    protected final void notifyReceiverEvent(int eventCode, Bundle bundle) {
        if (mListener != null) {
            mListener.onReceiverEvent(eventCode, bundle);
        }
    }

    public final void requestPause(Bundle bundle) {
        notifyReceiverEvent(InterEvent.CODE_REQUEST_PAUSE, bundle);
    }

    public final void requestResume(Bundle bundle) {
        notifyReceiverEvent(InterEvent.CODE_REQUEST_RESUME, bundle);
    }

    public final void requestSeek(Bundle bundle) {
        notifyReceiverEvent(InterEvent.CODE_REQUEST_SEEK, bundle);
    }

    public final void requestStop(Bundle bundle) {
        notifyReceiverEvent(InterEvent.CODE_REQUEST_STOP, bundle);
    }

    public final void requestRetry(Bundle bundle) {
        notifyReceiverEvent(InterEvent.CODE_REQUEST_RETRY, bundle);
    }

    public final void requestReplay(Bundle bundle) {
        notifyReceiverEvent(InterEvent.CODE_REQUEST_REPLAY, bundle);
    }
}
