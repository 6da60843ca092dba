package g.b.a.a;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Stand-in for the base library's bitmap file helper: writes a bitmap to a file. */
public class i_2 {
    public static void a(Bitmap bitmap, String path, Bitmap.CompressFormat format) {
        a(bitmap, path, format, 100);
    }

    public static void a(Bitmap bitmap, String path, Bitmap.CompressFormat format, int quality) {
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, quality, out);
        } catch (IOException e) {
            Log.e("i_2", path, e);
        }
    }
}
