/*
 * Counts elapsed seconds with pause and resume support, tied to a lifecycle owner. start resets
 * the counter and subscribes to a one-second interval whose ticks are delivered on the main
 * thread; each tick that is not paused increments mDuration and reports it to the listener. stop
 * pauses, notifies the listener and releases the subscription. An observer added on the first
 * start releases the subscription when the owner is destroyed.
 */
package com.fendadex.obberen.pad.utils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.fendadex.common.rx.RxUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class DurationHelper {

    private       Disposable           mSubscribe;
    private       LifecycleOwner       mOwner;
    private       OnTimeOutListener    mListener;
    private       int                  mDuration;
    /**
     * Checked on each tick; while it is true, ticks still arrive but are ignored, so the interval
     * keeps running.
     */
    private boolean      mPause = false;
    private LifecycleEventObserver mObserver;

    public DurationHelper(LifecycleOwner owner) {
        mOwner = owner;
    }

    public DurationHelper(LifecycleOwner owner, OnTimeOutListener listener){
        mOwner  = owner;
        mListener = listener;
    }

    public interface OnTimeOutListener{
        void time(int time);
        void onStop();
    }

    /**
     * Seconds counted since the last start, excluding paused ticks; start resets it to 0, while
     * stop leaves it as it is.
     */
    public int getTime(){
        return  mDuration ;
    }

    public void pause(){
        mPause = true;
    }

    public void resume(){
        mPause = false;
    }

    /**
     * Resets the count and disposes any earlier timer. The first call also adds a lifecycle
     * observer, which disposes the current subscription on ON_DESTROY.
     */
    public void start(){
        mPause = false;
        mDuration = 0;
        RxUtils.unSub(mSubscribe);
        // The first tick arrives one second after start. For example, start, three ticks, a pause
        // over one tick, resume, then one more tick gives time(1), time(2), time(3) and time(4)
        // across five seconds.
        mSubscribe =  Observable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(aLong -> {
                    if(mPause){
                        return;
                    }
                    mDuration++;
                    if(mListener != null){
                        mListener.time(mDuration);
                    }
                }).subscribe();

        // A non-null mObserver keeps repeated start calls from registering more observers.
        if(mOwner != null && mObserver == null){
            mObserver = (source, event) -> {
                if(event == Lifecycle.Event.ON_DESTROY){
                    RxUtils.unSub(mSubscribe);
                }
            };
            mOwner.getLifecycle().addObserver(mObserver);
        }
    }

    public void stop(){
        mPause = true;
        if(mListener != null){
            mListener.onStop();
        }

        RxUtils.unSub(mSubscribe);
    }
}
