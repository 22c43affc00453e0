// Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry serves: called once
// with the app's custom layout, inflated, so the app binds its own views.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
