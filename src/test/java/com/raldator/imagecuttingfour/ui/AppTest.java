/*
 * Robolectric tests of the crop screen and the views it uses. open builds the activity with the
 * picture path as its FILE_PATH extra. photo writes a picture with four coloured quadrants on its
 * left, and make frames those quadrants, taps make and waits for the save thread. The checks read
 * tile files in the output folder, the intent that starts the result screen, broadcasts and
 * toasts.
 */
package com.raldator.imagecuttingfour.ui;

import static android.os.Looper.getMainLooper;
import static android.view.View.MeasureSpec.*;
import static org.junit.Assert.*;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.graphics.*;
import android.os.Environment;
import android.view.*;
import android.widget.ImageView;

import com.blankj.utilcode.util.*;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.raldator.imagecuttingfour.imagepicker.widget.*;
import com.raldator.imagecuttingfour.imagepicker.widget.subsamplingview.SubsamplingScaleImageView;

import org.greenrobot.eventbus.EventBus;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.io.*;
import java.time.Duration;
import java.util.*;

import cutting.app.core.helper.*;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    final Context context = getApplication();
    /**
     * Quadrant order is top-left, top-right, bottom-left, bottom-right, the row-major order the
     * tiles are checked in.
     */
    static final int[] COLORS = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};
    final File folder = new File(Environment.getExternalStorageDirectory(), "四宫格切图/四宫格切图");

    @Before
    public void setUp() {
        // What the manifest's UtilsFileProvider does at a real start; Robolectric starts no providers.
        Utils.init(getApplication());
        // lastClickTime is static; setting it a full interval below zero makes the next tap pass
        // isFastClick whatever an earlier test tapped, since elapsed time is never negative.
        ImageCuttingUtils.lastClickTime = -ImageCuttingUtils.FAST_CLICK_INTERVAL;
    }

    /** 400x200: the left half is four 100px quadrants of COLORS, the right half white. */
    static String photo() throws IOException {
        int[] pixels = new int[400 * 200];
        for (int i = 0; i < pixels.length; i++) {
            // i is y*400+x and i/40000 equals y/100, so pixel (150,120) gives i 48150, index 1*2+1
            // = 3, YELLOW; any x from 200 up is white.
            pixels[i] = i % 400 >= 200 ? Color.WHITE : COLORS[i / 40000 * 2 + i % 400 / 100];
        }
        String path = File.createTempFile("photo", ".png").getPath();
        ImageUtils.save(Bitmap.createBitmap(pixels, 400, 200, Bitmap.Config.ARGB_8888), path, Bitmap.CompressFormat.PNG);
        return path;
    }

    static ActivityController<ImageCuttingFourActivity> open(String path) {
        Intent intent = new Intent(getApplication(), ImageCuttingFourActivity.class).putExtra("FILE_PATH", path);
        return Robolectric.buildActivity(ImageCuttingFourActivity.class, intent).setup();
    }

    /** The top bit of each channel tells COLORS apart through JPEG. */
    static void assertColor(int expected, String path, int x, int y) {
        // RED 0xFFFF0000 masks to 0x800000, GREEN to 0x008000, BLUE to 0x000080 and YELLOW to
        // 0x808000; alpha is masked out.
        assertEquals(expected & 0x808080, BitmapFactory.decodeFile(path).getPixel(x, y) & 0x808080);
    }

    /** Drags the photo right as far as it goes (the frame holds its left half), taps make, runs meanwhile, awaits the save. */
    static void make(ImageCuttingFourActivity activity, Runnable meanwhile) throws Exception {
        // Moving from x 10 to 900 asks for an 890 px drag to the right; the crop view clamps it,
        // stopping the picture's left edge at the frame's.
        activity.cropImageView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        activity.cropImageView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 900, 10, 0));
        // Only threads started by the tap that carry the default Thread- name prefix are joined,
        // each for at most 5 seconds.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        activity.findViewById(R.id.iv_make).performClick();
        // Runs after the tap but before the join, so it acts while the save is still going.
        meanwhile.run();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(thread) && thread.getName().startsWith("Thread-")) thread.join(5000);
        }
        // Lets the main thread run what was posted during the save before the caller checks it.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void opensPhotoOrClosesOnBadOne() throws Exception {
        ImageCuttingFourActivity bad = open("/no/such.jpg").get();
        assertEquals("图片错误", ShadowToast.getTextOfLatestToast());
        assertTrue(bad.isFinishing());
        // A bad picture must not create even the folder's parent; the good open below creates the
        // folder.
        assertFalse(folder.getParentFile().exists());

        ImageCuttingFourActivity activity = open(photo()).get();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(400, activity.cropImageView.getDrawable().getIntrinsicWidth());
        assertEquals(1F, activity.cropView.getAlpha(), 0);
        assertTrue(folder.isDirectory());
    }

    @Test
    public void makeSavesFramedTilesAndJoinedPictureThenOpensResult() throws Exception {
        ActivityController<ImageCuttingFourActivity> controller = open(photo());
        ImageCuttingFourActivity activity = controller.get();
        make(activity, () -> {
        });
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CutPicDoneActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(0, started.requestCode);
        String[] tiles = folder.list((dir, name) -> name.startsWith("small"));
        // Sorted names are expected in row-major order, so tile i is COLORS[i] at its centre; in
        // the joined picture tile i is at column i % 2, row i / 2, for example tile 3 at
        // (150,150).
        Arrays.sort(tiles);
        assertEquals(4, tiles.length);
        for (int i = 0; i < 4; i++) {
            assertColor(COLORS[i], folder + "/" + tiles[i], 50, 50);
            assertColor(COLORS[i], started.intent.getStringExtra("path"), 50 + i % 2 * 100, 50 + i / 2 * 100);
        }
        // Five scan broadcasts, matching the five files: four tiles and the joined picture.
        assertEquals(5, shadowOf(getApplication()).getBroadcastIntents().stream()
                .filter(intent -> intent.getAction().equals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)).count());
        assertFalse(activity.loadingLayer.isShow());
        controller.pause().stop().destroy();
        // Destroying must delete outputFile and unregister from EventBus but keep all five saved
        // files.
        assertFalse(activity.outputFile.exists() || EventBus.getDefault().isRegistered(activity));
        assertEquals(5, folder.list().length);
    }

    @Test
    public void pausedBeforeSaveEndsOpensResultOnResume() throws Exception {
        ActivityController<ImageCuttingFourActivity> controller = open(photo());
        ImageCuttingFourActivity activity = controller.get();
        make(activity, controller::pause);
        // While the screen is paused, the finished save must neither start the result screen nor
        // hide the loading layer; resume does both.
        assertTrue(shadowOf(activity).getNextStartedActivityForResult() == null && activity.loadingLayer.isShow());
        controller.resume();
        assertFalse(shadowOf(activity).getNextStartedActivityForResult() == null || activity.loadingLayer.isShow());
    }

    @Test
    public void backIconAndBackKeyCloseAndCropFailureStays() throws Exception {
        ImageCuttingFourActivity activity = open(photo()).get();
        new CropCallback(activity).onCropFailure(new IOException());
        assertEquals("裁剪失败", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
        activity = open(photo()).get();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void resultScreenFinishClosesCropScreenBackKeepsItSecondTapIgnored() throws Exception {
        int[] buttons = {R.id.finish, R.id.back};
        // Pass 0 taps finish first and pass 1 taps back first; the other button, tapped right
        // after, falls to the click throttle, so the result code equals the pass number.
        for (int result = 0; result < 2; result++) {
            // Resets the shared throttle so each pass's first tap counts.
            setUp();
            ImageCuttingFourActivity crop = open(photo()).get();
            Intent intent = new Intent(crop, CutPicDoneActivity.class).putExtra("path", photo());
            CutPicDoneActivity done = Robolectric.buildActivity(CutPicDoneActivity.class, intent).setup().get();
            // Waits up to about 5 seconds of real time for the picture, idling the main looper
            // between sleeps so results posted to it arrive.
            for (int i = 0; i < 500 && done.showImage.getDrawable() == null; i++) {
                Thread.sleep(10);
                shadowOf(getMainLooper()).idle();
            }
            assertNotNull(done.showImage.getDrawable());
            assertNotNull(done.screenImage.getDrawable());
            done.findViewById(buttons[result]).performClick();
            done.findViewById(buttons[1 - result]).performClick();
            assertEquals(result, shadowOf(done).getResultCode());
            assertTrue(done.isFinishing());
            // Robolectric doesn't deliver the result to crop by itself, so it is passed on by hand
            // with request code 0.
            crop.onActivityResult(0, result, null);
            assertEquals(result == 0, crop.isFinishing());
        }
    }

    @Test
    public void openingAgainClosesAllButFirstAndNewest() throws Exception {
        String photo = photo();
        ImageCuttingFourActivity first = open(photo).get(), second = open(photo).get(), third = open(photo).get();
        ImageCuttingFourActivity fourth = open(photo).get();
        assertTrue(second.isFinishing() && third.isFinishing());
        assertFalse(first.isFinishing() || fourth.isFinishing());
    }

    static void layOut(View view, int width, int height) {
        view.measure(makeMeasureSpec(width, EXACTLY), makeMeasureSpec(height, EXACTLY));
        view.layout(0, 0, width, height);
    }

    @Test
    public void pickerBottomLayoutShowsPickedImagesOrGoesAway() {
        PickerBottomLayout layout = new PickerBottomLayout(context);
        SelectedImages images = new SelectedImages();
        Collections.addAll(images.getImages(), "/a.jpg", "/b.jpg");
        layout.setData(images);
        layOut(layout, 320, 80);
        assertEquals(2, layout.recyclerView.getChildCount());
        layout.setData(new SelectedImages());
        assertEquals(View.GONE, layout.getVisibility());
    }

    @Test
    public void squareLayoutIsAsHighAsWideAndPutsPhotoBehind() {
        SquareRelativeLayout layout = (SquareRelativeLayout) LayoutInflater.from(context).inflate(R.layout.item_picker_bottom_image_cutting, null);
        // A 1000 px AT_MOST height still measures 300, the width.
        layout.measure(makeMeasureSpec(300, EXACTLY), makeMeasureSpec(1000, AT_MOST));
        assertEquals(300, layout.getMeasuredHeight());
        ImageView photo = new ImageView(context);
        layout.setPhotoView(photo);
        assertSame(photo, layout.getChildAt(0));
    }

    SubsamplingScaleImageView preview(int width, int height) {
        PicturePreviewPageView page = new PicturePreviewPageView(context);
        page.setOriginImage(ImageSource.bitmap(Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)));
        layOut(page, 320, 470);
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.RGB_565));
        page.draw(canvas);
        page.draw(canvas);
        return page.getOriginImageView();
    }

    @Test
    public void previewStartsOnlyTallPicturesAtScreenWidthFromTop() {
        SubsamplingScaleImageView tall = preview(1000, 3500);
        // The expected scale is screen width over picture width, for example 0.32 on a 320 px
        // screen; source y 0 at the view's top means it starts at the picture's top.
        assertEquals(ScreenInfo.screenSize.x / 1000F, tall.getScale(), 1e-4);
        assertEquals(0, tall.viewToSourceCoord(0, 0).y, 1e-2);
        boolean[] clicked = {false};
        ((View) tall.getParent()).setOnClickListener(v -> clicked[0] = true);
        // performClick is true only if the image view has a click listener, and clicked shows the
        // tap reached the parent's listener.
        assertTrue(tall.performClick() && clicked[0]);
        // 400x1400 has the same 1:3.5 shape as 1000x3500, so the test expects size, not shape, to
        // decide the screen-width start.
        SubsamplingScaleImageView notTall = preview(400, 1400);
        assertEquals(notTall.getMinScale(), notTall.getScale(), 1e-4);
    }
}
