// Stand-in for the Egret native runtime (EgretNativeAndroid): no game engine runs; it holds the game view, the
// named external interfaces the game would call (see callback of each) and records what native sends to the game.
package org.egret.egretnativeandroid;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.widget.FrameLayout;

import org.egret.runtime.launcherInterface.INativePlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EgretNativeAndroid {

    public final Config config = new Config();

    private final Context context;
    private final Map<String, INativePlayer.INativeInterface> externalInterfaces = new HashMap<>();
    private final List<String[]> sentToGame = new ArrayList<>();
    private FrameLayout rootFrameLayout;
    private String url;

    public EgretNativeAndroid(Context context) {
        this.context = context;
    }

    /**
     * The stand-in renders nothing, so it needs no OpenGL ES version.
     */
    public boolean checkGlEsVersion() {
        return true;
    }

    /**
     * Makes the game view (a container holding the game's surface) for the game at url.
     */
    public boolean initialize(String url) {
        if (url == null || url.isEmpty()) {
            return false;
        }
        this.url = url;
        rootFrameLayout = new FrameLayout(context);
        FrameLayout container = new FrameLayout(context);
        container.addView(new GameSurfaceView(context));
        rootFrameLayout.addView(container);
        return true;
    }

    public FrameLayout getRootFrameLayout() {
        return rootFrameLayout;
    }

    public String getUrl() {
        return url;
    }

    public void setExternalInterface(String name, INativePlayer.INativeInterface callback) {
        if (callback == null) {
            externalInterfaces.remove(name);
        } else {
            externalInterfaces.put(name, callback);
        }
    }

    /**
     * Game to native: what the game's ExternalInterface.call(name, message) delivers; false when
     * native set no interface under that name.
     */
    public boolean jsCall(String name, String message) {
        INativePlayer.INativeInterface callback = externalInterfaces.get(name);
        if (callback == null) {
            return false;
        }
        callback.callback(message);
        return true;
    }

    /**
     * Native to game: recorded, in order, as {name, message}.
     */
    public void callExternalInterface(String name, String message) {
        sentToGame.add(new String[]{name, message});
    }

    public List<String[]> getSentToGame() {
        return sentToGame;
    }

    public void pause() {
    }

    public void resume() {
    }

    public void exitGame() {
        externalInterfaces.clear();
    }

    public static class Config {
        public boolean showFPS;
        public long fpsLogTime;
        public boolean disableNativeRender;
        public boolean clearCache;
        public long loadingTimeout;
        public boolean immersiveMode;
        public boolean useCutout;
        public boolean transparentGameView;
        public String preloadPath;
    }

    /**
     * The game's surface; with no renderer there is no GL thread to pause or resume.
     */
    private static class GameSurfaceView extends GLSurfaceView {
        GameSurfaceView(Context context) {
            super(context);
        }

        @Override
        public void onPause() {
        }

        @Override
        public void onResume() {
        }
    }
}
