// Stand-in for the Laya (Conch) runtime: a TextureView the engine draws in; no GL thread runs here.
package layaair.game.browser;

import android.content.Context;
import android.view.TextureView;

public class GLTextureView extends TextureView {
    private GLVersion version = GLVersion.OpenGLES20;
    private CanvasRenderer renderer;

    public GLTextureView(Context context) {
        super(context);
    }

    public void setVersion(GLVersion version) {
        this.version = version;
    }

    public void setRenderer(CanvasRenderer renderer) {
        this.renderer = renderer;
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
