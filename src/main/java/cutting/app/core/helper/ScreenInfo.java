/*
 * Reads the system display metrics once, when the class loads, into a public, replaceable Point of
 * pixel width and height.
 */
package cutting.app.core.helper;

import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;

/**
 * The display's size in pixels.
 */
public class ScreenInfo {
    private static final DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
    public static Point screenSize = new Point(metrics.widthPixels, metrics.heightPixels);
}
