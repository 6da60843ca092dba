/*
 * A RelativeLayout that is always as tall as it is wide. Once inflated, it exposes its select icon
 * and select text, and it lets a photo be inserted behind its other children.
 */
package com.raldator.imagecuttingfour.imagepicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldator.imagecuttingfour.ui.R;

public class SquareRelativeLayout extends RelativeLayout {

    public ImageView imageSelect;
    public TextView textSelect;

    public SquareRelativeLayout(Context context) {
        super(context);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Both lookups return null if the inflated layout has no view with that id.
        textSelect = findViewById(R.id.tv_select);
        imageSelect = findViewById(R.id.iv_select);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize takes the spec size for EXACTLY and AT_MOST, and falls back to 0 when the
        // spec is UNSPECIFIED.
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);

        // Height follows the measured width to keep the view square
        width = getMeasuredWidth();
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        heightMeasureSpec = widthMeasureSpec;
        // Children are measured in a square: a measured width of 360 gives 360 by 360.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setPhotoView(ImageView imageView) {
        // Index 0 draws the photo first, so it sits under the select icon and text.
        addView(imageView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

}
