package com.yalantis.ucrop.view;

import android.content.Context;
import android.widget.ImageView;

/** Stand-in for uCrop's TransformImageView: a picture view that tells a listener of its changes. */
public class TransformImageView extends ImageView {
    protected TransformImageListener transformImageListener;

    public TransformImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
    }

    public void setTransformImageListener(TransformImageListener listener) {
        transformImageListener = listener;
    }

    public interface TransformImageListener {
        void onLoadComplete();

        void onLoadFailure(Exception e);

        void a(float currentAngle);

        void b(float currentScale);
    }
}
