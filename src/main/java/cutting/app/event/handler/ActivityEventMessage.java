package cutting.app.event.handler;

import android.app.Activity;

import com.raldator.imagecuttingfour.ui.ImageCuttingFourActivity;

/**
 * Event message that carries the screen it comes from.
 */
public class ActivityEventMessage implements ImageCuttingFourActivity.EventMessage {
    public final Activity activity;

    public ActivityEventMessage(Activity activity) {
        this.activity = activity;
    }
}
