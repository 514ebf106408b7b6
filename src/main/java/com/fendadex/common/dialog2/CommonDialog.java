/*
 * A base class for dialogs that hosts a BaseDialog inside a CommonDialogFragment and receives the
 * fragment's lifecycle through DialogFragmentLiftListener callbacks. The constructor gives the
 * fragment a factory that calls initDialog. initDialog builds the dialog once, from the context
 * wrapped in onAttach, then runs initView, setMore and afterInit in that order. show() hands the
 * fragment to the FragmentManager, and onResume runs afterShow once per show cycle. dismiss()
 * closes the fragment, notifies the listeners and resets the flags so the cycle can repeat. View
 * models come from a provider built on the fragment the first time one is requested.
 */
package com.fendadex.common.dialog2;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.fendadex.common.aop.Log;
import com.fendadex.common.function.AutoSizeContextWrapper;
import com.fendadex.common.viewmodel.BaseViewModelProvider;

import java.util.ArrayList;
import java.util.List;

public abstract class CommonDialog extends CommonDialogFragment.DialogFragmentLiftListener {

  protected BaseDialog mBaseDialog;
  protected CommonDialogFragment mDialogFragment;
  protected FragmentManager mManager;
  /**
   * Set once initDialog has built the dialog and never reset, so every later factory call returns
   * the same BaseDialog.
   */
  private boolean mIsInit;
  /**
   * onResume sets mHasShowed and show() sets mShowRequested; either flag lets dismiss() close the
   * fragment and notify listeners.
   */
  private boolean mHasShowed;
  private boolean mShowRequested;
  private int mStyle;
  private ViewModelProvider mModelProvider;
  private List<OnDismissListener> mDismissListeners;
  /**
   * The wrapped context from onAttach; it is null until the fragment attaches.
   */
  private Context mContextTrans;

  public CommonDialog(FragmentManager manager) {
    this(manager, 0, null);
  }

  public CommonDialog(FragmentManager manager, int style) {
    this(manager, style, null);
  }

  /**
   * @deprecated ContextWarpper 不可用 {@link #CommonDialog(FragmentManager)} newInstance()（可能失败）
   */
  @Deprecated
  public CommonDialog(Context context, FragmentManager manager) {
    this(manager, 0, null);
  }

  /**
   * @deprecated ContextWarpper 不可用 {@link #CommonDialog(FragmentManager, int)}
   */
  @Deprecated
  public CommonDialog(Context context, FragmentManager manager, int style) {
    this(manager, style, null);
  }

  /**
   * @deprecated 四个参数构造器以开头两个参数为用
   */
  @Deprecated
  public CommonDialog(FragmentManager manager, CommonDialogFragment.OnDialogCancelListener cancelListener) {
    this(manager, 0, cancelListener);
  }

  @Deprecated
  public CommonDialog(FragmentManager manager, int style,
    CommonDialogFragment.OnDialogCancelListener cancelListener) {
    mManager = manager;
    mStyle = style;

    // The lambda ignores its context argument and builds from mContextTrans; false and
    // cancelListener go to the fragment unchanged.
    mDialogFragment = CommonDialogFragment.newInstance(context -> initDialog(), false, cancelListener);

    mDialogFragment.setLiftListener(this);
  }

  private ViewModelProvider checkAndInitModelProvider() {
    // Built on first use by initViewModelProvider, which subclasses may override.
    if (mModelProvider == null) mModelProvider = initViewModelProvider();
    return mModelProvider;
  }

  private BaseDialog initDialog() {
    // Because of this guard, the subclass hooks run only once per CommonDialog instance.
    if (!mIsInit) {
      mBaseDialog = new BaseDialog(mContextTrans, mStyle);
      // mInflate must be assigned before setContainerView, which ignores a null view.
      mInflate = initView(mContextTrans);
      mBaseDialog.setContainerView(mInflate);
      setMore(mBaseDialog);
      afterInit();
      mIsInit = true;
    }
    return mBaseDialog;
  }

