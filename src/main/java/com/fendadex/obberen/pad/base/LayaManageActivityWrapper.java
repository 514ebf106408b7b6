/*
 * Wraps the base Laya activity's fragment navigation so that startForResult, pop and popNoAction
 * first clear the overlay masks, and so that startForResult and popTo wait until the fragment
 * manager's state is no longer saved. Masks are ILayaMask views placed in mMaskContent and tracked
 * in mILayaMasks. setMaskContent must be called before addMask or removeMask do anything. pop
 * picks a transition from checkPopAction, which reads the fragment below the top one and whether
 * Laya is enabled. popTo removes one fragment per step and checks the new top after a post, until
 * it reaches the target class or a root page.
 */
package com.fendadex.obberen.pad.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.fendadex.common.aop.Log;
import com.fendadex.common.log.LoggerWriter;
import com.fendadex.common.rx.bus.RxBus;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;
import com.fendadex.obberen.pad.ui.LottieAnimationActivity;
import com.fendadex.obberen.pad.ui.laya2.ILayaMask;
import com.fendadex.obberen.pad.ui.laya2.ILayaVase;
import com.fendadex.obberen.pad.utils.CheckPageUtil;
import com.fendadex.obberen.pad.utils.KlzzToastUtils;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportFragment;
import me.yokeyword.fragmentation.anim.DefaultNoAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public abstract class LayaManageActivityWrapper extends LayaManageActivity {

    /**
     * Container that mask views are added to; while it is null, addMask and removeMask only log a
     * warning.
     */
    private ViewGroup mMaskContent;
    /**
     * Masks currently shown, in insertion order; checkMask creates it lazily, so removeAllMask
     * returns early while it is null.
     */
    private List<ILayaMask> mILayaMasks;

    @Override
    public Context getContext() {
        return this;
    }

    protected void setMaskContent(ViewGroup maskContent) {
        this.mMaskContent = maskContent;
    }

    /**
     * Guard for the mask methods: returns true only when a container has been set, and creates the
     * list on the first success so callers can add to it.
     */
    private boolean checkMask() {
        if (mMaskContent != null) {
            if (mILayaMasks == null) {
                mILayaMasks = new ArrayList<>();
            }
            return true;
        } else {
            LoggerWriter.w("mMaskContent == null!");
            return false;
        }
    }

    /**
     * 下列检测并返回类型
     * 0. default
     * 1. vaseAnim
     * 3. cloudAnim
     */
    private int checkPopAction() {
        // The fragment below the top decides the result: with Laya enabled, 3 when it is the Laya
        // vase itself; with Laya disabled, 1 when it is a root page that also implements
        // ILayaVase. Every other case, including a top that is not a SupportFragment, gives 0.
        ISupportFragment topFragment = getTopFragment();
        if (topFragment instanceof SupportFragment) {
            ISupportFragment prerFragment = ((SupportFragment) topFragment).getPreFragment();
            if (isLayaEnable()) {
                if (prerFragment == getLayaVase()) {
                    return 3;
                }
            } else {
                if (CheckPageUtil.instanceOfRoot(prerFragment)) {
                    if (prerFragment instanceof ILayaVase) {
                        return 1;
                    }
                }
            }
        }
        return 0;
    }

    @Override
    public void startForResult(ISupportFragment supportFragment, int requestCode) {
        // Masks are cleared before the transaction is queued, so they are gone even when the start
        // is deferred.
        removeAllMask();
        enhancedTransaction(() -> preformStartForResult(supportFragment, requestCode));
    }

    /**
     * 状态已保存时，等到状态恢复后再执行事务
     */
    private void enhancedTransaction(Runnable runnable) {
        // Runs the transaction at once while the fragment manager has not saved its state;
        // otherwise a lifecycle observer checks again on each later event and runs it at the first
        // event where state is no longer saved.
        if (!getSupportFragmentManager().isStateSaved()) {
            runnable.run();
        } else {
            getLifecycle().addObserver(new LifecycleEventObserver() {

                @Override
                public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                    // On destroy the observer detaches without running, so a pending transaction
                    // is dropped.
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        getLifecycle().removeObserver(this);
                        return;
                    }
                    if (!getSupportFragmentManager().isStateSaved()) {
                        // Detaching before running means this observer fires the runnable at most
                        // once.
                        getLifecycle().removeObserver(this);
                        runnable.run();
                    }
                }
            });
        }
    }


    private void preformStartForResult(ISupportFragment supportFragment, int requestCode) {
        super.startForResult(supportFragment, requestCode);
        // Posted so the check sees the new top after the start; the Laya layer is hidden unless
        // the started fragment is itself a vase.
        getSupportDelegate().post(() -> {
            if (!(getTopFragment() instanceof ILayaVase)) {
                setLayaVisible(false);
            }
        });
    }

    public void popNoAction() {
        removeAllMask();
        super.popNoAction();
    }

    @Override
    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        // Delegates with no callback.
        popTo(targetFragmentClass, includeTargetFragment, null);
    }

    @Override
    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment, Runnable afterPopTransactionRunnable, int popAnim) {
        popTo(targetFragmentClass, includeTargetFragment, afterPopTransactionRunnable);
    }

    @Override
    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment, Runnable afterPopTransactionRunnable) {
        // Already at a root page: nothing is popped and the callback runs at once.
        if (CheckPageUtil.instanceOfRoot(getTopFragment())) {
            if (afterPopTransactionRunnable != null) {
                afterPopTransactionRunnable.run();
            }
            return;
        }
        enhancedTransaction(new Runnable() {
            @Override
            public void run() {
                // Pops a single fragment per step; the posted block then reads the new top to
                // decide whether to stop or go on.
                getSupportDelegate().pop();
                getSupportDelegate().post(() -> {
                    ISupportFragment topFragment = getTopFragment();
                    if (topFragment != null) {
                        // Classes match by simple name, so a same-named class from another package
                        // also counts as the target. Example: stack A>B>C, target B, included: C
                        // is popped, B is found on top, then B is popped and the callback runs.
                        if (topFragment.getClass().getSimpleName().equals(targetFragmentClass.getSimpleName())) {
                            // The target is popped too only when included; the callback runs either way.
                            if (includeTargetFragment) {
                                LayaManageActivityWrapper.super.pop();
                            }
                            if (afterPopTransactionRunnable != null) {
                                afterPopTransactionRunnable.run();
                            }
                        } else {
                            // Stops at a root page even if the target never appeared, and still
                            // runs the callback.
                            if (CheckPageUtil.instanceOfRoot(getTopFragment())) {
                                if (afterPopTransactionRunnable != null) {
                                    afterPopTransactionRunnable.run();
                                }
                            } else {
                                // Each further step goes through enhancedTransaction again, and
                                // the cloud animation is dispersed after each step.
                                popTo(targetFragmentClass, includeTargetFragment, afterPopTransactionRunnable);
                                disperseCloudAnim();
                            }
                        }
                    }
                });

            }
        });

    }

    @Override
    public void pop() {
        removeAllMask();
        // Must run before any pop, because it reads the fragment below the current top.
        int checkResult = checkPopAction();
        // Laya is hidden by default; only case 3 shows it again before popping back to the vase.
        setLayaVisible(false);
        switch (checkResult) {
            case 1:
                // Case 1 delays the pop until the progress cloud animation ends, then posts
                // reload_laya_call_key on RxBus.
                enterProgressCloudAnim(new LottieAnimationActivity.AnimatorListener() {
                    @Override
                    public void endAnimation() {
                        LayaManageActivityWrapper.super.pop();
                        RxBus.getDefault().post("", "reload_laya_call_key");
                    }
                });
                break;
            // Falls through into the plain pop after making Laya visible.
            case 3:
                setLayaVisible(true);
            case 0:
            default:
                super.pop();
                disperseCloudAnim();
                break;
        }
    }

    /**
     * Detaches every mask view and notifies each mask, then empties the list.
     */
    public synchronized void removeAllMask() {
        if (mMaskContent == null || mILayaMasks == null) return;
        for (ILayaMask layaMask : mILayaMasks) {
            mMaskContent.removeView(layaMask.getMask());
            layaMask.onDismissMask();
        }
        mILayaMasks.clear();
    }

    /**
     * 默认无动画
     */
    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultNoAnimator();
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        if (isInMultiWindowMode) {
            KlzzToastUtils.show("应用不支持分屏哦,建议退出分屏功能");
        }
    }

    @Log
    @Override
    public void addMask(ILayaMask layaMask) {
        // Nothing happens unless a container has been set.
        if (checkMask()) {
            layaMask.bind(this);
            View maskView = layaMask.getMask();
            // A mask that is already showing, or whose view is attached anywhere, is refused with
            // a warning, so a view is never added twice.
            if (!layaMask.isShow() && !maskView.isAttachedToWindow()) {
                if (layaMask.isSingle()) {
                    // A single mask is refused when a tracked mask's class is the new mask's class
                    // or a superclass of it.
                    for (ILayaMask tLayaMask : mILayaMasks) {
                        if (tLayaMask.getClass().isInstance(layaMask)) {
                            KlzzLogWriter.w("mask.isSingle(),已有相同mask");
                            return;
                        }
                    }
                }
                // Tracked before its view is added, so removeAllMask can find it later.
                mILayaMasks.add(layaMask);
                mMaskContent.addView(maskView);
                layaMask.onShowMask();
            } else {
                KlzzLogWriter.w("mask已在显示中或被添加过", false);
            }
        }
    }

    @Log
    @Override
    public void removeMask(ILayaMask layaMask) {
        if (checkMask()) {
            // Also runs for a mask that was never added: the list is left unchanged, but
            // onDismissMask is still called.
            mILayaMasks.remove(layaMask);
            mMaskContent.removeView(layaMask.getMask());
            layaMask.onDismissMask();
        }
    }

}
