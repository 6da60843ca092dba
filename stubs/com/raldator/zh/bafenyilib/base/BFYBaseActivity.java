/*
 * onCreate calls onPrepareCreate, sets the getBaseLayout layout, then calls initBaseView and
 * initAnylayerShow, in that order.
 */
package com.raldator.zh.bafenyilib.base;

import android.app.Activity;
import android.os.Bundle;

/** Stand-in for the base screen library: runs the four hooks. */
public abstract class BFYBaseActivity extends Activity {
    private final SwipeBackLayout swipeBackLayout = new SwipeBackLayout();

    public abstract void onPrepareCreate();

    public abstract int getBaseLayout();

    public abstract void initBaseView(Bundle savedInstanceState);

    public abstract void initAnylayerShow();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onPrepareCreate();
        setContentView(getBaseLayout());
        initBaseView(savedInstanceState);
        initAnylayerShow();
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }

    public static class SwipeBackLayout {
        public boolean enableGesture = true;

        public void setEnableGesture(boolean enable) {
            enableGesture = enable;
        }
    }
}
