/*
 * Forwards most Laya control calls to the host activity, which must implement ILayaController, and
 * ties Laya pause, resume and shutdown to the fragment's lifecycle and visibility callbacks. While
 * the fragment is inactive, every forwarded call goes to an empty controller instead of the host.
 * The launch provider is built lazily by the subclass and cleared on each init, so the next
 * request builds a fresh one. onAttach has to run before any forwarded call, since it supplies the
 * host controller.
 */
package com.fendadex.obberen.pad.ui.laya2;

import android.content.Context;

import androidx.annotation.NonNull;

import com.fendadex.common.aop.Log;
import com.fendadex.obberen.pad.base.LayaManageActivity;
import com.fendadex.obberen.pad.common.layalaunchdata.BaseLayaLaunchProvider;
import com.fendadex.obberen.pad.utils.system.LayaPopAssistor;

public abstract class LayaManagerFragment extends LottieAnimationFragment<ContainerActivity>
    implements ILayaController, ILayaVase {
  private static final String TAG = "LayaManagerFragment";
  /**
   * Set only in onAttach from the host context; it is null until then.
   */
  private ILayaController mLayaController;
  /**
   * Receives forwarded calls while mActive is false; it is built with this fragment.
   */
  private ILayaController mEmptyLayaController = new LayaControllerEmptyImpl(this);
  private BaseLayaLaunchProvider mLaunchProvider;
  /**
   * Starts true; initLaya() and callReloadLaya() set it back to true before calling the
   * controller.
   */
  private boolean mActive = true;

  /**
   * Every forwarded call goes through here: the host controller when active, the empty controller
   * otherwise.
   */
  private ILayaController getLayaController() {
    if (mActive) {
      return mLayaController;
    } else {
      return mEmptyLayaController;
    }
  }

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    // Attaching to a context that is not an ILayaController fails at once, so later calls can rely
    // on a host controller.
    if (context instanceof ILayaController) {
      mLayaController = (ILayaController) context;
    } else {
      throw new RuntimeException(context.getClass().getSimpleName() + " must implements ILayaController!");
    }
  }

  @Override
  public final boolean isLayaEnable() {
    return getLayaController().isLayaEnable();
  }

  @Override
  public void addMask(ILayaMask mask) {
    getLayaController().addMask(mask);
  }

  @Override
  public void onShutDownSucceed() {
    getLayaController().onShutDownSucceed();
  }

  @Override
  public void refreshLayaShadowLocation() {
    getLayaController().refreshLayaShadowLocation();
  }

  @Override
  public void saveShutDownMsg(LayaManageActivity.ShutDownMsg shutDownMsg) {
    getLayaController().saveShutDownMsg(shutDownMsg);
  }

  @Override
  public void removeMask(ILayaMask mask) {
    getLayaController().removeMask(mask);
  }

  @Log(tag = TAG)
  @Override
  public void callExitPage() {
    getLayaController().callExitPage();
  }

  @Override
  public final LayaState getLayaState() {
    return getLayaController().getLayaState();
  }

  @Override
  public boolean needFixSize() {
    return false;
  }

  @Override
  public void onInit() {
    // Clearing the cached provider makes the next getLauncherProvider call ask
    // initLauncherProvider again.
    mLaunchProvider = null;
  }

  @Override
  public final BaseLayaLaunchProvider getLauncherProvider() {
    // Built once and cached; if initLauncherProvider returns null, it is asked again on every
    // call.
    if (mLaunchProvider == null) {
      mLaunchProvider = initLauncherProvider();
    }
    return mLaunchProvider;
  }

  /**
   * 初始化LayaLauncherProvider
   */
  protected abstract BaseLayaLaunchProvider initLauncherProvider();

  @Log(tag = TAG)
  @Override
  public void onCanExit() {
    // When LayaPopAssistor reports that exit is handled elsewhere, nothing is popped here.
    if(LayaPopAssistor.isOnCanExitControlled()){
      return;
    }
    ContainerActivity activity = getBindingActivity();
    // Prefers popping through the bound activity and falls back to the fragment's support delegate
    // when no activity is bound.
    if (activity != null) {
      activity.pop();
      return;
    }
    getSupportDelegate().pop();
  }

  @Log(tag = TAG)
  @Override
  public void setLayaVisible(boolean visible) {
    getLayaController().setLayaVisible(visible);
  }

  @Log(tag = TAG)
  @Override
  public void setActive(boolean active) {
    mActive = active;
  }

  @Override
  public boolean isActive() {
    return mActive;
  }

  @Log(tag = TAG)
  @Override
  public final void callReloadLaya(ILayaVase vase, boolean changeUrl) {
    // The controller always receives this fragment as the vase, whatever vase argument is passed.
    getLayaController().callReloadLaya(this, changeUrl);
  }

  public final void callReloadLaya() {
    // Reactivates first so the reload reaches the host controller rather than the empty one.
    setActive(true);
    callReloadLaya(this, false);
  }

  @Log(tag = TAG)
  public void initLaya() {
    setActive(true);
    initLaya(this);
  }

  @Log(tag = TAG)
  public void releaseLaya() {
  }

  @Override
  public void initLaya(ILayaVase vase) {
    // Drops the cached provider so this initialization works with a freshly built one.
    mLaunchProvider = null;
    getLayaController().initLaya(vase);
  }

  @Override
  public final void onShadowDestroy() {
    getLayaController().onShadowDestroy();
  }

  @Override
  public final void setCanPauseLaya(boolean paused) {
    getLayaController().setCanPauseLaya(paused);
  }

  @Override
  public final void pauseLaya() {
    getLayaController().pauseLaya();
  }

  @Override
  public final void resumeLaya() {
    getLayaController().resumeLaya();
  }

  /* Fragment LifeCycle */
  @Override
  public void onDestroy() {
    super.onDestroy();
    onShadowDestroy();
  }

  @Override
  public void onPause() {
    super.onPause();
    // Both onPause and onSupportInvisible pause Laya, so pauseLaya can run twice in a row; resume
    // has the same pairing.
    pauseLaya();
  }

  @Override
  public void onResume() {
    super.onResume();
    resumeLaya();
  }

  @Log
  @Override
  public void onSupportInvisible() {
    super.onSupportInvisible();
    pauseLaya();
  }

  @Log
  @Override
  public void onSupportVisible() {
    super.onSupportVisible();
    resumeLaya();
  }
}
