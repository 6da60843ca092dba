package com.raldator.imagecuttingfour.view;

import android.content.Context;
import android.util.AttributeSet;

import com.raldator.imagecuttingfour.base.ImageCuttingFourBaseConstraintLayout;

/**
 * Tool bar of the crop screen, under the notch spacer.
 */
public class CutPicToolView extends ImageCuttingFourBaseConstraintLayout {

    public CutPicToolView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
