// Stand-in for PlayerBase (com.kk.taurus.playerbase): a SurfaceView render.
package com.kk.taurus.playerbase.render;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;

public class RenderSurfaceView extends SurfaceView implements IRender {
    public RenderSurfaceView(Context context) {
        this(context, null);
    }

    public RenderSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View getRenderView() {
        return this;
    }
}
