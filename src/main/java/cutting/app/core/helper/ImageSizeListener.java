package cutting.app.core.helper;

/**
 * Told the picture's size once a preview picture is ready.
 */
public interface ImageSizeListener {
    void onImageSize(int bitmapWidth, int bitmapHeight);
}
