/*
 * split fills the list row by row, so tile i sits at column i % aspectX and row i / aspectX, which
 * is the order joinBitmap draws them back in; the single shared instance holds no state.
 */
package cutting.app.core.helper;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.List;

/**
 * Cuts a picture into a grid of tiles, row by row, and joins them back in that order.
 */
public class SplitImageHelper {
    private static final SplitImageHelper instance = new SplitImageHelper();

    public static SplitImageHelper getInstance() {
        return instance;
    }

    public List<BoxItem> split(Bitmap bitmap, int aspectX, int aspectY) {
        // Integer division drops remainders: 401x200 with aspect 2:2 gives 200x100 tiles and
        // leaves the last pixel column out.
        int width = bitmap.getWidth() / aspectX;
        int height = bitmap.getHeight() / aspectY;
        List<BoxItem> items = new ArrayList<>();
        for (int row = 0; row < aspectY; row++) {
            for (int column = 0; column < aspectX; column++) {
                items.add(new BoxItem(Bitmap.createBitmap(bitmap, column * width, row * height, width, height)));
            }
        }
        return items;
    }

    public Bitmap joinBitmap(List<BoxItem> items, int aspectX, int aspectY) {
        // Every tile is taken to match the first one's size; an empty list throws here.
        int width = items.get(0).bitmap.getWidth();
        int height = items.get(0).bitmap.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(width * aspectX, height * aspectY, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (int i = 0; i < items.size(); i++) {
            canvas.drawBitmap(items.get(i).bitmap, i % aspectX * width, i / aspectX * height, null);
        }
        return bitmap;
    }
}
