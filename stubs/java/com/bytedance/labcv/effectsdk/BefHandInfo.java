// Stand-in for the ByteDance effect SDK (labcv effectsdk): a hand detection result (the stand-in detects none).
package com.bytedance.labcv.effectsdk;

public class BefHandInfo {
}
