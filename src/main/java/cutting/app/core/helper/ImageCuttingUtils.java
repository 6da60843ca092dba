package cutting.app.core.helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.raldator.imagecuttingfour.ui.R;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shared helpers of the crop and result screens.
 */
public class ImageCuttingUtils {
    public static final long FAST_CLICK_INTERVAL = 500;
    public static long lastClickTime = -FAST_CLICK_INTERVAL;

    /** Dims the view while it is pressed. */
    public static void addPressEffect(View view) {
        view.setOnTouchListener((v, event) -> {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                v.setAlpha(0.6F);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                v.setAlpha(1F);
            }
            return false;
        });
    }

    /** The decoded picture, or null when it can't be read. */
    public static Bitmap loadBitmap(Context context, Uri uri) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    /** True for a click that comes too soon after the last one let through. */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < FAST_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public static void handleBack(Activity activity, ConstraintLayout bottomLayout) {
        activity.finish();
    }

    public static void showScreenImage(Activity activity, ImageView imageView) {
        imageView.setImageResource(R.drawable.screen_frame_image_cutting);
    }
}
