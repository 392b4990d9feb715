/*
 * Shows a centered single-field input dialog whose title, hint and keyboard depend on a type code,
 * and hands the typed text to an OnInputListener. It watches its own EditText so that the color of
 * the Sure button reflects whether anything has been typed. Sure reports the text but closes the
 * dialog only when the field is non-empty, while Cancel always closes it. Touches outside the
 * window and the IME done or send action hide the soft keyboard without closing the dialog.
 */
package com.example.zhidekan.smartlife.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.file.ScreenUtils;
import com.example.zhidekan.smartlife.widget.rv.ViewHolder;

public class ImagePickerDialog extends Dialog implements TextWatcher {
    private ViewHolder holder;
    private EditText input;
    private Activity activity;
    private final TextView tvSure;
    /**
     * These are the type codes passed to the constructor; any other value leaves the layout's
     * default title, hint and input type.
     */
    public static final int TYPE_DEVICE_ID = 1;
    public static final int TYPE_PWD = 2;
    public static final int TYPE_GATEWAY_ID = 3;


    public ImagePickerDialog(Context context, int type, boolean isShowHintText, OnInputListener listener) {
        super(context, R.style.BaseDialog);
        // Requires an Activity context, which is used later for colors and for the input method
        // service.
        activity = (Activity) context;
        holder = ViewHolder.fromLayout(context, R.layout.dialog_input);
        setContentView(holder.getItemView());
        getWindow().setGravity(Gravity.CENTER);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        getWindow().getAttributes().width = ScreenUtils.dpToPx(context, 297.0F);
        input = (EditText) holder.getView(R.id.add_camera_id_edt);
        // The watcher is registered before the type branches so that the Sure color tracks every
        // later text change.
        input.addTextChangedListener(this);
        if (TYPE_DEVICE_ID == type) {
            //输入设备id
            holder.setText(R.id.title, R.string.input_device_id);
            input.setHint(R.string.input_device_id);
            input.setInputType(InputType.TYPE_CLASS_NUMBER);
            input.setHeight(ScreenUtils.dpToPx(50.0F));
        } else if (TYPE_PWD == type) {
            //输入设备密码
            holder.setText(R.id.title, R.string.camera_input_pwd);
            input.setHint(R.string.camera_input_pwd);
            // Password entry is capped at six characters by the length filter.
            input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
            input.setInputType(InputType.TYPE_CLASS_TEXT);
            input.setHeight(ScreenUtils.dpToPx(50.0F));
        } else if (TYPE_GATEWAY_ID == type) {
            //手动输入网关ID
            holder.setText(R.id.title, R.string.manually_enter_gateway_ID);
            input.setInputType(InputType.TYPE_CLASS_NUMBER);
            input.setHint(R.string.enter_gateway_ID);
            input.setHeight(ScreenUtils.dpToPx(50.0F));
        }
        tvSure = (TextView) holder.getView(R.id.tv_sure);
        holder.setVisible(R.id.hint_text, isShowHintText);
        // The listener is called before the emptiness check, so it receives the text even when it
        // is empty; only a non-empty value dismisses the dialog, which leaves it open for another
        // try.
        holder.setOnClickListener2(R.id.tv_sure, v -> {
            if (listener != null) {
                listener.onInput(input.getText().toString());
            }
            hideKeyboard(activity, input);
            if (TextUtils.isEmpty(input.getText().toString())) return;
            dismiss();
        });
        holder.setOnClickListener2(R.id.tv_cancel, v -> {
            hideKeyboard(activity, input);
            dismiss();
        });
        input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 判断actionId 或者 event
                //    EditorInfo.IME_ACTION_DONE 点击右下角的对勾按钮
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE || (null != event && (KeyEvent.KEYCODE_ENTER == event.getKeyCode())) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                    // 先隐藏键盘
                    hideKeyboard(activity, input);
                }
                // Returning false leaves the action to the default handling, so this listener only
                // adds the keyboard hide. Because && binds tighter than ||, the condition reads
                // as: a send action, or a done action, or a non-null event that is an Enter key
                // going down. event.getAction is evaluated only when event is non-null.
                return false;
            }
        });
        show();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every edit; a non-empty field gives Sure the highlight color and an empty one
        // gives it the grey-black color.
        if (input.getText().toString().length() > 0) {
            tvSure.setTextColor(activity.getResources().getColor(R.color.text_main_tips));
        } else {
            tvSure.setTextColor(activity.getResources().getColor(R.color.colorBlack_99));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Dialog.onTouchEvent receives touches that no view in the dialog consumed, including
        // touches outside its window.
        if (isShowing()) {
            if (isTouchOutside(getContext(), event)) {
                hideKeyboard(activity, input);
            }
        }
        return super.onTouchEvent(event);
    }

    private boolean isOutsideBounds(Context context, MotionEvent event) {
        final int x = (int) event.getX();
        final int y = (int) event.getY();
        // The slop widens the window bounds in every direction. With a slop of 10 and a decor
        // width of 800, x = -11 or x = 811 counts as outside, while x = -5 or x = 805 does not.
        final int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        final View decorView = getWindow().getDecorView();
        return (x < -slop) || (y < -slop)
                || (x > (decorView.getWidth() + slop))
                || (y > (decorView.getHeight() + slop));
    }

    public boolean isTouchOutside(Context context, MotionEvent event) {
        // Only ACTION_DOWN counts, so one outside gesture hides the keyboard once rather than on
        // every move event.
        return event.getAction() == MotionEvent.ACTION_DOWN && isOutsideBounds(context, event)
                && getWindow().peekDecorView() != null;
    }

    // 收起键盘
    public void hideKeyboard(Context context, EditText et) {
        //获取InputMethodManager，隐藏软键盘
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The hide request is skipped when the input method manager reports that it is not active.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
        }
    }

    public interface OnInputListener {
        void onInput(String value);
    }
}
