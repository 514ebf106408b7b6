// Stand-in for the Laya (Conch) runtime: the native bridge: the page's address and the scripts the app runs in it,
// kept in order so a run can show what the page was told.
package layaair.game.browser;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ConchJNI {
    public static final List<String> scripts = new CopyOnWriteArrayList<>();
    private static volatile String url;

    public static void configSetURL(String gameUrl) {
        url = gameUrl;
    }

    public static String getURL() {
        return url;
    }

    public static void RunJS(String js) {
        scripts.add(js);
    }
}
