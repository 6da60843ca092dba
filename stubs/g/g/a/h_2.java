package g.g.a;

import android.graphics.Color;
import android.view.View;
import android.view.Window;

/** Stand-in for the status-bar helper library: a see-through status bar over the content. */
public class h_2 {
    public static void b(Window window) {
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }
}
