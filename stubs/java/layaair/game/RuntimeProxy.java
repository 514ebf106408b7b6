// Stand-in for the Laya (Conch) runtime: what the engine asks of the host app: its cache folders.
package layaair.game;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class RuntimeProxy implements IMarket.IPluginRuntimeProxy {
    private final Context context;

    public RuntimeProxy(Context context) {
        this.context = context;
    }

    @Override
    public Object laya_get_value(String key) {
        if ("CacheDir".equals(key)) {
            return context.getCacheDir().getAbsolutePath();
        }
        if ("CacheDirInSdcard".equals(key)) {
            File dir = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ? context.getExternalCacheDir() : null;
            return dir != null ? dir.getAbsolutePath() : null;
        }
        return null;
    }
}
