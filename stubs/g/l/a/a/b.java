package g.l.a.a;

import android.graphics.Rect;

import java.util.List;

/** Stand-in for the notch library's result: a says whether there is a cutout, b holds its rects. */
public class b {
    public boolean a;
    public List<Rect> b;
}
