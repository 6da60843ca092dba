/*
 * Extends the library's subsampling image view so that, once the library calls onReady, the
 * ImageSizeListener set last gets the source picture's pixel width and height.
 */
package com.raldator.imagecuttingfour.imagepicker.widget.subsamplingview;

import android.content.Context;

import cutting.app.core.helper.ImageSizeListener;

/**
 * The served view, telling an ImageSizeListener the picture's size once it is ready.
 */
public class SubsamplingScaleImageView extends com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView {
    private ImageSizeListener imageSizeListener;

    public SubsamplingScaleImageView(Context context) {
        super(context);
    }

    public void setOnImageEventListener(ImageSizeListener listener) {
        imageSizeListener = listener;
    }

    @Override
    protected void onReady() {
        super.onReady();
        if (imageSizeListener != null) {
            // getSWidth and getSHeight give the source image's size, not the view's.
            imageSizeListener.onImageSize(getSWidth(), getSHeight());
        }
    }
}
