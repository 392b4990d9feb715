/*
 * Singleton that keeps at most one alert-style dialog and one loading dialog open at a time. Each
 * alert entry point builds a dialog, either through showAlert or, for the input dialog, directly.
 * It then hands the dialog to showNew, which dismisses the previous one before showing the new
 * one. showLoading replaces the loading dialog in the same way. A layout set through setLayoutRes
 * is used only by the next showAlert call. The many overloads and alias names all lead into these
 * few paths.
 */
package com.example.zhidekan.smartlife.file;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

/**
 * 应用里共用的对话框：确认/提示/输入对话框（AlertDialog）和加载框（ProgressDialog）。
 * 两个按钮的对话框左边是 leftText（取消类），右边是 rightText（确定类），点哪个回调哪个 DialogButton；
 * 只有一个按钮的对话框，那个按钮就是 RIGHT。cancelable 决定返回键和点外面能不能关掉对话框。
 */
public class DialogManager {

    /**
     * Process-wide instance; its fields keep references to the last shown dialogs until they are
     * dismissed or replaced.
     */
    private static final DialogManager instance = new DialogManager();

    /**
     * 当前显示的对话框和加载框，dismiss 时关掉
     */
    private Dialog dialog;
    /**
     * Tracked apart from dialog, so a loading box can show over an alert, and closing one leaves
     * the other open.
     */
    private ProgressDialog loadingDialog;

    /**
     * setLayout/setLayoutRes 给下一个对话框设的内容布局，用过即清
     */
    private int layoutRes;

    /**
     * LEFT is the negative button and RIGHT the positive one.
     */
    public enum DialogButton {
        LEFT, RIGHT
    }

    public interface OnDialogCallBack {
        void back(DialogButton button);
    }

    /**
     * Same meaning as OnDialogCallBack; showConfirmDialog and showConfirm adapt their listener
     * types to it through method references.
     */
    public interface OnDialogConfirmListener {
        void onDialog(DialogButton button);
    }

    public interface OnDialogClickListener {
        void onDialogClick(DialogButton which);
    }

    public interface InputCallback {
        void onInput(String input);
    }

    private DialogManager() {
    }

    public static DialogManager getInstance() {
        return instance;
    }

    /**
     * 下一个对话框在标题、内容下面显示这个布局
     */
    public DialogManager setLayoutRes(int layoutRes) {
        // Returns this for chaining. showAlert reads the value and resets it to 0; showInputDialog
        // does not read it, so there it stays pending.
        this.layoutRes = layoutRes;
        return this;
    }

    public DialogManager setLayout(int layoutRes) {
        return setLayoutRes(layoutRes);
    }

    // ---------- 两个按钮的对话框 ----------

    public void show(Context context, String title, String message, String leftText, String rightText,
                     boolean cancelable, OnDialogCallBack callBack) {
        showAlert(context, title, message, leftText, rightText, cancelable, 0, callBack);
    }

    public void showDialog(Context context, String title, String message, String leftText, String rightText,
                           boolean cancelable, OnDialogCallBack callBack) {
        showAlert(context, title, message, leftText, rightText, cancelable, 0, callBack);
    }

    public void showDialog(Context context, String message, String leftText, String rightText,
                           boolean cancelable, OnDialogCallBack callBack) {
        showAlert(context, null, message, leftText, rightText, cancelable, 0, callBack);
    }

    public void showWithoutTitle(Context context, String message, String leftText, String rightText,
                                 boolean cancelable, OnDialogCallBack callBack) {
        showAlert(context, null, message, leftText, rightText, cancelable, 0, callBack);
    }

    public void showConfirmDialog(Context context, String title, String message, String leftText, String rightText,
                                  boolean cancelable, OnDialogConfirmListener listener) {
        // A null listener becomes a null callBack, so the buttons just close the dialog.
        showAlert(context, title, message, leftText, rightText, cancelable, 0, listener == null ? null : listener::onDialog);
    }

    public void showConfirmDialog(Context context, String message, String leftText, String rightText,
                                  boolean cancelable, OnDialogConfirmListener listener) {
        showConfirmDialog(context, null, message, leftText, rightText, cancelable, listener);
    }

    public void showConfirm(Context context, String message, String leftText, String rightText,
                            boolean cancelable, OnDialogClickListener listener) {
        showAlert(context, null, message, leftText, rightText, cancelable, 0, listener == null ? null : listener::onDialogClick);
    }

