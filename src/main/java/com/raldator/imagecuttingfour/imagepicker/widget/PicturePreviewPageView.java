/*
 * Hosts one full-size zoomable image page. initView adds a SubsamplingScaleImageView that fills
 * the frame and listens for the decoded image size, so very tall pictures open fitted to the
 * screen width. The other methods pass the maximum scale, the image source and click listeners
 * straight to that inner view.
 */
package com.raldator.imagecuttingfour.imagepicker.widget;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.raldator.imagecuttingfour.imagepicker.widget.subsamplingview.SubsamplingScaleImageView;

import cutting.app.core.helper.ImageSizeListener;
import cutting.app.core.helper.ScreenInfo;
import com.davemorrissey.labs.subscaleview.ImageSource;

public class PicturePreviewPageView extends FrameLayout {
    public SubsamplingScaleImageView imageView;

    public PicturePreviewPageView(Context context) {
        super(context);
        initView(context);
    }

    public PicturePreviewPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PicturePreviewPageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public final void initView(Context context) {
        imageView = new SubsamplingScaleImageView(context);
        addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The listener reads the shared ScreenInfo.screenSize, which must already hold the screen
        // size when the callback runs.
        imageView.setOnImageEventListener(new ImageSizeListener() {
            @Override
            public void onImageSize(int bitmapWidth, int bitmapHeight) {
                // The height/width ratio uses integer division. 1000x2900 gives 2 and keeps the
                // default view, while 1000x3000 gives 3.
                // Very tall images start zoomed to the screen width, anchored at the top
                if (bitmapHeight >= 1500 && (bitmapHeight / bitmapWidth) >= 3) {
                    int screenWidth = ScreenInfo.screenSize.x;
                    // Fits the width exactly: a 1080-wide screen and a 1000-wide bitmap give a
                    // scale of 1.08.
                    float scale = (float) screenWidth / bitmapWidth;
                    // x is half the screen width, computed as an int (1080 gives 540).
                    float centerX = screenWidth / 2;
                    PointF center = new PointF(centerX, 0F);
                    imageView.setScaleAndCenter(scale, center);
                    // A double tap zooms back to this same fitted width.
                    imageView.setDoubleTapZoomScale(scale);
                }
            }
        });
    }

    public void setMaxScale(float maxScale) {
        imageView.setMaxScale(maxScale);
    }

    public void setOriginImage(ImageSource originImage) {
        imageView.setImage(originImage);
    }

    public SubsamplingScaleImageView getOriginImageView() {
        return imageView;
    }

    /**
     * The listener goes to the inner image view, which fills the frame, so a listener set on the
     * page reacts to taps on the picture rather than on the frame.
     */
    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        imageView.setOnClickListener(onClickListener);
    }

}
