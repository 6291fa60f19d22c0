/*
 * Stand-in for AndroidPicker's wheel dialogs: a dialog of android.widget.NumberPicker wheels,
 * whose confirm button hands the pick to the subclass. Looks-only setters are accepted.
 */
package cn.addapp.pickers.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

public abstract class WheelPicker {
    protected final Activity activity;
    protected boolean canLoop = true;
    private AlertDialog dialog;
    private CharSequence title;

    protected WheelPicker(Activity activity) {
        this.activity = activity;
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    /**
     * This setter and the other looks-only setters below have empty bodies in this stub, so they
     * change nothing, while the library applies them to the look of its wheels.
     */
    public void setWheelModeEnable(boolean enable) {
    }

    public void setTopPadding(int padding) {
    }

    public void setTopLineHeight(int height) {
    }

    public void setLineVisible(boolean visible) {
    }

    public void setLineColor(int color) {
    }

    public void setWeightEnable(boolean enable) {
    }

    public void setOffset(int offset) {
    }

    public void setTitleText(CharSequence text) {
        title = text;
        if (dialog != null) {
            dialog.setTitle(text);
        }
    }

    protected NumberPicker wheel(LinearLayout parent, String[] values, int selected) {
        NumberPicker wheel = new NumberPicker(activity);
        setValues(wheel, values, selected);
        parent.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    protected void setValues(NumberPicker wheel, String[] values, int selected) {
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(0, values.length - 1));
        wheel.setDisplayedValues(values.length == 0 ? new String[]{""} : values);
        wheel.setValue(Math.max(0, Math.min(selected, values.length - 1)));
        wheel.setWrapSelectorWheel(canLoop);
    }

    protected abstract View makeCenterView();

    protected abstract void onSubmit();

    public void show() {
        dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(makeCenterView())
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (d, which) -> onSubmit())
                .show();
    }

    public AlertDialog getDialog() {
        return dialog;
    }
}
