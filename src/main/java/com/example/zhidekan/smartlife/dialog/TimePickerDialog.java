/*
 * Shows a bottom-docked dialog with two pairs of wheels, a start hour and minute and an end hour
 * and minute, and reports the four selections together with a caller-supplied tag. The wheels are
 * looked up and positioned in onCreate, which runs when the dialog is first shown, so setPreset
 * must be called before that first show to take effect. The listener is read only when Done is
 * tapped.
 */
package com.example.zhidekan.smartlife.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.file.ScreenUtils;
import com.example.zhidekan.smartlife.widget.wheelview.LoopView;

import java.util.Calendar;

public class TimePickerDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private String tag;

    public TimePickerDialog(Context context, String tag) {
        super(context, R.style.Base_Custome_Dialog);
        this.context = context;
        // The tag is passed back unchanged in onTimeSelected, so one listener can tell several
        // pickers apart.
        this.tag = tag;
    }
    TimePickerListener listener;
    /**
     * A value of -1 means no preset, and initViews then falls back to the current time.
     */
    int presetHour = -1;
    int presetMinute = -1;

    public void setOnTimePickedListener(TimePickerListener listener) {
        this.listener = listener;
    }

    public void setPreset(int hour, int minutes) {
        this.presetHour = hour;
        this.presetMinute = minutes;
    }

    public interface TimePickerListener {
        void onTimeSelected(String tag,int startHour, int startMinutes, int endHour, int endMinutes);
    }

    private LoopView startHour, startSecond, endHour, endSecond;


    private void initViews() {
        startHour = (LoopView) findViewById(R.id.start_hour);
        startSecond = (LoopView) findViewById(R.id.start_second);

        endHour = (LoopView) findViewById(R.id.end_hour);
        endSecond = (LoopView) findViewById(R.id.end_second);

        startHour.setWheelStyle(1);
        startSecond.setWheelStyle(2);

        endHour.setWheelStyle(1);
        endSecond.setWheelStyle(2);

        Calendar calendar = Calendar.getInstance();
        // With no preset at 14:05, the start and end hour wheels both start at position 14 and the
        // other two at position 5. A preset is applied to the start and end wheels alike.
        startHour.setCurrentPosition((-1 == presetHour) ? calendar.get(Calendar.HOUR_OF_DAY) : presetHour);
        startSecond.setCurrentPosition((-1 == presetMinute) ? calendar.get(Calendar.MINUTE) : presetMinute);
        endHour.setCurrentPosition((-1 == presetHour) ? calendar.get(Calendar.HOUR_OF_DAY) : presetHour);
        endSecond.setCurrentPosition((-1 == presetMinute) ? calendar.get(Calendar.MINUTE) : presetMinute);

        findViewById(R.id.btn_canlce).setOnClickListener(this);
        findViewById(R.id.btn_done).setOnClickListener(this);

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The dialog is full width and 287dp high, docked at the bottom, and closes on an outside
        // touch.
        params.height = ScreenUtils.dpToPx(context, 287.0F);
        window.setAttributes(params);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_canlce) {
            dismiss();
        } else if (v.getId() == R.id.btn_done) {
            if (listener != null) {
                // Reports the four current selections; dismiss follows whether or not a listener
                // is set.
                listener.onTimeSelected(tag,startHour.getSelectedItem(), startSecond.getSelectedItem(), endHour.getSelectedItem(), endSecond.getSelectedItem());
            }
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_time_sel);
        // initViews needs the content view to be set first, because it finds the wheels and
        // buttons inside it.
        initViews();
    }

    public TimePickerDialog(Context context, int mode) {
        super(context, R.style.Base_Custome_Dialog);
        // This constructor does not set tag, so onTimeSelected receives null as the tag.
        this.context = context;
    }
}
