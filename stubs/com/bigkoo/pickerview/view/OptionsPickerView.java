// Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry serves: a one-level
// options picker without wheels. It keeps the selected index (0, or setSelectOptions) and hands
// it to the OnOptionsSelectListener on returnData() when there are options.
package com.bigkoo.pickerview.view;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private List<T> items = new ArrayList<>();
    private int option1;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        option1 = Math.max(0, options.option1);
    }

    public void setPicker(List<T> items) {
        this.items = items == null ? new ArrayList<T>() : items;
    }

    /** Selects the option at {@code option1} (held within the options when data is returned). */
    public void setSelectOptions(int option1) {
        this.option1 = Math.max(0, option1);
    }

    /** Hands the selected option (second and third levels 0) to the listener. */
    public void returnData() {
        if (options.optionsSelectListener != null && !items.isEmpty()) {
            options.optionsSelectListener.onOptionsSelect(Math.min(option1, items.size() - 1), 0, 0, contentView);
        }
    }
}
