/*
 * Plays a short wiggle animation at random times on a randomly picked image view, using one of
 * three drawables. startAnim starts a tick 5 s after subscribing and then every 10 s. Each tick
 * waits a further random 0 to 4 s before calling randomAnim. The views come from the interface set
 * by setViewsInterface, and ticks with no views do nothing. All subscriptions end with the given
 * scope; stopAnim ends only the repeating one.
 */
package com.fendadex.think.homework.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.ImageView;

import com.fendadex.common.rx.NextObserver;
import com.fendadex.common.rx.RxSchedulers;
import com.fendadex.think.homework.R;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.ScopeProvider;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class HomeworkAnimUtils {
    private Disposable disposable;
    private HomeworkAnimUtils.HomeworkViewsInterface viewsInterface;
    private final int[] imageRes = {R.drawable.ico_clap, R.drawable.ico_flower, R.drawable.ico_like};
    private OnAnimationListener listener;

    public HomeworkAnimUtils(OnAnimationListener listener) {
        this.listener = listener;
    }

    private void hideAnimView(ImageView img) {
        img.setVisibility(View.INVISIBLE);
    }

    private void randomAnim() {
        if (viewsInterface == null || viewsInterface.getViews() == null || viewsInterface.getViews().length <= 0) {
            return;
        }
        ImageView[] views = viewsInterface.getViews();
        // area ranges from 0 to length-1. The switch handles only 0 to 3, so with six views a pick
        // of 4 or 5 does nothing.
        int area = (int) (Math.random() * views.length);
        int img = (int) (Math.random() * imageRes.length);
        switch (area) {
            case 0:
                startAnimView(views[0], imageRes[img]);
                break;
            case 1:
                startAnimView(views[1], imageRes[img]);
                break;
            case 2:
                startAnimView(views[2], imageRes[img]);
                break;
            case 3:
                startAnimView(views[3], imageRes[img]);
                break;
            default:
                break;
        }
    }

    private void startAnimView(ImageView img, int res) {
        // A visible view is still animating, so overlapping ticks leave it alone rather than
        // restarting it.
        if (img.getVisibility() == View.VISIBLE) {
            return;
        }
        img.setImageResource(res);
        img.setVisibility(View.VISIBLE);
        // Rotates 0, -10, 0, 10, 0 degrees over 800 ms.
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(img,
                "rotation", 0, -10, 0, 10, 0);
        animatorX.setDuration(800);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(animatorX);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // listener is called without a null check, so the constructor must receive a
                // non-null one.
                listener.onPlay(img);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Hiding at the end makes the view eligible again under the visibility check
                // above.
                hideAnimView(img);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.start();
    }

    public void setViewsInterface(HomeworkViewsInterface viewsInterface) {
        this.viewsInterface = viewsInterface;
    }

    public void startAnim(ScopeProvider provider) {
        Observable.interval(5, 10, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(provider))
                .subscribe(new NextObserver<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Only the outer interval is kept. A second startAnim overwrites it, and
                        // the earlier one then ends only with the scope.
                        disposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // (int)(Math.random()*5) gives a delay of 0 to 4 seconds. Pending timers
                        // are not cancelled by stopAnim, only by the scope.
                        Observable.timer((int) (Math.random() * 5), TimeUnit.SECONDS)
                                .observeOn(RxSchedulers.getUi())
                                .as(AutoDispose.autoDisposable(provider))
                                .subscribe(aLong1 -> randomAnim());
                    }
                });
    }

    public interface HomeworkViewsInterface {
        ImageView[] getViews();
    }

    public void stopAnim() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    public interface OnAnimationListener {
        void onPlay(View view);
    }
}
