// Stand-in for the Laya (Conch) runtime (eldetia.game): the SurfaceView canvas; only its touch switch is used.
package eldetia.game.browser;

public class ConchCanvas {
    private static boolean sConsumeTouchEvent = true;

    public static void setConsumeTouchEvent(boolean consume) {
        sConsumeTouchEvent = consume;
    }

    public static boolean getConsumeTouchEvent() {
        return sConsumeTouchEvent;
    }
}
