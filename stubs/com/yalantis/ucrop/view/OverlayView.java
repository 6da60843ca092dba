package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/** Stand-in for uCrop's OverlayView: a frame and a 3x3 grid over the crop bounds. */
public class OverlayView extends View {
    private final GestureCropImageView cropImageView;
    private final Paint paint = new Paint();
    private boolean showCropFrame = true;
    private boolean showCropGrid = true;

    OverlayView(Context context, GestureCropImageView cropImageView) {
        super(context);
        this.cropImageView = cropImageView;
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setShowCropFrame(boolean show) {
        showCropFrame = show;
        invalidate();
    }

    public void setShowCropGrid(boolean show) {
        showCropGrid = show;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF rect = cropImageView.cropRect;
        if (showCropFrame) {
            canvas.drawRect(rect, paint);
        }
        for (int i = 1; showCropGrid && i < 3; i++) {
            float x = rect.left + rect.width() * i / 3;
            float y = rect.top + rect.height() * i / 3;
            canvas.drawLine(x, rect.top, x, rect.bottom, paint);
            canvas.drawLine(rect.left, y, rect.right, y, paint);
        }
    }
}
