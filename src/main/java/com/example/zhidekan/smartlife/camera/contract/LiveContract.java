/*
 * Drives camera control on the live-view screen. It checks the sleep state before opening the
 * video link and turns presses on the pan-tilt arrows into device-status commands sent through
 * HttpsCtrl. showCloudControl swaps the list for the cloud panel and attaches the shared
 * touchListener to its four arrows, and the close button swaps them back. touchListener resolves
 * each pressed view to a direction code and sends it through sendControlCommand, which reports
 * only failures.
 */
package com.example.zhidekan.smartlife.camera.contract;

import android.view.MotionEvent;
import android.view.View;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.api.JsonUtils2;
import com.example.zhidekan.smartlife.base.BasePresenter;
import com.example.zhidekan.smartlife.base.MvpView;
import com.example.zhidekan.smartlife.model.DeviceInfo2;
import com.example.zhidekan.smartlife.widget.ToastUtils;
import com.example.zhidekan.smartlife.widget.avlib.VideoView;
import com.galsania.net.HttpsCfg;
import com.galsania.net.HttpsCtrl;
import com.galsania.net.ResultUtils;

public interface LiveContract {
    interface LiveView extends MvpView {
        DeviceInfo2 getDeviceInfo();

        VideoView getVideoView();
    }

    class Presenter extends BasePresenter<LiveView> implements View.OnClickListener {
        private static final String TAG = "LiveActivity";

        public void sendControlCommand(String type, Object value) {
            // JsonUtils2.toJson turns the type and value into the data payload. Success is silent,
            // and only a failed result shows a toast.
            String data = JsonUtils2.toJson(type, value);
            HttpsCtrl.getInstance().setDeviceStatus(TAG, view.getDeviceInfo().getDevice_id(), data,
                    entity -> HttpsCtrl.getInstance().commonNetResult(entity, r -> {
                        if (r != HttpsCfg.OperationResultType.SUCCESS) {
                            ToastUtils.showToast(r.getMessage());
                        }
                    }));
        }

        public void showCloudControl() {
            // Hiding the list before showing the panel keeps only one of the two visible, and
            // onClick reverses both.
            view.getViewHolder().setVisible(R.id.recycler_view, false);
            view.getViewHolder().setVisible(R.id.device_cloud_ctrl, true);
            view.getViewHolder().setOnClickListener(R.id.iv_cloud_close, this);
            view.getViewHolder().setOnTouchListener(R.id.iv_cloud_left, touchListener);
            view.getViewHolder().setOnTouchListener(R.id.iv_cloud_up, touchListener);
            view.getViewHolder().setOnTouchListener(R.id.iv_cloud_right, touchListener);
            view.getViewHolder().setOnTouchListener(R.id.iv_cloud_down, touchListener);
        }

        @Override
        public void onClick(View v) {
            if (R.id.iv_cloud_close == v.getId()) {
                view.getViewHolder().setVisible(R.id.device_cloud_ctrl, false);
                view.getViewHolder().setVisible(R.id.recycler_view, true);
            }
        }

        public void checkSleepStatus(boolean isPlay) {
            // Requests only the device_sleep field.
            HttpsCtrl.getInstance().getDeviceStatus(TAG, view.getDeviceInfo().getDevice_id(), JsonUtils2.toList("device_sleep"), sLessResult -> HttpsCtrl.getInstance().commonNetResult(sLessResult, r -> {
                if (r == HttpsCfg.OperationResultType.SUCCESS) {
                    String sleep = ResultUtils.getStringFromResult(sLessResult.getResultMap(), "device_sleep");
                    //1 :休眠 0：唤醒
                    view.getVideoView().setDeviceIsOpen("1".equals(sleep));
                    // Starts the link only for an explicit "0", so a missing or unexpected value
                    // shows the device as open without connecting. isPlay is passed to initLink
                    // unchanged.
                    if ("0".equals(sleep)) {
                        view.getVideoView().initLink(view.getDeviceInfo().getDevice_id(), isPlay);
                    }
                } else {
                    ToastUtils.showToast(r.getMessage());
                }
            }));
        }

        public View.OnTouchListener touchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int i_action_control = 0;
                // The iv_ctrl arrows and the cloud-panel arrows share one mapping: left 2, up 0,
                // right 3, down 1.
                if (v.getId() == R.id.iv_ctrl_left || v.getId() == R.id.iv_cloud_left) {
                    i_action_control = 2;
                } else if (v.getId() == R.id.iv_ctrl_top || v.getId() == R.id.iv_cloud_up) {
                    i_action_control = 0;
                } else if (v.getId() == R.id.iv_ctrl_right || v.getId() == R.id.iv_cloud_right) {
                    i_action_control = 3;
                } else if (v.getId() == R.id.iv_ctrl_bottom || v.getId() == R.id.iv_cloud_down) {
                    i_action_control = 1;
                } else {
                    // Other views carry their direction in an Integer tag, remapped 0 to 3, 1 to
                    // 1, 2 to 4 and 3 to 2. Any other tag keeps code 0, and a missing or
                    // non-Integer tag throws when unboxed.
                    int type = (int) v.getTag();
                    if (0 == type) {
                        i_action_control = 3;
                    } else if (1 == type) {
                        i_action_control = 1;
                    } else if (2 == type) {
                        i_action_control = 4;
                    } else if (3 == type) {
                        i_action_control = 2;
                    }
                }
                // A press starts movement and a release or cancel sends ptz_stop. Move events
                // send nothing.
                switch (event.getAction()) {
                    // The direction code is worked out on every event but used only on a press.
                    case MotionEvent.ACTION_DOWN:
                        sendControlCommand("ptz_control", i_action_control);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        sendControlCommand("ptz_stop", 1);
                        break;

                }
                // Clickable views keep their own handling; non-clickable arrows are consumed here
                // so the release or cancel still arrives.
                return !v.isClickable();
            }
        };
    }
}
