// Stand-in for the Laya (Conch) runtime: the engine's host side: the page's layout and canvas, its address, the
// edit box scale, and script errors.
package layaair.game.conch;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsoluteLayout;

import layaair.game.browser.ConchJNI;
import layaair.game.browser.GLTextureView;
import layaair.game.browser.ExportJavaFunction;

public class LayaConch5 implements View.OnKeyListener {
    public static LayaConch5 ms_layaConche;

    protected final Context m_pContext;
    public AbsoluteLayout m_pAbsLayout;
    public GLTextureView m_pCavans;
    public EditBox m_pEditBox = new EditBox();
    private String gameUrl;

    public LayaConch5(Context ctx) {
        m_pContext = ctx;
        m_pAbsLayout = new AbsoluteLayout(ctx);
        ms_layaConche = this;
    }

    public void setGameUrl(String url) {
        gameUrl = url;
    }

    public String getGameUrl() {
        return gameUrl;
    }

    public boolean getHorizontalScreen() {
        return m_pContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** The platform is ready: the canvas is laid in the layout and the page counts as loaded. */
    public void PlatformInitOK(int flag) {
        m_pCavans = createCanvas();
        m_pAbsLayout.addView(m_pCavans, new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT,
                AbsoluteLayout.LayoutParams.MATCH_PARENT, 0, 0));
        m_pCavans.setOnKeyListener(this);
        ExportJavaFunction.m_nState = 1;
    }

    /** The runtime's texture canvas (browser.ConchTextureCanvas) when it is there, else a plain one. */
    private GLTextureView createCanvas() {
        try {
            return (GLTextureView) Class.forName("layaair.game.browser.ConchTextureCanvas")
                    .getConstructor(Context.class).newInstance(m_pContext);
        } catch (ReflectiveOperationException e) {
            return new GLTextureView(m_pContext);
        }
    }

    /** A script error of the page. */
    public void alertJS(String url, String info, int lineNumber) {
        Log.e("LayaConch5", url + ":" + lineNumber + " " + info);
    }

    public void onPause() {
        if (m_pCavans != null) {
            m_pCavans.onPause();
        }
    }

    public void onResume() {
        if (m_pCavans != null) {
            m_pCavans.onResume();
        }
    }

    public void onDestroy() {
        m_pAbsLayout.removeAllViews();
        m_pCavans = null;
        ExportJavaFunction.m_nState = 0;
        ConchJNI.configSetURL(null);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return false;
    }

    public static class EditBox {
        public float invScaleX = 1f;
        public float invScaleY = 1f;
    }
}
