// Stand-in for the Laya (Conch) runtime: scales touches from the screen to the canvas' fixed size.
package layaair.game.browser;

import android.view.MotionEvent;

public class TouchScaleFilter {
    public float scaleX = 1f;
    public float scaleY = 1f;

    public void processTouchEvent(MotionEvent event) {
        event.setLocation(event.getX() * scaleX, event.getY() * scaleY);
    }
}
