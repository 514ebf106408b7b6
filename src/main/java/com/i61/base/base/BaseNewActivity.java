/*
 * Base activity that inflates the layout id a subclass gives and offers add, hide and show helpers
 * for fragments. Each helper builds and commits its own transaction through commitCompat.
 * commitCompat skips the commit while the activity is finishing, and it catches any Exception or
 * Error the commit throws and prints its stack trace instead.
 */
package com.i61.base.base;

import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.i61.base.mvp.IPresenter;

public abstract class BaseNewActivity<P extends IPresenter> extends BaseActivity<P> {

    private void commitCompat(FragmentTransaction transaction) {
        try {
            if (isFinishing()) {
                return;
            }
            // commit schedules the change for later on the main thread rather than running it at
            // once.
            transaction.commit();
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }

    public void addFragment(int containId, Fragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(containId, fragment);
        commitCompat(fragmentTransaction);
    }

    public void hideFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.hide(fragment);
        commitCompat(fragmentTransaction);
    }

    public abstract int getLayoutId();

    @Override
    protected View initRootView() {
        // Inflated without a parent view, so layout attributes on the root are not resolved at
        // this point.
        return LayoutInflater.from(this).inflate(getLayoutId(), null, false);
    }

    @Override
    protected void initView() {
    }

    public void showFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.show(fragment);
        commitCompat(fragmentTransaction);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
    }
}
