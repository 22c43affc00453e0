// Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry serves: a one-level
// options picker without wheels. It hands the first option to the OnOptionsSelectListener on
// returnData() when there are options.
package com.bigkoo.pickerview.view;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private List<T> items = new ArrayList<>();

    public OptionsPickerView(PickerOptions options) {
        super(options);
    }

    public void setPicker(List<T> items) {
        this.items = items == null ? new ArrayList<T>() : items;
    }

    /** Hands the first option (second and third levels 0) to the listener. */
    public void returnData() {
        if (options.optionsSelectListener != null && !items.isEmpty()) {
            options.optionsSelectListener.onOptionsSelect(0, 0, 0, contentView);
        }
    }
}
