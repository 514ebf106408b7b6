/*
 * Controls the cloud transition animation: entering, plain or with progress, and ending take
 * listeners, while the two disperse calls take none.
 */
package com.fendadex.obberen.pad.ui.laya2;

import com.fendadex.obberen.pad.ui.LottieAnimationActivity;

public interface ILottiePlayer {
    void enterCloudAnim(LottieAnimationActivity.AnimatorListener listener);

    void enterProgressCloudAnim(LottieAnimationActivity.AnimatorListener listener);

    void endCloudAnim(LottieAnimationActivity.AnimatorListener listener);

    void disperseCloudAnimFromEnter();

    void disperseCloudAnim();
}
