// Stand-in for the Laya (Conch) runtime: calls from native code into the page's script objects; each call is kept
// in order as "method(argument)" so a run can show what the page received.
package layaair.game.browser;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ExportJavaFunction {
    public static volatile int m_nState = 0;
    public static final List<String> calls = new CopyOnWriteArrayList<>();

    public static void CallBackToJS(Object target, String method, Object arg) {
        if (target != null) {
            calls.add(method + "(" + arg + ")");
        }
    }
}
