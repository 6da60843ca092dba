/*
 * Builds a full-window overlay: show inflates the chosen layout into a FrameLayout filled with the
 * background colour, adds it to the activity's decor view and then runs the data binder, while
 * dismiss detaches it and isShow reports whether it is attached.
 */
package per.goweii.anylayer;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** Stand-in for the AnyLayer dialog library: a layout over the screen on a background colour. */
public class AnyLayer {
    private final Activity activity;
    private int layoutId;
    private boolean cancelableOnTouchOutside = true;
    private boolean cancelableOnClickKeyBack = true;
    private int backgroundColor;
    private IDataBinder dataBinder;
    private FrameLayout container;

    private AnyLayer(Activity activity) {
        this.activity = activity;
    }

    public static AnyLayer with(Context context) {
        return new AnyLayer((Activity) context);
    }

    public AnyLayer contentView(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public AnyLayer cancelableOnTouchOutside(boolean cancelable) {
        cancelableOnTouchOutside = cancelable;
        return this;
    }

    public AnyLayer cancelableOnClickKeyBack(boolean cancelable) {
        cancelableOnClickKeyBack = cancelable;
        return this;
    }

    public AnyLayer backgroundColorInt(int color) {
        backgroundColor = color;
        return this;
    }

    public AnyLayer bindData(IDataBinder dataBinder) {
        this.dataBinder = dataBinder;
        return this;
    }

    public void show() {
        container = new FrameLayout(activity);
        container.setBackgroundColor(backgroundColor);
        LayoutInflater.from(activity).inflate(layoutId, container);
        // The layer takes every touch and the back key, and closes on them only when cancelable.
        container.setOnClickListener(v -> {
            if (cancelableOnTouchOutside) dismiss();
        });
        container.setFocusableInTouchMode(true);
        container.setOnKeyListener((v, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK
                && (!cancelableOnClickKeyBack || v.post(this::dismiss)));
        ((ViewGroup) activity.getWindow().getDecorView()).addView(container, -1, -1);
        container.requestFocus();
        dataBinder.bind(this);
    }

    public View getView(int id) {
        return container.findViewById(id);
    }

    public boolean isShow() {
        return container != null && container.getParent() != null;
    }

    public void dismiss() {
        if (isShow()) {
            ((ViewGroup) container.getParent()).removeView(container);
        }
    }

    public interface IDataBinder {
        void bind(AnyLayer layer);
    }
}
