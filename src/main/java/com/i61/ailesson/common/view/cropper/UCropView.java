package com.i61.ailesson.common.view.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.yalantis.ucrop.callback.BitmapCropCallback;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Crop view: the image ({@link CropImageView}) under a frame ({@link OverlayView}); the part of the image inside the
 * frame is what gets cropped and saved.
 */
public class UCropView extends FrameLayout {
    private static final int MAX_SIDE = 2048;

    private final CropImageView cropImageView;
    private final OverlayView overlayView;

    public UCropView(Context context) {
        this(context, null);
    }

    public UCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        overlayView = new OverlayView(context);
        cropImageView = new CropImageView(context, overlayView);
        addView(cropImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(overlayView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The image view (under the frame) gets its size first: the image is fitted again to the frame once the frame is laid out.
        overlayView.addOnLayoutChangeListener((view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> cropImageView.resetMatrix());
    }

    public CropImageView getCropImageView() {
        return cropImageView;
    }

    public OverlayView getOverlayView() {
        return overlayView;
    }

    public void rotate(float degrees) {
        cropImageView.rotate(degrees);
    }

    /** Drops the image, so the view is empty until the next {@link CropImageView#setImageUri}. */
    public void resetEmpty() {
        cropImageView.setBitmap(null);
    }

    public static class CropImageView extends ImageView {
        private final OverlayView overlay;
        private final Matrix matrix = new Matrix();
        private final ScaleGestureDetector scaleDetector;
        private Bitmap bitmap;
        private Uri outputUri;
        private float rotation;
        /** Rotation by gesture (there is none here); {@link UCropView#rotate} always turns the image. */
        private boolean rotateEnabled = true;
        private boolean scaleEnabled = true;
        private boolean enableTargetAspectRatio;
        private boolean clingMaxCropRect;

        CropImageView(Context context, OverlayView overlay) {
            super(context);
            this.overlay = overlay;
            setScaleType(ScaleType.MATRIX);
            scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                    coverCropRect();
                    return true;
                }
            });
        }

        public boolean isRotateEnabled() {
            return rotateEnabled;
        }

        public void setRotateEnabled(boolean rotateEnabled) {
            this.rotateEnabled = rotateEnabled;
        }

        public boolean isScaleEnabled() {
            return scaleEnabled;
        }

        public void setScaleEnabled(boolean scaleEnabled) {
            this.scaleEnabled = scaleEnabled;
        }

        public boolean isEnableTargetAspectRatio() {
            return enableTargetAspectRatio;
        }

        public void setEnableTargetAspectRatio(boolean enableTargetAspectRatio) {
            this.enableTargetAspectRatio = enableTargetAspectRatio;
        }

        public boolean isClingMaxCropRect() {
            return clingMaxCropRect;
        }

        public void setClingMaxCropRect(boolean clingMaxCropRect) {
            this.clingMaxCropRect = clingMaxCropRect;
        }

