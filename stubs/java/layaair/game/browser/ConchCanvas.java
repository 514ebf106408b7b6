// Stand-in for the Laya (Conch) runtime: the SurfaceView canvas; only its touch switch is used.
package layaair.game.browser;

public class ConchCanvas {
    private static boolean sConsumeTouchEvent = true;

    public static void setConsumeTouchEvent(boolean consume) {
        sConsumeTouchEvent = consume;
    }

    public static boolean getConsumeTouchEvent() {
        return sConsumeTouchEvent;
    }
}
