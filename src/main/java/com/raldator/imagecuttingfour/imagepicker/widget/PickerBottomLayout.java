/*
 * Shows the chosen images as a horizontal strip that can slide in and out. Construction inflates
 * the layout and attaches a horizontal LinearLayoutManager and a BottomImageAdapter to its
 * RecyclerView. setData then hands a SelectedImages to that adapter, hides the strip when the list
 * is empty and scrolls to the last item. show and hide move the strip by translationY.
 */
package com.raldator.imagecuttingfour.imagepicker.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.StringRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raldator.imagecuttingfour.ui.R;

import cutting.app.core.helper.BottomImageAdapter;
import cutting.app.core.helper.SelectedImages;

public class PickerBottomLayout extends FrameLayout {
    public RecyclerView recyclerView;
    public BottomImageAdapter adapter;

    public PickerBottomLayout(Context context) {
        this(context, null);
    }

    public PickerBottomLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PickerBottomLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public final void initView(Context context) {
        inflate(context, R.layout.picker_bottom_layout_image_cutting, this);
        recyclerView = findViewById(R.id.rv_bottom);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new BottomImageAdapter(context);
        recyclerView.setAdapter(adapter);
    }

    public void show() {
        animate().translationY(0).setInterpolator(new AccelerateInterpolator(2));
    }

    public void hide() {
        // Sliding down by the current height puts the strip just below its laid-out position;
        // before layout, getHeight is 0 and nothing moves.
        animate().translationY(getHeight()).setInterpolator(new AccelerateInterpolator(2));
    }

    public void setData(SelectedImages data) {
        if (data.getImages().size() == 0) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            // The adapter holds this same object rather than a copy. On an empty list this line is
            // skipped, so the adapter keeps whatever it last held.
            adapter.selectedImages = data;
            adapter.notifyDataSetChanged();
            // Scrolls to the newest entry; with five images that is position 4.
            recyclerView.smoothScrollToPosition(data.getImages().size() - 1);
        }
    }

    public void setCustomPickText(@StringRes int pickText) {
    }

    public void checkNotEmpty(String pickedCount) {
        TextUtils.isEmpty(pickedCount);
    }
}
