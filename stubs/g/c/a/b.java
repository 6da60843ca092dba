package g.c.a;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

/** Stand-in for the image loading library: decodes the picture at a path into an ImageView. */
public class b {
    private String path;

    public static b a(Context context) {
        return new b();
    }

    public b a(String path) {
        this.path = path;
        return this;
    }

    public void a(ImageView imageView) {
        imageView.setImageBitmap(path == null ? null : BitmapFactory.decodeFile(path));
    }
}
