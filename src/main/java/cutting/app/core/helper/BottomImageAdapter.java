/*
 * Adapter over selectedImages that turns each path into a centre-cropped square thumbnail loaded
 * by Glide. onCreateViewHolder hands a new ImageView to the inflated SquareRelativeLayout, and
 * onBindViewHolder finds it again as that layout's first child.
 */
package cutting.app.core.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.raldator.imagecuttingfour.imagepicker.widget.SquareRelativeLayout;
import com.raldator.imagecuttingfour.ui.R;


/**
 * The picked pictures of PickerBottomLayout, one square item each.
 */
public class BottomImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Set from outside and read on each count and bind; while it is null the list is empty.
     */
    public SelectedImages selectedImages;
    private final Context context;

    public BottomImageAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SquareRelativeLayout layout = (SquareRelativeLayout) LayoutInflater.from(context)
                .inflate(R.layout.item_picker_bottom_image_cutting, parent, false);
        ImageView photoView = new ImageView(context);
        photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        layout.setPhotoView(photoView);
        return new RecyclerView.ViewHolder(layout) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Depends on setPhotoView putting the photo at child index 0, as the square layout test
        // checks.
        ImageView photoView = (ImageView) ((ViewGroup) holder.itemView).getChildAt(0);
        Glide.with(context).load(selectedImages.getImages().get(position)).into(photoView);
    }

    @Override
    public int getItemCount() {
        return selectedImages == null ? 0 : selectedImages.getImages().size();
    }
}