  /**
   * 在view初始化后调用 该接口不会被调用多次
   */
  protected abstract void afterInit();

  protected void afterShow() {

  }

  public void addOnDismissListener(OnDismissListener listener) {
    if (mDismissListeners == null) mDismissListeners = new ArrayList<>();
    // Duplicates are not filtered, so a listener added twice is notified twice.
    mDismissListeners.add(listener);
  }

  @Override
  protected void onActivityCreated() {
  }

  public void dismiss() {
    // Listeners fire only after show() was called or onResume() has marked the dialog shown.
    // Otherwise dismiss() just resets the flags.
    if (mHasShowed || mShowRequested) {
      // If the host state is already saved, the fragment is dismissed allowing state loss.
      try {
        if (mDialogFragment != null) {
          mDialogFragment.dismissAllowingStateLoss();
        }
      } catch (IllegalStateException ex) {
      }

      // Listeners run even when dismissing the fragment threw, in the order they were added; null
      // entries are skipped.
      if (mDismissListeners != null) {
        for (OnDismissListener dismissListener : mDismissListeners) {
          if (dismissListener != null) dismissListener.onDismiss(this);
        }
      }
    }
    // Resetting both flags lets the next show() and onResume run afterShow again.
    mHasShowed = false;
    mShowRequested = false;
  }

  protected int dp2px(float value) {
    return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
      getContext().getResources().getDisplayMetrics());
  }

  protected Context getContext() {
    // Before onAttach, the fragment's own context is used instead of the wrapped one.
    return mContextTrans == null ? mDialogFragment.getContext() : mContextTrans;
  }

  public BaseDialog getCoreDialog() {
    return mBaseDialog;
  }

  public DialogFragment getDialogFragment() {
    return mDialogFragment;
  }

  protected <T extends ViewModel> T getViewModel(Class<T> modelClass) {
    return checkAndInitModelProvider().get(modelClass);
  }

  protected ViewModelProvider getViewModelProvider() {
    return checkAndInitModelProvider();
  }

  protected ViewModelProvider initViewModelProvider() {
    return new BaseViewModelProvider(mDialogFragment);
  }

  protected abstract View initView(Context context);

  public boolean isShowing() {
    // Before initDialog has run there is no dialog, so this reports false.
    if (mBaseDialog != null) {
      return mBaseDialog.isShowing();
    }
    return false;
  }

  protected abstract void setMore(BaseDialog baseDialog);


  @Override
  public void onAttach(Context context) {
    // Subclasses can override transformContext to use a different wrapper.
    mContextTrans = transformContext(context);
  }

  @Override
  public void onDetach() {
    super.onDetach();
  }

  @Override
  protected void onResume() {
    // Later resumes in the same show cycle, such as returning from the background, skip afterShow.
    if (!mHasShowed) {
      afterShow();
      mHasShowed = true;
    }
  }

  protected View mInflate;

  public void setAnimStyle(int resId) {
    if (mBaseDialog != null) mBaseDialog.setAnimStyle(resId);
  }

  public void setCancelable(boolean val) {
    mDialogFragment.setCancelable(val);
  }

  /**
   * @see CommonDialog#addOnDismissListener(OnDismissListener)
   */
  public void setOnDismissListener(OnDismissListener dismissListener) {
    addOnDismissListener(dismissListener);
  }

  @Log
  public void show() {
    // The fragment's tag is the subclass's simple name.
    mDialogFragment.show(mManager, getClass().getSimpleName());
    // Set as soon as the transaction is scheduled, so dismiss() acts even before onResume has run.
    mShowRequested = true;
  }

  protected int sp2px(float value) {
    // Uses the scaled density, so the result follows the user's font-size setting and is truncated
    // to int.
    return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getContext().getResources().getDisplayMetrics());
  }

  protected Context transformContext(Context context) {
    return new AutoSizeContextWrapper(context);
  }

  public interface OnDismissListener {
    void onDismiss(CommonDialog commonDialog);
  }
}
