/*
 * Base fragment that passes cloud animation calls on to its host activity and also shows a wait
 * dialog. Animation calls go to the activity when it implements ILottiePlayer, or to a no-op
 * player when no activity is bound. The dialog and a handler are created on the first show.
 * Dismissal can run at once or be posted with a delay, and a later show cancels a pending delayed
 * dismissal.
 */
package com.fendadex.obberen.pad.ui.laya2;

import android.os.Handler;
import android.os.Message;

import com.i61.module.log.LogUtil;
import com.fendadex.common.base.CommonActivity;
import com.fendadex.common.base.CommonFragment;
import com.fendadex.common.dialog.BaseDialog;
import com.fendadex.obberen.pad.ui.LottieAnimationActivity;
import com.fendadex.obberen.pad.ui.dialog.WaitDialog;

import java.lang.ref.SoftReference;

public abstract class LottieAnimationFragment<T extends CommonActivity> extends CommonFragment<T>
    implements ILottiePlayer {
  private BaseDialog mLeeDiDialog;
  private final String TAG = "LottieAnimationFragment";

  /**
   * Fails loudly when the bound activity lacks ILottiePlayer; with no activity it returns a new
   * empty player per call, which ends any listener immediately.
   */
  private ILottiePlayer getLottiePlayer() throws RuntimeException {
    CommonActivity activity = getBindingActivity();
    if (activity instanceof ILottiePlayer) {
      return (ILottiePlayer) activity;
    } else if (activity != null) {
      throw new RuntimeException(activity.getClass().getSimpleName() + " activity must impl ILottiePlayer!");
    } else {
      return new LottiePlayEmptyImpl();
    }
  }

  @Override
  public void enterCloudAnim(LottieAnimationActivity.AnimatorListener animatorListener) {
    LogUtil.d(TAG, "enterCloudAnim");
    getLottiePlayer().enterCloudAnim(animatorListener);
  }

  @Override
  public void enterProgressCloudAnim(LottieAnimationActivity.AnimatorListener animatorListener) {
    getLottiePlayer().enterProgressCloudAnim(animatorListener);
  }

  @Override
  public void endCloudAnim(LottieAnimationActivity.AnimatorListener animatorListener) {
    LogUtil.d(TAG, "endCloudAnim");
    getLottiePlayer().endCloudAnim(animatorListener);
  }

  @Override
  public void disperseCloudAnim() {
    getLottiePlayer().disperseCloudAnim();
  }

  @Override
  public void disperseCloudAnimFromEnter() {
    getLottiePlayer().disperseCloudAnimFromEnter();
  }

  public void showLeeDiLoadingDialog() {
    LogUtil.d(TAG, "showLeeDiLoadingDialog");
    // The first call creates both the handler and the dialog; later calls only reshow the dialog
    // if it is hidden.
    if (mLeeDiDialog == null) {
      mHandler = new LoadingHandler(this);
      mLeeDiDialog = new WaitDialog.Builder(_mActivity).show();
    } else if (!mLeeDiDialog.isShowing()) {
      mLeeDiDialog.show();
    }
    // Cancels a pending posted dismissal: for example, a dismiss posted at 0 ms followed by a show
    // at 50 ms leaves the dialog visible.
    mHandler.removeMessages(888);
  }

  private LoadingHandler mHandler;

  public void dismissLeeDiLoadingDialogPost() {
    LogUtil.d(TAG, "dismissLeeDiLoadingDialogPost");
    if (mHandler != null) {
      // The handler exists only after the first show, so posting before that does nothing;
      // otherwise dismissal runs after 100 ms.
      mHandler.sendEmptyMessageDelayed(888, 100);
    }
  }

  public static class LoadingHandler extends Handler {

    /**
     * Held softly so a pending message does not keep the fragment strongly reachable; a cleared
     * reference drops the message.
     */
    private final SoftReference<LottieAnimationFragment> mFragment;

    public LoadingHandler(LottieAnimationFragment fragment) {
      mFragment = new SoftReference<>(fragment);
    }

    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      if(msg.what==888){
        LottieAnimationFragment fragment = mFragment.get();
        if(fragment!=null){
          fragment.dismissLeeDiLoadingDialog();
        }
      }
    }
  }

  public void dismissLeeDiLoadingDialog() {
    LogUtil.d(TAG, "dismissLeeDiLoadingDialog");
    // Dismisses only when the dialog is showing, has a window with a window manager, and the
    // activity is not finishing; an IllegalArgumentException from dismiss is logged, not rethrown.
    if (mLeeDiDialog != null && mLeeDiDialog.isShowing() && mLeeDiDialog.getWindow() != null
        && mLeeDiDialog.getWindow().getWindowManager() != null && !_mActivity.isFinishing()) {
      try {
        mLeeDiDialog.dismiss();
      } catch (IllegalArgumentException e) {
        LogUtil.e(TAG, "dismissLeeDiLoadingDialogPost" + e);
      }
    }
  }
}
