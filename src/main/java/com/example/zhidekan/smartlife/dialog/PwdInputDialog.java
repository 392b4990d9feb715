/*
 * Shows a centered input dialog for a device password or a gateway id and passes the text,
 * together with the dialog itself, to an OnConfirmListener. The type code picks the title, hint,
 * input type and confirm label. The confirm button never dismisses, so closing after a valid entry
 * is left to the listener through the Dialog it receives. The close button always dismisses, while
 * the IME done or send action and an outside touch only hide the keyboard.
 */
package com.example.zhidekan.smartlife.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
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
import com.galsania.util.LogUtils;

public class PwdInputDialog extends Dialog {
    public static final int TYPE_PWD = 2;
    public static final int TYPE_GATEWAY_ID = 3;
    private ViewHolder holder;
    private EditText input;
    private Activity activity;
    public static final int TYPE_DEVICE_ID = 1;


    public PwdInputDialog(Context context, int type, boolean isShowHintText, OnConfirmListener listener) {
        super(context, R.style.BaseDialog);
        // Requires an Activity context; any other Context type fails this cast.
        activity = (Activity) context;
        holder = ViewHolder.fromLayout(context, R.layout.dialog_add_device);
        setContentView(holder.getItemView());
        getWindow().setGravity(Gravity.CENTER);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        getWindow().getAttributes().width = ScreenUtils.dpToPx(context, 297.0F);
        input = (EditText) holder.getView(R.id.add_camera_id_edt);
        // Only TYPE_PWD and TYPE_GATEWAY_ID change the layout here; any other type, including
        // TYPE_DEVICE_ID, keeps the layout's defaults.
        if (TYPE_PWD == type) {
            //输入设备密码
            holder.setText(R.id.title,R.string.camera_input_pwd);
            input.setHint(R.string.camera_input_pwd);
            // Limits the password to six characters.
            input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
            input.setInputType(InputType.TYPE_CLASS_TEXT);
            input.setHeight(ScreenUtils.dpToPx(50.0F));
            // The label resource of the confirm button differs per type: Common_btn_Sure for a
            // password and camera_scan_id_next for a gateway id.
            holder.setText(R.id.add_camera_next_tv,R.string.Common_btn_Sure);
        } else if (TYPE_GATEWAY_ID == type) {
            //手动输入网关ID
            holder.setText(R.id.title,R.string.manually_enter_gateway_ID);
            input.setInputType(InputType.TYPE_CLASS_NUMBER);
            input.setHint(R.string.enter_gateway_ID);
            input.setInputType(InputType.TYPE_CLASS_NUMBER);
            input.setHeight(ScreenUtils.dpToPx(50.0F));
            holder.setText(R.id.add_camera_next_tv,R.string.camera_scan_id_next);
        }
        holder.setVisible(R.id.hint_text,isShowHintText);
        //下一步
        holder.setOnClickListener2(R.id.add_camera_next_tv, v -> {
            if (listener != null) {
                // The listener gets the dialog so it can dismiss it after accepting the value or
                // leave it open; empty text is passed through without a check.
                listener.onConfirm(PwdInputDialog.this, input.getText().toString());
            }
            // The keyboard is hidden after the listener returns, whatever the listener did with
            // the dialog.
            hideKeyboard(activity,input);
        });
        holder.setOnClickListener2(R.id.add_device_close, v -> {
            hideKeyboard(activity,input);
            dismiss();
        });
        input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 判断actionId 或者 event
                //    EditorInfo.IME_ACTION_DONE 点击右下角的对勾按钮
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE || (null != event && (KeyEvent.KEYCODE_ENTER == event.getKeyCode())) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                    // 先隐藏键盘
                    hideKeyboard(activity,input);
                }
                // Because && groups before ||, the condition above reads as: send, or done, or a
                // non-null Enter key event whose action is ACTION_DOWN, and the null check guards
                // the getAction call. Returning false keeps the default editor action handling
                // running after the keyboard is hidden.
                return false;
            }
        });
        show();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isShowing()) {
            // A touch counts as outside when it is an ACTION_DOWN beyond the decor view's bounds,
            // widened by the window touch slop as computed in isOutsideBounds.
            if (isTouchOutside(getContext(), event)) {
                hideKeyboard(activity,input);
            }
        }
        return super.onTouchEvent(event);
    }

    private boolean isOutsideBounds(Context context, MotionEvent event) {
        final int x = (int) event.getX();
        final int y = (int) event.getY();
        final int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        final View decorView = getWindow().getDecorView();
        return (x < -slop) || (y < -slop)
                || (x > (decorView.getWidth() + slop))
                || (y > (decorView.getHeight() + slop));
    }

    public boolean isTouchOutside(Context context, MotionEvent event) {
        return event.getAction() == MotionEvent.ACTION_DOWN && isOutsideBounds(context, event)
                && getWindow().peekDecorView() != null;
    }

    // 收起键盘
    public void hideKeyboard(Context context, EditText et) {
        //获取InputMethodManager，隐藏软键盘
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Logs whether the input method manager is active and what the field's window token is
        // before it tries to hide the keyboard.
        LogUtils.info("hideKeyboard   imm.isActive() = "+imm.isActive() + "       et.getWindowToken() = "+et.getWindowToken());
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
        }
    }

    public interface OnConfirmListener {

        void onConfirm(Dialog dialog, String value);
    }
}
