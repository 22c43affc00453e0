// Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry serves: a date
// picker without wheels. It keeps the selected date (the builder's setDate, else now; or
// setDate here), held within the range dates, with hidden hour/minute/second columns at 0, and
// hands it to the OnTimeSelectListener on returnData().
package com.bigkoo.pickerview.view;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends BasePickerView {
    private Calendar selected;

    public TimePickerView(PickerOptions options) {
        super(options);
        setDate(options.date);
    }

    /** Selects {@code date} (now when null), kept within the range dates. */
    public void setDate(Calendar date) {
        Calendar c = date != null ? (Calendar) date.clone() : Calendar.getInstance();
        if (options.startDate != null && c.before(options.startDate)) c = (Calendar) options.startDate.clone();
        if (options.endDate != null && c.after(options.endDate)) c = (Calendar) options.endDate.clone();
        int[] fields = {Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
        for (int i = 0; i < 3; i++) if (!options.type[3 + i]) c.set(fields[i], 0);
        c.set(Calendar.MILLISECOND, 0);
        selected = c;
    }

    /** Hands the selected date to the listener. */
    public void returnData() {
        if (options.timeSelectListener != null) options.timeSelectListener.onTimeSelect(new Date(selected.getTimeInMillis()), contentView);
    }
}
