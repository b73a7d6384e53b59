// Stand-in for Material's Snackbar: a line of text at the bottom of the screen's content frame.
package com.google.android.material.snackbar;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class Snackbar extends BaseTransientBottomBar {

    private Snackbar(ViewGroup parent, View view, int duration) {
        super(parent, view, duration);
    }

    public static Snackbar make(View view, CharSequence text, int duration) {
        ViewGroup parent = null;
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            // Ignores CoordinatorLayout, which Material prefers; without the content frame, the
            // nearest FrameLayout is kept.
            if (v instanceof FrameLayout && (parent == null || v.getId() == android.R.id.content)) {
                parent = (ViewGroup) v;
            }
        }
        if (parent == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
        }
        TextView textView = new TextView(parent.getContext());
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        textView.setBackgroundColor(0xFF323232);
        int pad = (int) (16 * parent.getResources().getDisplayMetrics().density);
        textView.setPadding(pad, pad, pad, pad);
        return new Snackbar(parent, textView, duration);
    }
}
