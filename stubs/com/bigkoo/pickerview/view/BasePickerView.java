// Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry serves: shows the
// app's custom layout (inflated once, handed to CustomListener.customLayout) in a Dialog at the
// bottom of the screen, closed by a touch outside it.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.bigkoo.pickerview.configure.PickerOptions;

public class BasePickerView {
    protected final PickerOptions options;
    protected final View contentView;
    private final Dialog dialog;

    protected BasePickerView(PickerOptions options) {
        this.options = options;
        FrameLayout root = new FrameLayout(options.context);
        contentView = options.layoutRes != 0 ? LayoutInflater.from(options.context).inflate(options.layoutRes, root, false) : new FrameLayout(options.context);
        root.addView(contentView);
        dialog = new Dialog(options.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (options.customListener != null) options.customListener.customLayout(contentView);
    }

    public void show() {
        if (!dialog.isShowing()) dialog.show();
    }

    public void dismiss() {
        if (dialog.isShowing()) dialog.dismiss();
    }
}
