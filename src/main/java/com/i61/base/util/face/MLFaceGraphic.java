package com.i61.base.util.face;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.huawei.hms.mlsdk.face.MLFace;
import com.i61.base.util.face.camera.GraphicOverlay;

/**
 * 在图层上画出人脸框
 */
public class MLFaceGraphic extends GraphicOverlay.Graphic {
    private final MLFace face;
    private final Paint paint = new Paint();

    public MLFaceGraphic(GraphicOverlay overlay, MLFace face, Context context) {
        super(overlay);
        this.face = face;
        paint.setColor(Color.GREEN);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4f);
    }

    @Override
    public void draw(Canvas canvas) {
        if (face != null && face.getBorder() != null) {
            canvas.drawRect(face.getBorder(), paint);
        }
    }
}
