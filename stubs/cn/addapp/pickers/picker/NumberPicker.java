/*
 * Stand-in for AndroidPicker's NumberPicker: one wheel of numbers from a range with a step.
 */
package cn.addapp.pickers.picker;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Shows the numbers from start to end, one step apart, on a single platform NumberPicker wheel,
 * unlike AndroidPicker, which draws its own wheel view.
 */
public class NumberPicker extends WheelPicker {
    private int start, end = 1, step = 1, selected;
    private String label = "";
    private android.widget.NumberPicker wheel;
    private OnNumberPickListener listener;

    public NumberPicker(Activity activity) {
        super(activity);
    }

    public void setRange(int start, int end, int step) {
        this.start = start;
        this.end = end;
        this.step = step;
    }

    public void setSelectedItem(int item) {
        selected = item;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setOnNumberPickListener(OnNumberPickListener listener) {
        this.listener = listener;
    }

    @Override
    protected View makeCenterView() {
        LinearLayout layout = new LinearLayout(activity);
        String[] values = new String[(end - start) / step + 1];
        for (int i = 0; i < values.length; i++) {
            values[i] = (start + i * step) + label;
        }
        wheel = wheel(layout, values, (selected - start) / step);
        return layout;
    }

    @Override
    protected void onSubmit() {
        if (listener != null) {
            listener.onNumberPicked(wheel.getValue(), start + wheel.getValue() * step);
        }
    }

    public interface OnNumberPickListener {
        void onNumberPicked(int index, Number item);
    }
}
