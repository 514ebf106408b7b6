// Stand-in for Huawei HMS ML Kit: face analyzer (the detection model itself is not part of the stand-in).
package com.huawei.hms.mlsdk.face;

import com.huawei.hms.mlsdk.common.MLAnalyzer;

public class MLFaceAnalyzer extends MLAnalyzer<MLFace> {
    public MLFaceAnalyzer() {
    }
}
