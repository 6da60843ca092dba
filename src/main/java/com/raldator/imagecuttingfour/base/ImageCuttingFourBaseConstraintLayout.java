/*
 * ConstraintLayout that adds only the XML inflation constructor and a nested one-method callback
 * that receives the clicked view.
 */
package com.raldator.imagecuttingfour.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * ConstraintLayout base of the app's views.
 */
public class ImageCuttingFourBaseConstraintLayout extends ConstraintLayout {

    public ImageCuttingFourBaseConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnViewClickListener {
        void onClick(View view);
    }
}
