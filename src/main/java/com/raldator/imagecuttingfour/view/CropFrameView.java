/*
 * Draws a frame around the largest aspectX:aspectY rectangle that fits the view, scaled by ratio
 * and centred. It also draws aspectX-1 vertical and aspectY-1 horizontal lines that split the
 * frame into equal cells. The setters only store values and redraw nothing, so call refresh
 * afterwards for onDraw to use them.
 */
package com.raldator.imagecuttingfour.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The crop frame: the largest centred rect of the aspect, times ratio, cut into its tiles.
 */
public class CropFrameView extends View {
    private float ratio = 1F;
    private int aspectX = 1;
    private int aspectY = 1;
    private int borderColor;
    private int borderWidth;
    private boolean round;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CropFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public void setAspect(int aspectX, int aspectY) {
        this.aspectX = aspectX;
        this.aspectY = aspectY;
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
    }

    public void setRound(boolean round) {
        this.round = round;
    }

    public void refresh() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The float cast keeps the ratio exact: a 1000x800 view with aspect 2:1 and ratio 0.9
        // gives min(1000, 800*2/1)=1000, times 0.9 is 900 wide and 450 high, placed from x 50 and
        // y 175.
        float width = Math.min(getWidth(), getHeight() * aspectX / (float) aspectY) * ratio;
        float height = width * aspectY / aspectX;
        RectF rect = new RectF((getWidth() - width) / 2, (getHeight() - height) / 2, (getWidth() + width) / 2, (getHeight() + height) / 2);
        paint.setColor(borderColor);
        paint.setStrokeWidth(borderWidth);
        // A round frame still gets straight grid lines across its bounding rect.
        if (round) {
            canvas.drawOval(rect, paint);
        } else {
            canvas.drawRect(rect, paint);
        }
        for (int i = 1; i < aspectX; i++) {
            float x = rect.left + rect.width() * i / aspectX;
            canvas.drawLine(x, rect.top, x, rect.bottom, paint);
        }
        for (int i = 1; i < aspectY; i++) {
            float y = rect.top + rect.height() * i / aspectY;
            canvas.drawLine(rect.left, y, rect.right, y, paint);
        }
    }
}
