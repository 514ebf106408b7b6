// Stand-in for the ByteDance effects demo helpers (labcv demo): where the SDK's models and licence would be unpacked (the app's files folder).
package com.bytedance.labcv.demo.core.v4;

import android.content.Context;

import java.io.File;

public class ResourceHelper {
    private final File root;

    public ResourceHelper(Context context) {
        root = new File(context.getFilesDir(), "labcv");
    }

    public String getModelPath(String model) {
        return new File(new File(root, "model"), model).getAbsolutePath();
    }

    public String getLicensePath() {
        return new File(new File(root, "license"), "labcv.licbag").getAbsolutePath();
    }
}
