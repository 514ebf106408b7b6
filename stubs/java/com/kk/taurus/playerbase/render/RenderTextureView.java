// Stand-in for PlayerBase (com.kk.taurus.playerbase): a TextureView render.
package com.kk.taurus.playerbase.render;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;

public class RenderTextureView extends TextureView implements IRender {
    public RenderTextureView(Context context) {
        this(context, null);
    }

    public RenderTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View getRenderView() {
        return this;
    }
}
