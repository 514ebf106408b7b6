// Stand-in for the Laya (Conch) runtime: the plug-in: options, the page's address, and the view the page is shown
// in (a layout holding the canvas). No script engine runs; the page's part is played by calling
// the JS bridge (com.fendadex.js.JSCommonAPI) with the messages the page would send.
package layaair.game.Market;

import android.content.Context;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import layaair.game.IMarket;
import layaair.game.browser.ConchJNI;
import layaair.game.conch.LayaConch5;

public class GameEngine implements IMarket.IPlugin {
    private final Context context;
    private final Map<String, String> options = new HashMap<>();
    private IMarket.IPluginRuntimeProxy runtimeProxy;
    private LayaConch5 conch;

    public GameEngine(Context context) {
        this.context = context;
    }

    public IMarket.IPluginRuntimeProxy getRuntimeProxy() {
        return runtimeProxy;
    }

    @Override
    public void game_plugin_set_runtime_proxy(IMarket.IPluginRuntimeProxy proxy) {
        runtimeProxy = proxy;
    }

    @Override
    public void game_plugin_set_option(String key, String value) {
        options.put(key, value);
    }

    @Override
    public void game_plugin_init(int threadMode) {
        conch = createConch();
        String url = options.get("gameUrl");
        conch.setGameUrl(url);
        ConchJNI.configSetURL(url);
        conch.PlatformInitOK(0);
    }

    /** The app's own conch class (Market.ExpLayaConch5) when it is there, else the plain one. */
    private LayaConch5 createConch() {
        try {
            return (LayaConch5) Class.forName("layaair.game.Market.ExpLayaConch5")
                    .getConstructor(Context.class).newInstance(context);
        } catch (ReflectiveOperationException e) {
            return new LayaConch5(context);
        }
    }

    @Override
    public View game_plugin_get_view() {
        return conch != null ? conch.m_pAbsLayout : null;
    }

    @Override
    public void game_plugin_onPause() {
        if (conch != null) {
            conch.onPause();
        }
    }

    @Override
    public void game_plugin_onResume() {
        if (conch != null) {
            conch.onResume();
        }
    }

    @Override
    public void game_plugin_onStop() {
    }

    @Override
    public void game_plugin_onDestory() {
        if (conch != null) {
            conch.onDestroy();
            conch = null;
        }
    }
}
