/*
 * Stand-in for AndroidPicker's DatePicker: year, month and day wheels within a range; the month
 * and day come as two-digit strings.
 */
package cn.addapp.pickers.picker;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Calendar;
import java.util.Locale;

public class DatePicker extends WheelPicker {
    private int startYear = 1900, endYear = 2100;
    private int year = 2000, month = 1, day = 1;
    private android.widget.NumberPicker yearWheel, monthWheel, dayWheel;
    private OnYearMonthDayPickListener pickListener;
    private OnWheelListener wheelListener;

    public DatePicker(Activity activity) {
        super(activity);
    }

    /**
     * Only the year is kept here, so the month and day are ignored; the library's DatePicker also
     * uses them to bound the month and day wheels at the start of the range.
     */
    public void setRangeStart(int year, int month, int day) {
        startYear = year;
    }

    /**
     * Only the year is kept here, so the month and day are ignored; the library's DatePicker also
     * uses them to bound the month and day wheels at the end of the range.
     */
    public void setRangeEnd(int year, int month, int day) {
        endYear = year;
    }

    public void setSelectedItem(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        pickListener = listener;
    }

    public void setOnWheelListener(OnWheelListener listener) {
        wheelListener = listener;
    }

    public String getSelectedYear() {
        return String.valueOf(year);
    }

    public String getSelectedMonth() {
        return two(month);
    }

    public String getSelectedDay() {
        return two(day);
    }

    private static String two(int n) {
        return String.format(Locale.US, "%02d", n);
    }

    private static String[] range(int from, int to, boolean twoDigits) {
        String[] values = new String[to - from + 1];
        for (int i = 0; i < values.length; i++) {
            values[i] = twoDigits ? two(from + i) : String.valueOf(from + i);
        }
        return values;
    }

    private int daysOf(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    @Override
    protected View makeCenterView() {
        LinearLayout layout = new LinearLayout(activity);
        yearWheel = wheel(layout, range(startYear, endYear, false), year - startYear);
        monthWheel = wheel(layout, range(1, 12, true), month - 1);
        dayWheel = wheel(layout, range(1, daysOf(year, month), true), day - 1);
        yearWheel.setOnValueChangedListener((w, o, n) -> {
            year = startYear + n;
            updateDays();
            if (wheelListener != null) {
                wheelListener.onYearWheeled(n, getSelectedYear());
            }
        });
        monthWheel.setOnValueChangedListener((w, o, n) -> {
            month = n + 1;
            updateDays();
            if (wheelListener != null) {
                wheelListener.onMonthWheeled(n, getSelectedMonth());
            }
        });
        dayWheel.setOnValueChangedListener((w, o, n) -> {
            day = n + 1;
            if (wheelListener != null) {
                wheelListener.onDayWheeled(n, getSelectedDay());
            }
        });
        return layout;
    }

    private void updateDays() {
        day = Math.min(day, daysOf(year, month));
        setValues(dayWheel, range(1, daysOf(year, month), true), day - 1);
    }

    @Override
    protected void onSubmit() {
        if (pickListener != null) {
            pickListener.onDatePicked(getSelectedYear(), getSelectedMonth(), getSelectedDay());
        }
    }

    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }

    public interface OnWheelListener {
        void onYearWheeled(int index, String year);

        void onMonthWheeled(int index, String month);

        void onDayWheeled(int index, String day);
    }
}
