/*
 * A GLTextureView that renders the engine through an OpenGL ES 3.0 CanvasRenderer and maps touches
 * from screen space into the engine's fixed render resolution. Touches go to a TouchScaleFilter.
 * setFixedSize sets the filter's scale factors from the fixed size and the physical display size,
 * and gives the inverse factors to the engine's edit box. A static flag decides whether touch
 * events are reported as consumed.
 */
package layaair.game.browser;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.os.Build;
import android.util.Log;
import android.view.Choreographer;
import android.view.MotionEvent;

import javax.microedition.khronos.egl.EGL10;

import layaair.game.conch.LayaConch5;

public class ConchTextureCanvas extends GLTextureView
{
	static String TAG = "MainCanvas";
	protected boolean m_bReleasing = false;
    private CanvasRenderer render;
	public TouchScaleFilter m_TouchFilter = new TouchScaleFilter();
    private Choreographer mChoreographer = null;

    //添加屏幕物理分辨率
    public int m_nDisplayWidth = 0;
    public int m_nDisplayHeight = 0;

    public int m_nFixedWidth = 0;
    public int m_nFixedHeight = 0;
	
	private static boolean sConsumeTouchEvent = true;

    /**
     * Returns the packed GLES version, with the major in the high 16 bits; a value of 0 means none
     * was declared and is treated as 0x10000, which is 1.0.
     */
    private static int getVersionFromActivityManager(Context ctx) {
        ActivityManager am =
                (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        ConfigurationInfo info = am.getDeviceConfigurationInfo();
        int reqGlEsVer = info.reqGlEsVersion;
        if (reqGlEsVer == 0) { // no GLES version specified
            reqGlEsVer = 0x10000; // use 1.0
        }
        return reqGlEsVer;
    }

    public static boolean getConsumeTouchEvent()
	{
		return sConsumeTouchEvent;
	}
    private static void checkEglError(String prompt, EGL10 egl) {
        int error;
        // eglGetError returns one pending error per call, so the loop runs until EGL_SUCCESS and
        // logs every queued error.
        while ((error = egl.eglGetError()) != EGL10.EGL_SUCCESS) {
            Log.e(TAG, String.format("%s: EGL error: 0x%x", prompt, error));
        }
    }

    /**
     * For example, 0x30000 gives 3.
     */
    private static int getMajorVersion(int combinedVer) {
        return combinedVer >> 16;
    }
    public ConchTextureCanvas(Context ctx) {
        super(ctx);
        init(true, 24, 8);
        setOpaque(false);
	}
	
	public static void setConsumeTouchEvent(boolean consume)
	{
		sConsumeTouchEvent = consume;
	}
	public void destory(){
		m_TouchFilter=null;
	}
	
	private void init(boolean translucent, int depthSize, int stencilSize) {

        setVersion(GLVersion.OpenGLES30);
        render = new CanvasRenderer();
        // The renderer gets its back-reference to this view before it is installed.
        render.canvas = this;
        setRenderer(render);
    }

    @Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

    @Override
	public boolean onTouchEvent(final MotionEvent event){
		// While releasing, the event skips both the base handling and the touch filter, but the
		// same consume result is still returned.
		if(m_bReleasing)
			return sConsumeTouchEvent;
		super.onTouchEvent(event);
		if(event!=null)
			m_TouchFilter.processTouchEvent(event);
		return sConsumeTouchEvent;
	}
	public void setFixedSize(int wid, int hgt)
	{
		Log.i(TAG, "setFixedSize " + wid + "," + hgt + ",scr:" + m_nDisplayWidth + "," + m_nDisplayHeight);
		// A non-positive size returns early and leaves the previous scale factors and fixed size
		// in place.
		if (wid <= 0 || hgt <= 0)
			return;

        int nVersion = Build.VERSION.SDK_INT;
        // The default buffer size of the surface texture is set only on API level 15 and above.
        if(nVersion >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
		{
            getSurfaceTexture().setDefaultBufferSize(wid, hgt);
		}

		// Using max and min makes the result the same whichever display side is reported as width.
		// For example, in landscape with a 1920x1080 display and a fixed size of 1280x720, both
		// scales are 0.667 and the edit box inverses are 1.5. An orientation mismatch is only
		// logged, and the computation still goes on.
		if (LayaConch5.ms_layaConche.getHorizontalScreen())
		{
			if (wid < hgt)
			{
				Log.e(TAG, "setFixedSize error! screen orientation = landscape  w should bigger than h");
			}
			m_TouchFilter.scaleX = (float) wid / Math.max(m_nDisplayWidth, m_nDisplayHeight);
			m_TouchFilter.scaleY = (float) hgt / Math.min(m_nDisplayWidth, m_nDisplayHeight);
		}
		else
		{
			if (wid > hgt)
			{
				Log.e(TAG, "setFixedSize error! screen orientation = portrait  w should less than h");
			}
			m_TouchFilter.scaleX = (float) wid / Math.min(m_nDisplayWidth, m_nDisplayHeight);
			m_TouchFilter.scaleY = (float) hgt / Math.max(m_nDisplayWidth, m_nDisplayHeight);
		}
		LayaConch5.ms_layaConche.m_pEditBox.invScaleX = 1.0f / m_TouchFilter.scaleX;
		LayaConch5.ms_layaConche.m_pEditBox.invScaleY = 1.0f / m_TouchFilter.scaleY;

        this.m_nFixedWidth = wid;
        this.m_nFixedHeight = hgt;
	}

    public void captureScreen(){
        // Does nothing until init has created the renderer.
        if(render!=null){
            render.captureScreen();
        }
    }
	
}
