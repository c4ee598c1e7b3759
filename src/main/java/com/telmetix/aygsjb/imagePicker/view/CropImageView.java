package com.telmetix.aygsjb.imagePicker.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a picture under a crop frame of focus size, centred in the view, with the area outside
 * the frame shaded. The picture is scaled so that it covers the frame, and dragging moves it under
 * the frame (never so far that the frame shows empty space). getCropBitmap gives the part inside
 * the frame at the output size.
 */
public class CropImageView extends View {

    /**
     * The shape of the crop frame; a rectangle is the one this view draws.
     */
    public enum Style {
        RECTANGLE
    }

    private static final int SHADE = 0x99000000;
    private static final int FRAME = 0xFFFFFFFF;

    private Bitmap bitmap;
    private int focusWidth;
    private int focusHeight;
    private final RectF frame = new RectF();
    private float scale;
    /** Top-left corner of the scaled picture in view coordinates. */
    private float imageLeft;
    private float imageTop;
    private float lastX;
    private float lastY;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The frame size in pixels; it is shrunk to fit the view, keeping its proportions.
     */
    public void setFocusSize(int width, int height) {
        focusWidth = width;
        focusHeight = height;
        layoutImage();
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        layoutImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutImage();
    }

    private void layoutImage() {
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0 || focusWidth <= 0 || focusHeight <= 0) {
            invalidate();
            return;
        }
        float fit = Math.min(1f, Math.min((float) w / focusWidth, (float) h / focusHeight));
        float fw = focusWidth * fit;
        float fh = focusHeight * fit;
        frame.set((w - fw) / 2f, (h - fh) / 2f, (w + fw) / 2f, (h + fh) / 2f);
        if (bitmap != null) {
            scale = Math.max(fw / bitmap.getWidth(), fh / bitmap.getHeight());
            imageLeft = frame.centerX() - bitmap.getWidth() * scale / 2f;
            imageTop = frame.centerY() - bitmap.getHeight() * scale / 2f;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap != null) {
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            matrix.postTranslate(imageLeft, imageTop);
            canvas.drawBitmap(bitmap, matrix, paint);
        }
        if (frame.isEmpty()) {
            return;
        }
        Path shade = new Path();
        shade.setFillType(Path.FillType.EVEN_ODD);
        shade.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        shade.addRect(frame, Path.Direction.CW);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(SHADE);
        canvas.drawPath(shade, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        paint.setColor(FRAME);
        canvas.drawRect(frame, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float width = bitmap.getWidth() * scale;
                float height = bitmap.getHeight() * scale;
                // The picture may move only while it still covers the frame on every side.
                imageLeft = Math.min(frame.left, Math.max(frame.right - width, imageLeft + event.getX() - lastX));
                imageTop = Math.min(frame.top, Math.max(frame.bottom - height, imageTop + event.getY() - lastY));
                lastX = event.getX();
                lastY = event.getY();
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * The part of the picture inside the frame, scaled to outWidth x outHeight; null without a
     * picture or frame.
     */
    public Bitmap getCropBitmap(int outWidth, int outHeight) {
        if (bitmap == null || frame.isEmpty()) {
            return null;
        }
        Bitmap out = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate(imageLeft - frame.left, imageTop - frame.top);
        matrix.postScale(outWidth / frame.width(), outHeight / frame.height());
        canvas.drawBitmap(bitmap, matrix, paint);
        return out;
    }
}
