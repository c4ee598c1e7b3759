package com.telmetix.aygsjb.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A row of five stars showing a score from 0 to 5. A fractional mark fills part of a star
 * (4.3 fills four stars and 0.3 of the fifth) unless setIntegerMark(true) rounds it up to whole
 * stars. While the bar is clickable (the default) a touch sets the mark from where the finger is;
 * getStarMark() reports it. setClickable(false) makes it display only.
 */
public class StarBar extends View {

    private static final int STAR_COUNT = 5;
    private static final int STAR_ON = 0xFFFF9800;   // orange
    private static final int STAR_OFF = 0xFFDDDDDD;  // light grey

    private float starMark = 0f;
    private boolean integerMark = false;
    private final int defaultStarSize;
    private final int starSpacing;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();

    public StarBar(Context context) {
        this(context, null);
    }

    public StarBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StarBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        defaultStarSize = (int) (14 * density + 0.5f);
        starSpacing = (int) (3 * density + 0.5f);
        setClickable(true);
    }

    /**
     * Sets the score shown, clamped to 0..5. With whole-star marks a fraction counts as one more
     * star (3.2 shows 4).
     */
    public void setStarMark(float mark) {
        if (integerMark) {
            mark = (float) Math.ceil(mark);
        }
        starMark = Math.max(0f, Math.min(STAR_COUNT, mark));
        invalidate();
    }

    public float getStarMark() {
        return starMark;
    }

    /**
     * true: marks are whole stars; false: fractions of a star are shown.
     */
    public void setIntegerMark(boolean integerMark) {
        this.integerMark = integerMark;
        setStarMark(starMark);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getPaddingLeft() + getPaddingRight() + STAR_COUNT * defaultStarSize + (STAR_COUNT - 1) * starSpacing;
        int height = getPaddingTop() + getPaddingBottom() + defaultStarSize;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    /**
     * The stars fit the height of the view, and shrink to fit its width if that is too narrow.
     */
    private float starSize() {
        float byHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float byWidth = (getWidth() - getPaddingLeft() - getPaddingRight() - (STAR_COUNT - 1) * starSpacing) / (float) STAR_COUNT;
        return Math.max(0f, Math.min(byHeight, byWidth));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = starSize();
        if (size <= 0) {
            return;
        }
        buildStar(size);
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f;
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * (size + starSpacing);
            canvas.save();
            canvas.translate(left, top);
            paint.setColor(STAR_OFF);
            canvas.drawPath(starPath, paint);
            // The part of this star covered by the mark: 1 for a full star, 0.3 for the fifth star of 4.3.
            float fill = Math.max(0f, Math.min(1f, starMark - i));
            if (fill > 0f) {
                canvas.clipRect(0, 0, size * fill, size);
                paint.setColor(STAR_ON);
                canvas.drawPath(starPath, paint);
            }
            canvas.restore();
        }
    }

    /**
     * A five-pointed star inside a size x size square, top point up.
     */
    private void buildStar(float size) {
        starPath.reset();
        float cx = size / 2f;
        float cy = size / 2f + size * 0.05f;
        float outer = size / 2f;
        float inner = outer * 0.4f;
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float r = i % 2 == 0 ? outer : inner;
            float x = cx + (float) (r * Math.cos(angle));
            float y = cy + (float) (r * Math.sin(angle));
            if (i == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isClickable()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float size = starSize();
                if (size > 0) {
                    float x = event.getX() - getPaddingLeft();
                    // Each star with the gap after it is one step: a touch on the third star gives 2.x.
                    float step = size + starSpacing;
                    int index = (int) (x / step);
                    float within = Math.min(1f, (x - index * step) / size);
                    setStarMark(index + Math.max(0f, within));
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    performClick();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
