/*
 * Drives a verification-code button with a CountDownTimer. Each tick disables the button, greys it
 * and shows the seconds left; finishing restores the text, clickability and colour.
 */
package com.example.zhidekan.smartlife.file;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 获取验证码按钮的倒计时：计时中按钮不可点并显示剩余秒数，结束后恢复成"重新获取"
 */
public class CodeCountDownTimer extends CountDownTimer {

    private final TextView textView;

    public CodeCountDownTimer(Context context, long millisInFuture, long countDownInterval, TextView textView) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Re-applied on every tick, so the button stays disabled even if something re-enables it
        // during the count.
        textView.setClickable(false);
        textView.setBackgroundColor(Color.parseColor("#B6B6D8"));
        // Integer division truncates: 59,999 ms left shows (59).
        textView.setText("(" + millisUntilFinished / 1000 + ") 秒");
    }

    @Override
    public void onFinish() {
        textView.setText("重新获取");
        textView.setClickable(true);
        textView.setBackgroundColor(Color.parseColor("#4EB84A"));
    }
}
