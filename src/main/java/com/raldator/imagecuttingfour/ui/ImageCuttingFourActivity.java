/*
 * Crops a picture to a square with a GestureCropImageView under a CropFrameView and saves the crop
 * to a timestamped JPEG. initBaseView finds the views, finishes older instances of this screen,
 * registers on EventBus and passes setupCropView as a callback; that callback loads the picture
 * named by the FILE_PATH extra. The make button crops and saves through CropCallback. saveImages
 * writes each tile in images, plus their joined image, on a worker thread, then opens
 * CutPicDoneActivity only while the screen is resumed. The resumed and pendingOpen fields carry
 * that hand-off across onPause and onResume.
 */
package com.raldator.imagecuttingfour.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.raldator.imagecuttingfour.base.ImageCuttingFourBaseConstraintLayout;
import com.raldator.imagecuttingfour.view.CropFrameView;
import com.raldator.imagecuttingfour.view.CutPicToolView;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.yalantis.ucrop.view.GestureCropImageView;
import com.yalantis.ucrop.view.OverlayView;
import com.yalantis.ucrop.view.TransformImageView;
import com.yalantis.ucrop.view.UCropView;

import cutting.app.core.helper.BoxItem;
import cutting.app.core.helper.CropCallback;
import cutting.app.core.helper.ImageCuttingUtils;
import cutting.app.core.helper.SplitImageHelper;
import cutting.app.event.handler.ActivityEventMessage;
import g.g.a.h_2;
import g.l.a.b;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import per.goweii.anylayer.AnyLayer;

public class ImageCuttingFourActivity extends BFYBaseActivity {


    /**
     * Fades the crop view in once the image has loaded, and closes the screen if loading fails.
     */
    public TransformImageView.TransformImageListener transformListener = new TransformImageView.TransformImageListener() {
        @Override
        public void a(float currentAngle) {
        }

        @Override
        public void b(float currentScale) {
        }

        @Override
        public void onLoadComplete() {
            cropView.animate().alpha(1).setDuration(300).setInterpolator(new AccelerateInterpolator());
        }

        @Override
        public void onLoadFailure(@NonNull Exception e) {
            finish();
        }
    };
    /**
     * True from onResume until onPause, and cleared again when the result screen is opened.
     */
    public boolean resumed;
    // Set when a save ends while paused; onResume runs it.
    public Runnable pendingOpen;
    public ImageView backView;
    public UCropView cropView;
    public CropFrameView cropFrameView;
    public GestureCropImageView cropImageView;
    public OverlayView overlayView;
    public float ratio = 1F;

    public int aspectX;
    public int aspectY;
    public boolean round;
    public int borderColor;
    public int borderWidth;

    public ImageView makeView;
    public File outputFile;
    public ConstraintLayout bottomLayout;

    @Override
    public void onPrepareCreate() {

    }

    @Override
    public void initAnylayerShow() {

    }

    @Override
    public int getBaseLayout() {
        return R.layout.activity_cut_pic_image_cutting;
    }

