// Stand-in for Material's BaseTransientBottomBar: a view shown at the bottom of a parent for a while.
package com.google.android.material.snackbar;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class BaseTransientBottomBar {

    public static final int LENGTH_SHORT = -1;

    private final ViewGroup parent;
    private final View view;
    private final int duration;

    protected BaseTransientBottomBar(ViewGroup parent, View view, int duration) {
        this.parent = parent;
        this.view = view;
        this.duration = duration;
    }

    public void show() {
        parent.addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // Every non-positive duration lasts 1500 ms here; Material keeps -2 (indefinite) showing
        // until dismissed.
        parent.postDelayed(() -> parent.removeView(view), duration > 0 ? duration : 1500);
    }
}
