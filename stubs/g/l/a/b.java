package g.l.a;

import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

import java.util.Collections;

/** Stand-in for the notch library: lets a window draw into the cutout and reports the cutout. */
public class b {
    private static final b instance = new b();

    public static b b() {
        return instance;
    }

    public void a(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            activity.getWindow().setAttributes(params);
        }
    }

    /** Tells the callback, once the window is attached, whether there is a cutout and where. */
    public void a(Activity activity, Callback callback) {
        View decorView = activity.getWindow().getDecorView();
        decorView.post(() -> {
            WindowInsets insets = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? decorView.getRootWindowInsets() : null;
            DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
            g.l.a.a.b notch = new g.l.a.a.b();
            notch.a = cutout != null;
            notch.b = cutout != null ? cutout.getBoundingRects() : Collections.emptyList();
            callback.a(notch);
        });
    }

    public interface Callback {
        void a(g.l.a.a.b notch);
    }
}
