/*
 * setImageUri and f call the listener without a null check, so set it first; every size change
 * refits the picture.
 */
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.view.MotionEvent;

import com.yalantis.ucrop.callback.BitmapCropCallback;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for uCrop's GestureCropImageView: the picture covers the crop bounds, the largest
 * centred rect of the target ratio, and a drag moves it keeping them covered. No rotate or pinch.
 */
public class GestureCropImageView extends TransformImageView {
    private final RectF cropRect = new RectF();
    private final Matrix currentImageMatrix = new Matrix();
    private Bitmap bitmap;
    private Uri outputUri;
    private float targetAspectRatio = 1;
    private float lastX;
    private float lastY;

    public GestureCropImageView(Context context) {
        super(context);
    }

    /** There is no rotate gesture here. */
    public void setRotateEnabled(boolean enabled) {
    }

    public void setTargetAspectRatio(float targetAspectRatio) {
        this.targetAspectRatio = targetAspectRatio;
    }

    /** Fits the picture to wrap the crop bounds, centred. */
    public void f() {
        float width = Math.min(getWidth(), getHeight() * targetAspectRatio);
        float height = width / targetAspectRatio;
        cropRect.set((getWidth() - width) / 2, (getHeight() - height) / 2, (getWidth() + width) / 2, (getHeight() + height) / 2);
        if (bitmap == null || cropRect.isEmpty()) {
            return;
        }
        float scale = Math.max(width / bitmap.getWidth(), height / bitmap.getHeight());
        currentImageMatrix.setScale(scale, scale);
        currentImageMatrix.postTranslate(cropRect.centerX() - bitmap.getWidth() * scale / 2, cropRect.centerY() - bitmap.getHeight() * scale / 2);
        setImageMatrix(currentImageMatrix);
        transformImageListener.b(scale);
    }

    /** Loads the input picture, then tells the listener that it loaded or failed. */
    public void setImageUri(Uri imageUri, Uri outputUri) throws Exception {
        this.outputUri = outputUri;
        // Decodes on the calling thread, unlike uCrop, which loads the Uri in a background task
        // and reports later.
        try (InputStream in = getContext().getContentResolver().openInputStream(imageUri)) {
            bitmap = BitmapFactory.decodeStream(in);
        }
        if (bitmap == null) {
            transformImageListener.onLoadFailure(new IOException("cannot decode " + imageUri));
            return;
        }
        setImageBitmap(bitmap);
        f();
        transformImageListener.onLoadComplete();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        f();
    }

    private RectF imageRect() {
        RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        currentImageMatrix.mapRect(rect);
        return rect;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            RectF image = imageRect();
            // Each move is clamped so the frame stays covered; uCrop lets the picture slide past
            // and eases it back on release.
            float dx = Math.max(cropRect.right - image.right, Math.min(cropRect.left - image.left, event.getX() - lastX));
            float dy = Math.max(cropRect.bottom - image.bottom, Math.min(cropRect.top - image.top, event.getY() - lastY));
            currentImageMatrix.postTranslate(dx, dy);
            setImageMatrix(currentImageMatrix);
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }

    /** Writes the part of the picture under the crop bounds to the output Uri. */
    public void cropAndSaveImage(Bitmap.CompressFormat format, int quality, BitmapCropCallback callback) {
        if (bitmap == null || cropRect.isEmpty()) {
            callback.onCropFailure(new IllegalStateException("no picture to crop"));
            return;
        }
        RectF image = imageRect();
        float scale = image.width() / bitmap.getWidth();
        int x = Math.round((cropRect.left - image.left) / scale);
        int y = Math.round((cropRect.top - image.top) / scale);
        int width = Math.min(Math.round(cropRect.width() / scale), bitmap.getWidth() - x);
        int height = Math.min(Math.round(cropRect.height() / scale), bitmap.getHeight() - y);
        // Crops and writes synchronously before calling back, where uCrop runs the crop in a
        // background task.
        try (OutputStream out = getContext().getContentResolver().openOutputStream(outputUri)) {
            Bitmap.createBitmap(bitmap, x, y, width, height).compress(format, quality, out);
        } catch (IOException e) {
            callback.onCropFailure(e);
            return;
        }
        callback.onBitmapCropped(outputUri, x, y, width, height);
    }
}