        /** Loads the image (scaled down to at most {@value #MAX_SIDE} px a side); the crop goes to {@code output}. */
        public void setImageUri(Uri input, Uri output) {
            outputUri = output;
            Bitmap decoded = null;
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                try (InputStream in = getContext().getContentResolver().openInputStream(input)) {
                    BitmapFactory.decodeStream(in, null, options);
                }
                options.inSampleSize = 1;
                while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
                    options.inSampleSize *= 2;
                }
                options.inJustDecodeBounds = false;
                try (InputStream in = getContext().getContentResolver().openInputStream(input)) {
                    decoded = BitmapFactory.decodeStream(in, null, options);
                }
            } catch (Exception ignored) {
                // an unreadable image leaves the view empty; cropping then reports the failure
            }
            setBitmap(decoded);
        }

        void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            rotation = 0;
            setImageBitmap(bitmap);
            resetMatrix();
        }

        void rotate(float degrees) {
            if (bitmap == null) return;
            rotation = (rotation + degrees) % 360;
            resetMatrix();
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            resetMatrix();
        }

        /** The (rotated) image centred in the view: fitted into it, or covering the crop frame when it clings to it. */
        private void resetMatrix() {
            matrix.reset();
            if (bitmap != null && getWidth() > 0 && getHeight() > 0) {
                RectF image = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
                matrix.setRotate(rotation, image.centerX(), image.centerY());
                matrix.mapRect(image);
                RectF bounds = clingMaxCropRect ? overlay.getCropRect(enableTargetAspectRatio)
                        : new RectF(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
                float scale = clingMaxCropRect ? Math.max(bounds.width() / image.width(), bounds.height() / image.height())
                        : Math.min(bounds.width() / image.width(), bounds.height() / image.height());
                matrix.postTranslate(-image.left, -image.top);
                matrix.postScale(scale, scale);
                matrix.postTranslate(bounds.centerX() - image.width() * scale / 2, bounds.centerY() - image.height() * scale / 2);
            }
            setImageMatrix(matrix);
        }

        /** Keeps the crop frame inside the image after a gesture when the image clings to the frame. */
        private void coverCropRect() {
            if (clingMaxCropRect && bitmap != null) {
                RectF crop = overlay.getCropRect(enableTargetAspectRatio);
                RectF image = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
                matrix.mapRect(image);
                if (image.width() < crop.width() || image.height() < crop.height()) {
                    float scale = Math.max(crop.width() / image.width(), crop.height() / image.height());
                    matrix.postScale(scale, scale, crop.centerX(), crop.centerY());
                    image.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
                    matrix.mapRect(image);
                }
                matrix.postTranslate(Math.min(0, crop.left - image.left) + Math.max(0, crop.right - image.right),
                        Math.min(0, crop.top - image.top) + Math.max(0, crop.bottom - image.bottom));
            }
            setImageMatrix(matrix);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (scaleEnabled && bitmap != null) {
                scaleDetector.onTouchEvent(event);
                return true;
            }
            return super.onTouchEvent(event);
        }

        /** Saves the image under the crop frame, at the image's own resolution, and reports it to the callback. */
        public void cropAndSaveImage(Bitmap.CompressFormat format, int quality, BitmapCropCallback callback) {
            if (bitmap == null || outputUri == null) {
                callback.onCropFailure(new IllegalStateException("no image to crop"));
                return;
            }
            RectF crop = overlay.getCropRect(enableTargetAspectRatio);
            float[] values = new float[9];
            matrix.getValues(values);
            float scale = (float) Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]);
            int width = Math.max(1, Math.round(crop.width() / scale));
            int height = Math.max(1, Math.round(crop.height() / scale));
            Matrix inverse = new Matrix();
            matrix.invert(inverse);
            RectF source = new RectF(crop);
            inverse.mapRect(source);
            try (OutputStream out = getContext().getContentResolver().openOutputStream(outputUri)) {
                Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(result);
                canvas.drawColor(Color.WHITE);
                canvas.scale(1 / scale, 1 / scale);
                canvas.translate(-crop.left, -crop.top);
                canvas.drawBitmap(bitmap, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
                result.compress(format, quality, out);
                callback.onBitmapCropped(outputUri, Math.max(0, Math.round(source.left)), Math.max(0, Math.round(source.top)), width, height);
            } catch (Exception e) {
                callback.onCropFailure(e);
            }
        }
    }

    public static class OverlayView extends View {
        private final Paint dimPaint = new Paint();
        private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private boolean showCropGrid = true;
        private boolean showCropFrame = true;
        private boolean customFrameLine;
        private float targetAspectRatio;

        OverlayView(Context context) {
            super(context);
            dimPaint.setColor(0x8C000000);
            framePaint.setColor(Color.WHITE);
            framePaint.setStyle(Paint.Style.STROKE);
            framePaint.setStrokeWidth(2);
        }

        /** The frame here keeps the target ratio and lets every touch pass through to the image (mode 2's behaviour). */
        public void setFreestyleCropMode(int mode) {
        }

        public void setShowCropGrid(boolean show) {
            showCropGrid = show;
            invalidate();
        }

        public void setShowCropFrame(boolean show) {
            showCropFrame = show;
            invalidate();
        }

        public void setCropFrameStrokeWidth(int width) {
            framePaint.setStrokeWidth(width);
            invalidate();
        }

        /** Draws the frame's corners as thick marks. */
        public void setCustomFrameLine(boolean custom) {
            customFrameLine = custom;
            invalidate();
        }

        public float getTargetAspectRatio() {
            return targetAspectRatio;
        }

        public void setTargetAspectRatio(float ratio) {
            targetAspectRatio = ratio;
            invalidate();
        }

        /** The frame: the padded view, or the largest centred rectangle of the target ratio inside it. */
        RectF getCropRect(boolean useTargetRatio) {
            RectF rect = new RectF(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
            if (useTargetRatio && targetAspectRatio > 0 && rect.width() > 0 && rect.height() > 0) {
                float width = Math.min(rect.width(), rect.height() * targetAspectRatio);
                float height = width / targetAspectRatio;
                rect.inset((rect.width() - width) / 2, (rect.height() - height) / 2);
            }
            return rect;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            RectF crop = getCropRect(targetAspectRatio > 0);
            canvas.drawRect(0, 0, getWidth(), crop.top, dimPaint);
            canvas.drawRect(0, crop.bottom, getWidth(), getHeight(), dimPaint);
            canvas.drawRect(0, crop.top, crop.left, crop.bottom, dimPaint);
            canvas.drawRect(crop.right, crop.top, getWidth(), crop.bottom, dimPaint);
            if (showCropGrid) {
                for (int i = 1; i < 3; i++) {
                    canvas.drawLine(crop.left + crop.width() * i / 3, crop.top, crop.left + crop.width() * i / 3, crop.bottom, framePaint);
                    canvas.drawLine(crop.left, crop.top + crop.height() * i / 3, crop.right, crop.top + crop.height() * i / 3, framePaint);
                }
            }
            if (showCropFrame) {
                canvas.drawRect(crop, framePaint);
            }
            if (customFrameLine) {
                float corner = Math.min(crop.width(), crop.height()) / 8;
                float stroke = framePaint.getStrokeWidth();
                framePaint.setStrokeWidth(stroke * 4);
                for (float x : new float[]{crop.left, crop.right}) {
                    for (float y : new float[]{crop.top, crop.bottom}) {
                        canvas.drawLine(x, y, x + (x == crop.left ? corner : -corner), y, framePaint);
                        canvas.drawLine(x, y, x, y + (y == crop.top ? corner : -corner), framePaint);
                    }
                }
                framePaint.setStrokeWidth(stroke);
            }
        }
    }
}
