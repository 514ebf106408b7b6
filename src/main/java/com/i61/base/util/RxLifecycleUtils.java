/*
 * Picks the RxLifecycle transformer that ends a subscription when the given view goes away:
 * activities at DESTROY, fragments at DESTROY_VIEW. The project base classes are tested before the
 * generic LifecycleProvider checks. Any other view, including null, throws
 * IllegalArgumentException.
 */
package com.i61.base.util;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.i61.base.base.BaseActivity;
import com.i61.base.base.BaseFragment;
import com.i61.base.base.BaseNFragment;
import com.i61.base.mvp.BaseView;
import com.trello.rxlifecycle4.LifecycleProvider;
import com.trello.rxlifecycle4.LifecycleTransformer;
import com.trello.rxlifecycle4.android.ActivityEvent;
import com.trello.rxlifecycle4.android.FragmentEvent;

/**
 * RxLifecycle工具
 *
 */
public class RxLifecycleUtils {

    /**
     * 根据发送事件取消订阅
     *
     * @param view
     * @param <T>
     * @return
     */
    public static <T> LifecycleTransformer<T> bindToLifecycleDestroy(BaseView view) {
        if (view instanceof BaseActivity) {
            return ((BaseActivity) view).<T>bindUntilEvent(ActivityEvent.DESTROY);
        } else if (view instanceof BaseFragment) {
            // Fragments unbind at DESTROY_VIEW, so results stop once the fragment's view is torn
            // down, even if the fragment itself lives on.
            return ((BaseFragment) view).<T>bindUntilEvent(FragmentEvent.DESTROY_VIEW);
        } else if (view instanceof BaseNFragment) {
            return ((BaseNFragment) view).<T>bindUntilEvent(FragmentEvent.DESTROY_VIEW);
        } else if (view instanceof LifecycleProvider) {
            LifecycleProvider provider = (LifecycleProvider) view;
            // A LifecycleProvider that is neither an AppCompatActivity nor a Fragment falls
            // through to the exception.
            if (view instanceof AppCompatActivity) {
                return provider.<T>bindUntilEvent(ActivityEvent.DESTROY);
            } else if (view instanceof Fragment) {
                return provider.<T>bindUntilEvent(FragmentEvent.DESTROY_VIEW);
            }
        }

        throw new IllegalArgumentException("Lifecycleable not match");
    }

}
