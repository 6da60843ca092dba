package com.yalantis.ucrop.view;

import android.content.Context;
import android.view.View;

/** Stand-in for uCrop's OverlayView. The app hides its frame and grid, so it draws nothing. */
public class OverlayView extends View {
    OverlayView(Context context) {
        super(context);
    }

    public void setShowCropFrame(boolean show) {
    }

    public void setShowCropGrid(boolean show) {
    }
}