    // ---------- 一个按钮的对话框 ----------

    public void showDialog(Context context, String message, String buttonText, boolean cancelable, OnDialogCallBack callBack) {
        // A null leftText means showAlert adds no negative button, so only RIGHT can be reported.
        showAlert(context, null, message, null, buttonText, cancelable, 0, callBack);
    }

    /**
     * 按钮文字用 buttonColor 这个颜色值
     */
    public void showTipDialog(Context context, String message, String buttonText, boolean cancelable, int buttonColor,
                              OnDialogCallBack callBack) {
        showAlert(context, null, message, null, buttonText, cancelable, buttonColor, callBack);
    }

    public void showMessage(Context context, String message, OnDialogCallBack callBack) {
        // Always cancelable, and its button uses the platform's OK text.
        showAlert(context, null, message, null, context.getString(android.R.string.ok), true, 0, callBack);
    }

    /**
     * 带输入框的对话框，点右边按钮时把输入的文字（去掉首尾空白）交给 callback
     */
    public void showInputDialog(Context context, String title, String leftText, String rightText, InputCallback callback) {
        // A single-line field is the dialog's whole custom view; the left button only closes the
        // dialog.
        EditText input = new EditText(context);
        input.setSingleLine(true);
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(input)
                .setNegativeButton(leftText, null)
                .setPositiveButton(rightText, (d, which) -> {
                    if (callback != null) {
                        // Read and trimmed at click time; an empty or all-blank entry arrives as
                        // an empty string.
                        callback.onInput(input.getText().toString().trim());
                    }
                });
        showNew(builder.create());
    }

    private void showAlert(Context context, String title, String message, String leftText, String rightText,
                           boolean cancelable, int rightColor, OnDialogCallBack callBack) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(cancelable);
        // A null or empty title leaves the dialog without a title area.
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (layoutRes != 0) {
            // Reset to 0 right after use, so the layout does not carry over into later dialogs.
            builder.setView(layoutRes);
            layoutRes = 0;
        }
        if (leftText != null) {
            builder.setNegativeButton(leftText, (d, which) -> {
                if (callBack != null) {
                    callBack.back(DialogButton.LEFT);
                }
            });
        }
        builder.setPositiveButton(rightText, (d, which) -> {
            if (callBack != null) {
                callBack.back(DialogButton.RIGHT);
            }
        });
        AlertDialog alertDialog = builder.create();
        // Back-key cancel and outside-touch cancel both follow cancelable; cancelling reaches no
        // callback, because none is registered for it.
        alertDialog.setCanceledOnTouchOutside(cancelable);
        showNew(alertDialog);
        // AlertDialog creates its buttons only when shown, so the colour is applied after showNew.
        if (rightColor != 0) {
            Button button = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
            if (button != null) {
                button.setTextColor(rightColor);
            }
        }
    }

    private void showNew(Dialog newDialog) {
        // Closes the previous alert first, so alerts never stack.
        dismissCurrent();
        dialog = newDialog;
        dialog.show();
    }

    private void dismissCurrent() {
        // The field is cleared whether or not the old dialog was still showing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    // ---------- 加载框 ----------

    public void showLoading(Context context) {
        dismissLoading();
        loadingDialog = new ProgressDialog(context);
        // Neither the back key nor an outside touch closes it; only dismissLoading, its aliases or
        // dismiss do.
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
    }

    public void showLoadingDialog(Context context) {
        showLoading(context);
    }

    public void show(Context context) {
        showLoading(context);
    }

    public void showDialog(Context context) {
        showLoading(context);
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }

    public void hideLoading() {
        dismissLoading();
    }

    public void dismissLoadingDialog() {
        dismissLoading();
    }

    public void dismissDialog() {
        dismissLoading();
    }

    /**
     * 关掉当前的对话框和加载框
     */
    public void dismiss() {
        dismissCurrent();
        dismissLoading();
    }

    // ---------- 尺寸 ----------

    /**
     * 对话框的宽度：屏幕宽度的 80%
     */
    public int getDialogWidth(Context context) {
        // Integer arithmetic: a screen 1080 px wide gives 864.
        return ScreenUtils.getScreenWidth(context) * 4 / 5;
    }

    public void setDialogSize(Dialog dialog, int width, int height) {
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(width, height);
        }
    }
}
