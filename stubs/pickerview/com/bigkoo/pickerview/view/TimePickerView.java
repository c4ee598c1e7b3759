// Stand-in for Android-PickerView's view.TimePickerView (library not served): a dialog at the
// bottom of the screen on the builder's layout. The layout's NumberPickers with the ids year,
// month, day, hour, min and second are the columns (those not in setType are hidden); each value
// carries its setLabel label, and the columns keep the date inside setRangDate (days follow the
// month). returnData() hands the selected date to the OnTimeSelectListener. The layout's own
// buttons are wired by the builder's CustomListener. Text offsets, line spacing, divider colour
// and centred labels are wheel-drawing options that a NumberPicker does not have; they are kept
// in the builder only.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

public class TimePickerView {

    private static final String[] COLUMN_IDS = {"year", "month", "day", "hour", "min", "second"};
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final TimePickerBuilder options;
    private final Dialog dialog;
    private final NumberPicker[] columns = new NumberPicker[FIELDS.length];
    private final Calendar selected = Calendar.getInstance();
    private final Calendar start;
    private final Calendar end;

    public TimePickerView(TimePickerBuilder builder) {
        this.options = builder;
        Context context = builder.context;
        start = builder.startDate != null ? builder.startDate : new GregorianCalendar(1900, Calendar.JANUARY, 1, 0, 0, 0);
        end = builder.endDate != null ? builder.endDate : new GregorianCalendar(2100, Calendar.DECEMBER, 31, 23, 59, 59);
        View view = LayoutInflater.from(context).inflate(builder.layoutRes, builder.decorView, false);
        for (int i = 0; i < FIELDS.length; i++) {
            int id = context.getResources().getIdentifier(COLUMN_IDS[i], "id", context.getPackageName());
            View column = id == 0 ? null : view.findViewById(id);
            if (column instanceof NumberPicker) {
                setUpColumn(i, (NumberPicker) column);
            }
        }
        if (builder.date != null) {
            selected.setTime(builder.date.getTime());
        }
        update(currentValues());
        // The library adds the picker to the decor view unless isDialog is set; this stub always
        // shows it in a Dialog.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (builder.customListener != null) {
            builder.customListener.customLayout(view);
        }
    }

    private void setUpColumn(final int index, NumberPicker column) {
        columns[index] = column;
        boolean shown = index < options.type.length && options.type[index];
        column.setVisibility(shown ? View.VISIBLE : View.GONE);
        column.setWrapSelectorWheel(false);
        column.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        final String label = index < options.labels.length && options.labels[index] != null ? options.labels[index] : "";
        final String pattern = index == 0 ? "%d" : "%02d";
        column.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return String.format(Locale.ROOT, pattern, value) + label;
            }
        });
        // NumberPicker.setTextSize exists only from API 29, so below that the builder's
        // contentTextSize is ignored here, while the library applies it on every version.
        if (Build.VERSION.SDK_INT >= 29) {
            column.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, options.contentTextSize,
                    column.getResources().getDisplayMetrics()));
        }
        column.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                int[] values = currentValues();
                values[index] = FIELDS[index] == Calendar.MONTH ? newVal - 1 : newVal;
                update(values);
            }
        });
    }

    private int[] currentValues() {
        int[] values = new int[FIELDS.length];
        for (int i = 0; i < FIELDS.length; i++) {
            values[i] = selected.get(FIELDS[i]);
        }
        return values;
    }

    /** Clamps the values, column by column, into the range; selects them and sets the columns. */
    private void update(int[] values) {
        boolean atStart = true;
        boolean atEnd = true;
        for (int i = 0; i < FIELDS.length; i++) {
            int low;
            int high;
            switch (FIELDS[i]) {
                case Calendar.YEAR:
                    low = start.get(Calendar.YEAR);
                    high = end.get(Calendar.YEAR);
                    break;
                case Calendar.MONTH:
                    low = 0;
                    high = 11;
                    break;
                case Calendar.DAY_OF_MONTH:
                    low = 1;
                    high = new GregorianCalendar(values[0], values[1], 1).getActualMaximum(Calendar.DAY_OF_MONTH);
                    break;
                case Calendar.HOUR_OF_DAY:
                    low = 0;
                    high = 23;
                    break;
                default:
                    low = 0;
                    high = 59;
                    break;
            }
            if (atStart) {
                low = Math.max(low, start.get(FIELDS[i]));
            }
            if (atEnd) {
                high = Math.min(high, end.get(FIELDS[i]));
            }
            values[i] = Math.max(low, Math.min(high, values[i]));
            atStart = atStart && values[i] == start.get(FIELDS[i]);
            atEnd = atEnd && values[i] == end.get(FIELDS[i]);
            NumberPicker column = columns[i];
            if (column != null) {
                int shift = FIELDS[i] == Calendar.MONTH ? 1 : 0;
                column.setMinValue(0);
                column.setMaxValue(high + shift);
                column.setMinValue(low + shift);
                column.setValue(values[i] + shift);
            }
        }
        selected.set(values[0], values[1], values[2], values[3], values[4], values[5]);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /** Hands the selected date to the OnTimeSelectListener. */
    public void returnData() {
        if (options.timeSelectListener != null) {
            // The view argument is always null in this stub, whereas the library passes the view
            // recorded by show(View).
            options.timeSelectListener.onTimeSelect(selected.getTime(), null);
        }
    }
}
