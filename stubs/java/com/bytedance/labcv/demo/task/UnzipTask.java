// Stand-in for the ByteDance effects demo helpers (labcv demo): copies the effect resources from the
// app's assets into its files folder on a worker thread and reports the outcome on the main thread
// (false when the assets are not there, as on a host without the effect SDK's resources).
package com.bytedance.labcv.demo.task;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UnzipTask {
    private final IUnzipViewCallback callback;

    public interface IUnzipViewCallback {
        void onStartTask();

        void onEndTask(boolean result);

        Context getContext();
    }

    public UnzipTask(IUnzipViewCallback callback) {
        this.callback = callback;
    }

    public void execute(String... names) {
        callback.onStartTask();
        Context context = callback.getContext();
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            boolean result = true;
            for (String name : names) {
                result &= copy(context.getAssets(), name, new File(context.getFilesDir(), name));
            }
            boolean done = result;
            main.post(() -> callback.onEndTask(done));
        }, "unzip-task").start();
    }

    private static boolean copy(AssetManager assets, String path, File target) {
        try {
            String[] children = assets.list(path);
            if (children != null && children.length > 0) {
                target.mkdirs();
                boolean ok = true;
                for (String child : children) {
                    ok &= copy(assets, path + "/" + child, new File(target, child));
                }
                return ok;
            }
            try (InputStream in = assets.open(path); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
