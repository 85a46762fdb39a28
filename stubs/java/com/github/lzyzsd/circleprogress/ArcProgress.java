// Stand-in for the circle-progress library's ArcProgress: a working stand-in that draws its arc and percentage with Android's own Canvas.
package com.github.lzyzsd.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ArcProgress extends View {
    public int progress;
    public final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF bounds = new RectF();
    /**
     * The track: 270 degrees open at the bottom; DonutProgress makes it a full ring from the top.
     */
    public float startAngle = 135f;
    public float sweepAngle = 270f;

    public ArcProgress(Context context) {
        this(context, null);
    }

    public ArcProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.DKGRAY);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    /**
     * The track, filled clockwise in proportion to the percentage.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 12f;
        arcPaint.setStrokeWidth(stroke);
        float left = (getWidth() - size) / 2f + stroke / 2f;
        float top = (getHeight() - size) / 2f + stroke / 2f;
        bounds.set(left, top, left + size - stroke, top + size - stroke);
        arcPaint.setColor(Color.LTGRAY);
        canvas.drawArc(bounds, startAngle, sweepAngle, false, arcPaint);
        arcPaint.setColor(Color.rgb(21, 101, 192));
        // The fill treats progress as a percentage clamped to 0..100 while the label prints it
        // unclamped, unlike the library, which scales by a settable max.
        canvas.drawArc(bounds, startAngle, sweepAngle * Math.max(0, Math.min(progress, 100)) / 100f, false, arcPaint);
        textPaint.setTextSize(size / 5f);
        canvas.drawText(progress + "%", getWidth() / 2f, getHeight() / 2f - (textPaint.ascent() + textPaint.descent()) / 2f, textPaint);
    }
}
