/*
 * Shows the finished image whose file path arrives as the "path" extra, then ends with a result
 * code for the cutting screen. The finish button returns 0 and the back button returns 1.
 * ImageCuttingFourActivity starts this screen with request code 0 and closes itself only on result
 * 0.
 */
package com.raldator.imagecuttingfour.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

import cutting.app.core.helper.ImageCuttingUtils;
import g.g.a.h_2;

public class CutPicDoneActivity extends BFYBaseActivity {

    public ImageView backButton;
    public TextView finishButton;
    public ImageView screenImage;
    public ImageView showImage;

    @Override
    public void onPrepareCreate() {

    }

    @Override
    public void initAnylayerShow() {

    }

    @Override
    public int getBaseLayout() {
        return R.layout.activity_cut_pic_done_image_cutting;
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        h_2.b(getWindow());
        finishButton = findViewById(R.id.finish);
        screenImage = findViewById(R.id.iv_screen);
        showImage = findViewById(R.id.iv_show);
        backButton = findViewById(R.id.back);

        String path = getIntent().getStringExtra("path");

        ImageCuttingUtils.showScreenImage(this, screenImage);
        ImageCuttingUtils.addPressEffect(backButton);

        // Glide loads the saved file asynchronously and places it into the preview.
        Glide.with(this).load(path).into(showImage);

        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that ImageCuttingUtils.isFastClick flags are ignored.
                if (ImageCuttingUtils.isFastClick()) {
                    return;
                }
                // Result 0 makes the cutting screen finish too, so the user goes back past it.
                setResult(0);
                finish();
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ImageCuttingUtils.isFastClick()) {
                    return;
                }
                // Result 1 leaves the cutting screen open.
                setResult(1);
                finish();
            }
        });
    }


}
