/*
 * Shows a fixed-width, non-cancelable message dialog for a share invitation and sends the user's
 * answer to the cloud. The constructor inflates the layout, wires both buttons and shows itself,
 * so creating an instance is enough to display it. Either button calls respondInvite with the
 * share id and a status code. respondInvite posts the status, reports a failure as a toast and,
 * after an accepted invite succeeds, broadcasts a device-list refresh event.
 */
package com.example.zhidekan.smartlife.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.app.BaseContext;
import com.example.zhidekan.smartlife.api.CloudApi;
import com.example.zhidekan.smartlife.file.LogUtils2;
import com.example.zhidekan.smartlife.file.ScreenUtils;
import com.example.zhidekan.smartlife.file.ViewUtils;
import com.example.zhidekan.smartlife.config.AppState;
import com.example.zhidekan.smartlife.model.TaskEvent;

public class ConflictDialog extends Dialog {
    private Activity activity;
    private TextView leftButton;
    private TextView rightButton;
    private TextView contentText;


    public ConflictDialog(Context context, final String shareId, String msg) {
        super(context, R.style.BaseDialog);
        // The context is cast to Activity, so callers must pass an Activity; any other Context
        // throws ClassCastException here.
        this.activity = (Activity) context;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_message, null);
        setContentView(view);
        getWindow().setGravity(Gravity.CENTER);
        // Neither back nor an outside touch closes the dialog, so it can only close through one of
        // the two buttons, and each of them ends in dismiss.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        getWindow().getAttributes().width = ScreenUtils.dpToPx(context, 297.0F);
        this.contentText = (TextView) view.findViewById(R.id.MessageDialog_Content);
        this.leftButton = (TextView) view.findViewById(R.id.MessageDialog_LeftBtn);
        this.rightButton = (TextView) view.findViewById(R.id.MessageDialog_RightBtn);
        this.contentText.setText(msg);
        this.leftButton.setText(activity.getString(R.string.intive_no));
        this.rightButton.setText(activity.getString(R.string.intive_true));
        this.leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The left button sends status "2" and the right button sends "1"; respondInvite
                // treats only "1" as the case that triggers a refresh.
                respondInvite(shareId, "2");
            }
        });
        this.rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                respondInvite(shareId, "1");
            }
        });

        show();
    }

    // status: 1 接受; 2 拒绝
    private void respondInvite(final String shareId, final String status) {
        // The response goes to dispatchResult, which yields an AppState.ResultStatus that is
        // compared against SUCCESS below.
        CloudApi.buildHeaders().updateStatus("accessInvite", shareId, status,
                response -> CloudApi.buildHeaders().dispatchResult(response, result -> {
                    if (result == AppState.ResultStatus.SUCCESS) {
                        if ("1".equals(status)) {
                            LogUtils2.info("==InviteDialog=", "shareId" + shareId + "status==" + status);
                            //设备列表刷新
                            TaskEvent taskEvent = new TaskEvent<>();
                            taskEvent.setTaskId("Devices_Refesh");
                            // Only a successful "1" answer broadcasts this event; a successful "2"
                            // does nothing further.
                            BaseContext.instance2.sendTaskEvent(taskEvent);
                        }
                    } else {
                        ViewUtils.showToast(result.getMessage());
                    }
                }));
        // dismiss runs once updateStatus returns, without waiting on the result callback, so the
        // dialog closes whether the request later succeeds or fails; a failure then shows only as
        // a toast.
        this.dismiss();
    }
}
