/*
 * Shows badges at the start of a TextView's text. setContentAndTag builds a SpannableStringBuilder
 * in which each tag carries a TagSpan and is followed by a plain space, then appends the content,
 * and hands the result to setText. TagSpan is a ReplacementSpan that takes over the layout and
 * drawing of its characters. Its getSize reserves the badge width, and its draw paints a rounded
 * red rectangle with the tag in white at three quarters of the line's text size. Both methods
 * change the shared Paint and restore it before returning.
 */
package com.telmetix.aygsjb.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ReplacementSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.List;

/**
 * A TextView whose text can start with tags, each drawn as a small red badge ("折扣" before a
 * discounted goods name).
 */
public class TagTextView extends TextView {

    private static final int TAG_BACKGROUND = 0xFFE53935;   // common_red
    private static final int TAG_TEXT = 0xFFFFFFFF;

    public TagTextView(Context context) {
        super(context);
    }

    public TagTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows the tags in order, each as a badge followed by a space, then the content.
     */
    public void setContentAndTag(String content, List<String> tags) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (tags != null) {
            for (String tag : tags) {
                int start = builder.length();
                builder.append(tag);
                // EXCLUSIVE_EXCLUSIVE keeps the span from growing over the space appended next.
                // The tag "折扣" spans 0..2, and the plain space at 2 separates it from what
                // follows.
                builder.setSpan(new TagSpan(), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(" ");
            }
        }
        if (content != null) {
            builder.append(content);
        }
        setText(builder);
    }

    /**
     * Draws its text smaller, in white, on a rounded red rectangle.
     */
    private class TagSpan extends ReplacementSpan {

        /**
         * Read from the view's resources when the span is created, which works because TagSpan is
         * an inner class.
         */
        private final float density = getResources().getDisplayMetrics().density;

        private float textSize(Paint paint) {
            // For example, a line text size of 16 px gives badge text of 12 px.
            return paint.getTextSize() * 0.75f;
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            // The Paint is shared with the rest of the layout, so its size is put back after
            // measuring. Otherwise the text that follows would be laid out smaller.
            float old = paint.getTextSize();
            paint.setTextSize(textSize(paint));
            float width = paint.measureText(text, start, end);
            paint.setTextSize(old);
            // Adds 4 dp of padding on each side: at density 2, text 24 px wide reserves 24 + 16 =
            // 40 px.
            return Math.round(width + 8 * density);
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            float oldSize = paint.getTextSize();
            int oldColor = paint.getColor();
            Paint.Style oldStyle = paint.getStyle();

            // Centred on the line's text: the badge sits level with the content that follows it.
            float centerY = y + (paint.ascent() + paint.descent()) / 2f;
            // centerY was computed before the paint shrinks, so it follows the full-size line
            // text.
            paint.setTextSize(textSize(paint));
            Paint.FontMetrics metrics = paint.getFontMetrics();
            float textHeight = metrics.descent - metrics.ascent;
            float width = paint.measureText(text, start, end) + 8 * density;
            // The rectangle is the small text's height plus 1 dp above and 1 dp below, centred on
            // centerY, and exactly as wide as getSize reserved.
            RectF rect = new RectF(x, centerY - textHeight / 2f - density, x + width, centerY + textHeight / 2f + density);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(TAG_BACKGROUND);
            canvas.drawRoundRect(rect, 3 * density, 3 * density, paint);
            paint.setColor(TAG_TEXT);
            // The baseline is placed so that the small text's ascent-to-descent box is centred on
            // centerY, and x is shifted by the 4 dp left padding.
            canvas.drawText(text, start, end, x + 4 * density, centerY - (metrics.ascent + metrics.descent) / 2f, paint);

            // Restoring the paint lets the text drawn after the badge keep its own size, colour
            // and style.
            paint.setTextSize(oldSize);
            paint.setColor(oldColor);
            paint.setStyle(oldStyle);
        }
    }
}
