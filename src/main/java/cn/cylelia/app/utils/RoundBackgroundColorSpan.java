/*
 * Span that draws its text inside a filled rounded rectangle, with its own text colour and an
 * optional font size.
 */
package cn.cylelia.app.utils;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

public class RoundBackgroundColorSpan extends ReplacementSpan {
    private int bgColor;
    private int textColor;
    private float fontSize;
    /**
     * Colours are strings accepted by Color.parseColor, such as "#FF6600", and an invalid string
     * throws IllegalArgumentException. A fontSize of 0 keeps the paint's current size.
     */
    public RoundBackgroundColorSpan(String bgColor, String textColor, float fontSize){
        super();
        this.bgColor = Color.parseColor(bgColor);
        this.textColor = Color.parseColor(textColor);
        this.fontSize = fontSize;
    }
    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
                       Paint.FontMetricsInt fm) {
        if(0 != fontSize)
            paint.setTextSize(fontSize);
        // Reserves the text width plus 30 px. The pill drawn below is only 20 px wider than the
        // text, so about 10 px stays as a gap after it: 40 px of text takes 70 px, of which the
        // pill is 60 px.
        return ((int) paint.measureText(text, start, end)) + 30;
    }
    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, Paint paint) {
        if(0 != fontSize)
            paint.setTextSize(fontSize);
        int color = paint.getColor();
        paint.setColor(bgColor);
        // The pill is inset 7 px from the line's top and bottom, and the text is drawn 10 px in
        // from its left edge.
        RectF rect = new RectF(x, top + 7, ((int)paint.measureText(text, start, end)) + 20 + x, bottom - 7);
        canvas.drawRoundRect(rect, 10, 10, paint);
        paint.setColor(textColor);
        canvas.drawText(text, start, end, x + 10, y - 3, paint);
        // Restores the original colour so that text after the span keeps it.
        paint.setColor(color);
    }
}