    @Override
    public void initBaseView(Bundle savedInstanceState) {
        h_2.b(getWindow());

        bottomLayout = findViewById(R.id.cl_bottom);
        cropView = findViewById(R.id.ucrop);
        cropFrameView = findViewById(R.id.view_crop_frame);
        CutPicToolView toolView = findViewById(R.id.tool_view);
        makeView = findViewById(R.id.iv_make);
        backView = findViewById(R.id.iv_back);

        ImageCuttingUtils.addPressEffect(makeView);
        ImageCuttingUtils.addPressEffect(backView);

        // Close earlier instances of this screen, keeping the first and the newest
        List<Activity> list = ActivityUtils.getActivityList();
        // Example: with the list [other, cut A, cut B, cut C], A and B are finished and C, the
        // last one, stays; index 0 is kept only if it is an instance of this class.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) instanceof ImageCuttingFourActivity) {
                if (i != 0 && i != list.size() - 1)
                    list.get(i).finish();
            }
        }

        getSwipeBackLayout().setEnableGesture(false);

        b.b().a(this);
        // setupCropView is passed here as the callback, so cropImageView and overlayView stay null
        // until it runs.
        b.b().a(this, this::setupCropView);
        // Calling the subscriber directly is what registers this activity on the default EventBus;
        // onDestroy unregisters it.
        onEventReceived(new ActivityEventMessage(this));
        bindClickListeners();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 0 is the CutPicDoneActivity launch. Result 0 comes from its finish button and is
        // also RESULT_CANCELED, so that screen closing without a result also finishes this one.
        if (requestCode == 0 && resultCode == 0) {
            finish();
        }
    }

    private void setupCropView(g.l.a.a.b insets) {
        // When insets.a is true and insets.b has a rectangle, the notch spacer takes the bottom
        // edge of the first rectangle as its height; otherwise it keeps its layout height.
        if (insets.a && insets.b.size() > 0) {
            ImageView notchIv = findViewById(R.id.iv_notch);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) notchIv.getLayoutParams();

            layoutParams.height = insets.b.get(0).bottom;
            notchIv.setLayoutParams(layoutParams);
        }

        cropImageView = cropView.getCropImageView();
        overlayView = cropView.getOverlayView();

        overlayView.setShowCropFrame(false);
        overlayView.setShowCropGrid(false);

        cropImageView.setTransformImageListener(transformListener);
        // Rotation is off and the target ratio is 1, so the crop is square.
        cropImageView.setRotateEnabled(false);
        cropImageView.setTargetAspectRatio(1);
        cropImageView.f();

        // Defaults for the frame are a 2 by 2 aspect, not round, and a white border of width 0.
        // saveImages later passes aspectX and aspectY to joinBitmap.
        aspectX = 2;
        aspectY = 2;
        round = false;
        borderColor = Color.WHITE;
        borderWidth = 0;

        applyCropStyle(aspectX, aspectY, round);

        Uri source = Uri.parse("file://" + getIntent().getStringExtra("FILE_PATH"));
        sourceBitmap = ImageCuttingUtils.loadBitmap(this, source);
        // If the bitmap cannot be loaded, the user gets a short toast and the screen closes before
        // any folder is created.
        if (sourceBitmap == null) {
            Toast.makeText(this, "图片错误", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            // mkdir creates one level only, so the outer folder is made before the inner one;
            // together they form the same nested folder that getSavePath returns.
            File parent = new File(Environment.getExternalStorageDirectory(), "四宫格切图");
            if (!parent.exists()) {
                parent.mkdir();
            }
            File subFile = new File(parent, "/四宫格切图");
            if (!subFile.exists()) {
                subFile.mkdir();
            }
            // The name is the current time in milliseconds plus .jpeg, so each session writes a
            // new file. The File is kept in outputFile so onDestroy can remove it.
            Uri output = Uri.fromFile(outputFile = new File(subFile, new Date().getTime() + ".jpeg"));
            if (source != null && output != null) {
                try {
                    // Any exception while opening the source or output ends the screen.
                    cropImageView.setImageUri(source, output);
                } catch (Exception e) {
                    finish();
                }
            } else {
                finish();
            }
        }
    }

    public Bitmap sourceBitmap;

    public final void bindClickListeners() {
        setOnClickListeners(new int[]{
                R.id.iv_back,
                R.id.iv_make
        }, this::onViewClick);
    }

    public void setOnClickListeners(@IdRes int[] ids, ImageCuttingFourBaseConstraintLayout.OnViewClickListener listener) {
        for (int id : ids) {
            // Each id must name a view in this layout.
            findViewById(id).setOnClickListener(listener::onClick);
        }
    }

    private void onViewClick(View view) {
        if (ImageCuttingUtils.isFastClick()) {
            return;
        }
        int viewId = view.getId();
        if (viewId == R.id.iv_back) {
            ImageCuttingUtils.handleBack(this, bottomLayout);
        } else if (viewId == R.id.iv_make) {
            // Crops at JPEG quality 100 into the output Uri given to setImageUri; the outcome goes
            // to a CropCallback that holds this activity.
            cropImageView.cropAndSaveImage(Bitmap.CompressFormat.JPEG, 100, new CropCallback(this));
        }
        Log.e("12311", new SimpleDateFormat("yyyy/MM/dd-HH:mm:ss:SSS").format(new Date()));
    }

    public final void applyCropStyle(int aspectX, int aspectY, boolean round) {
        // Stores the values so that saveImages later uses the same aspect, then pushes every
        // setting to the frame before a single refresh.
        this.aspectX = aspectX;
        this.aspectY = aspectY;
        this.round = round;

        cropFrameView.setRatio(ratio);
        cropFrameView.setAspect(aspectX, aspectY);
        cropFrameView.setBorderColor(borderColor);
        cropFrameView.setBorderWidth(borderWidth);
        cropFrameView.setRound(round);

        cropFrameView.refresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != outputFile && outputFile.exists()) {
            // Deletes the crop output file created in setupCropView, if there is one.
            outputFile.delete();
        }
        EventBus.getDefault().unregister(this);
    }

    public final void showLoadingDialog(Context context, final String text) {
        // The layer cannot be dismissed by an outside touch or the back key. It stays up until the
        // UI step in saveImages dismisses loadingLayer.
        loadingLayer = AnyLayer.with(context).contentView(R.layout.dialog_loading_ad_image_cutting).cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false).backgroundColorInt(context.getResources().getColor(R.color.dialog_bg_image_cutting)).bindData(layer -> {
                    TextView tv_text = (TextView) layer.getView(R.id.tv_text);
                    // An empty text keeps the label from the layout. text must not be null, since
                    // equals is called on it.
                    if (!text.equals("")) {
                        tv_text.setText(text);
                    }
                    ImageView ivLoading = (ImageView) layer.getView(R.id.ivLoading);
                    // Spins the loading icon one full turn per second around its centre,
                    // restarting endlessly.
                    RotateAnimation rotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    rotateAnimation.setDuration(1000);
                    rotateAnimation.setInterpolator(new LinearInterpolator());
                    rotateAnimation.setRepeatCount(Animation.INFINITE);
                    rotateAnimation.setRepeatMode(Animation.RESTART);
                    ivLoading.startAnimation(rotateAnimation);
                });
        loadingLayer.show();
        Log.e("12311", "弹窗");
    }

    // Saves every tile and the joined image in the background, then opens the result screen
    public final void saveImages(SaveCallback callback) {
        // Files are written on a plain worker thread. images must be set and non-null before this
        // runs.
        new Thread(new Runnable() {
            @Override
            public void run() {
                SplitImageHelper splitImageHelper = SplitImageHelper.getInstance();
                // aspectX and aspectY come from applyCropStyle, and are 2 and 2 after
                // setupCropView.
                Bitmap bitmap = splitImageHelper.joinBitmap(images, aspectX, aspectY);
                String dirPath = getSavePath();
                final List<String> paths = new ArrayList<>();
                for (int i = 0; i < images.size(); i++) {
                    BoxItem boxItem = images.get(i);
                    // Each tile name holds its index followed by the current milliseconds, for
                    // example small2 followed by the time, so a later save gets new names.
                    String path = dirPath + "/small" + i + System.currentTimeMillis() + ".jpg";
                    ImageUtils.save(boxItem.bitmap, path, Bitmap.CompressFormat.JPEG);
                    // Each saved file is announced to the media scanner so it can appear in the
                    // gallery.
                    scanFile(path);
                    paths.add(path);
                }
                final String bigPath = dirPath + "/big" + System.currentTimeMillis() + ".png";
                ImageUtils.save(bitmap, bigPath, Bitmap.CompressFormat.PNG, 100);
                scanFile(bigPath);
                // Dismissing the dialog and starting an activity must happen on the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Opens the result screen only while this activity is in the foreground.
                        // The flag is cleared so a second completion cannot open it twice. If
                        // paused, the loading layer stays up until onResume runs this again.
                        if (resumed) {
                            resumed = false;
                            if (null != loadingLayer && loadingLayer.isShow()) {
                                loadingLayer.dismiss();
                            }
                            Intent intent = new Intent(ImageCuttingFourActivity.this, CutPicDoneActivity.class);
                            intent.putExtra("path", bigPath);
                            startActivityForResult(intent, 0);
                        } else {
                            // Here this is the UI Runnable itself, so onResume can run the same
                            // step later.
                            pendingOpen = this;
                        }
                    }
                });
            }
        }).start();
    }

    public final String getSavePath() {
        // Creates the nested folder in one mkdirs call if needed; it is the same path that
        // setupCropView builds level by level.
        File imageRoot = new File(Environment.getExternalStorageDirectory(), "四宫格切图/四宫格切图");
        if (!imageRoot.exists()) {
            imageRoot.mkdirs();
        }
        return imageRoot.getAbsolutePath();
    }

    @Subscribe
    public void onEventReceived(EventMessage message) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public interface SaveCallback {
    }

    public AnyLayer loadingLayer;
    public List<BoxItem> images;

    public final void scanFile(String path) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(new File(path));
        intent.setData(uri);
        sendBroadcast(intent);
    }

    public interface EventMessage {
    }

    @Override
    public void onBackPressed() {
        ImageCuttingUtils.handleBack(this, bottomLayout);
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        // A result-screen step that finished while paused runs here. It is cleared first so it
        // runs once, and because resumed is now true it opens the screen.
        if (pendingOpen != null) {
            Runnable open = pendingOpen;
            pendingOpen = null;
            open.run();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen holds back the result screen until onResume.
        resumed = false;
    }
}
