// Stand-in for the Laya (Conch) runtime: draws frames into its canvas; a capture takes the canvas' current bitmap.
package layaair.game.browser;

import android.graphics.Bitmap;

public class CanvasRenderer {
    public GLTextureView canvas;
    public Bitmap lastCapture;

    public void captureScreen() {
        if (canvas != null && canvas.isAvailable()) {
            lastCapture = canvas.getBitmap();
        }
    }
}
