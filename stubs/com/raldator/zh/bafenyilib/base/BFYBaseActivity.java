package com.raldator.zh.bafenyilib.base;

import android.app.Activity;
import android.os.Bundle;

import g.b.a.a.a;

/** Stand-in for the base screen library: runs the four hooks and keeps the live screens. */
public abstract class BFYBaseActivity extends Activity {
    private final SwipeBackLayout swipeBackLayout = new SwipeBackLayout();

    public abstract void onPrepareCreate();

    public abstract int getBaseLayout();

    public abstract void initBaseView(Bundle savedInstanceState);

    public abstract void initAnylayerShow();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        a.a().add(this);
        onPrepareCreate();
        setContentView(getBaseLayout());
        initBaseView(savedInstanceState);
        initAnylayerShow();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        a.a().remove(this);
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
