/*
 * Shows a speaker-style indicator that, while visible, cycles one image through three volume-level
 * drawables every 300 ms. Each constructor fills the drawable list and then calls init. init
 * inflates the layout, picks the bubble background from an orientation attribute, and starts
 * hidden. setVisible is the public switch: true shows the view and starts an RxJava interval whose
 * ticks run on the main thread, and false hides it, resets the frame index and disposes the
 * subscription. Detaching from the window also disposes the subscription.
 */
package com.fendadex.think.homework.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fendadex.obberen.pad.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class AudioPlayingView extends RelativeLayout {

    private ImageView mLevelView;

    int currentIndex = 0;
    /**
     * Frame order for the animation; the tick handler takes the index modulo its size, so it must
     * be non-empty before the first tick.
     */
    List<Integer> resList;

    public AudioPlayingView(Context context) {
        super(context);
        resList = new ArrayList<>();
        resList.add(R.drawable.ic_audio_volume_1);
        resList.add(R.drawable.ic_audio_volume_2);
        resList.add(R.drawable.ic_audio_volume_3);

        init(context, null, 0);
    }

    public AudioPlayingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        resList = new ArrayList<>();
        resList.add(R.drawable.ic_audio_volume_1);
        resList.add(R.drawable.ic_audio_volume_2);
        resList.add(R.drawable.ic_audio_volume_3);

        init(context, attrs, 0);
    }

    public AudioPlayingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        resList = new ArrayList<>();
        resList.add(R.drawable.ic_audio_volume_1);
        resList.add(R.drawable.ic_audio_volume_2);
        resList.add(R.drawable.ic_audio_volume_3);

        init(context, attrs, defStyle);
    }

    private void gone() {
        setVisibility(GONE);
        // Resetting to 0 means the next showing starts on frame 1, not frame 0: the first tick
        // makes the count 1, and 1 % 3 = 1 selects ic_audio_volume_2.
        currentIndex = 0;
        recycle();
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        View view = LayoutInflater.from(context)
                .inflate(com.fendadex.think.homework.R.layout.layout_audio_playing, this, true);

        mLevelView = view.findViewById(com.fendadex.think.homework.R.id.ic_volume_level);

        TypedArray ta = getContext().obtainStyledAttributes(attrs,
                com.fendadex.think.homework.R.styleable.AudioPlayingView, defStyle, 0);

        setOrientation(ta.getInt(com.fendadex.think.homework.R.styleable.AudioPlayingView_ori, 0));

        // Starts hidden; no subscription exists yet, so the dispose step inside is a no-op here.
        setVisible(false);

        ta.recycle();
    }

    Disposable disposable;

    private void recycle() {
        // The check makes repeated hides harmless, and the field is cleared only after a live
        // subscription is disposed.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }

    private void visible() {
        setVisibility(VISIBLE);

        // Returning early while a subscription is live stops a second interval from stacking,
        // which would advance the index twice per period.
        if (null != disposable && !disposable.isDisposed()) {
            return;
        }


        // The first tick arrives after 300 ms, so until then the image keeps the layout's drawable
        // or the last frame shown.
        disposable = Observable.interval(300, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    ++currentIndex;
                    // The count goes 1, 2, 3, 4 and the index goes 1, 2, 0, 1.
                    int i = currentIndex % resList.size();
                    mLevelView.setBackgroundResource(resList.get(i));
                });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the interval from running on after the view leaves the window; visibility and
        // currentIndex are left as they are.
        recycle();
    }

    public void setOrientation(int orientation) {
        // Orientation 0, which is also the default when the attribute is absent, selects
        // btn_voice_right; any other value selects btn_voice.
        setBackgroundResource(orientation==0 ? com.fendadex.think.homework.R.drawable.btn_voice_right
                : com.fendadex.think.homework.R.drawable.btn_voice);
    }


    public void setVisible(boolean visible) {
        if (visible) {
            visible();
        } else {
            gone();
        }
    }
}
