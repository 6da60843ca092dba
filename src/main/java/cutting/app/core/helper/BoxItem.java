package cutting.app.core.helper;

import android.graphics.Bitmap;

/**
 * One tile of the cut picture.
 */
public class BoxItem {
    public Bitmap bitmap;

    public BoxItem(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
