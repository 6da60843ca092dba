/*
 * When a crop finishes, decodes the cropped picture and splits it into aspectX by aspectY tiles
 * kept in activity.images. It then shows the loading dialog and asks the activity to save. On
 * failure it only shows a short toast and leaves the screen open.
 */
package cutting.app.core.helper;

import android.net.Uri;
import android.widget.Toast;

import com.raldator.imagecuttingfour.ui.ImageCuttingFourActivity;
import com.yalantis.ucrop.callback.BitmapCropCallback;

/**
 * The make button's crop callback: cuts the cropped picture into tiles and saves them.
 */
public class CropCallback implements BitmapCropCallback {
    private final ImageCuttingFourActivity activity;

    public CropCallback(ImageCuttingFourActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBitmapCropped(Uri resultUri, int offsetX, int offsetY, int imageWidth, int imageHeight) {
        activity.images = SplitImageHelper.getInstance().split(ImageCuttingUtils.loadBitmap(activity, resultUri),
                activity.aspectX, activity.aspectY);
        activity.showLoadingDialog(activity, "");
        activity.saveImages(null);
    }

    @Override
    public void onCropFailure(Throwable t) {
        Toast.makeText(activity, "裁剪失败", Toast.LENGTH_SHORT).show();
    }
}
