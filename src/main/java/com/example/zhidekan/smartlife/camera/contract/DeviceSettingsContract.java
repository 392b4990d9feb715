/*
 * Lets the settings screen change and read camera settings by publishing JSON commands to the
 * user's data_from_app topic through MediaControl. It reacts to the status messages that
 * NotifyService delivers once register has run. setDeviceId must come first, because both outgoing
 * commands and the incoming-message filter use deviceId. The volume sheet shares dialog and
 * volume: showVolumeDialog builds it, onSeeking mirrors the slider, confirming sends
 * basic_device_volume, and refreshVolume pushes the last known level back. fetchBuyStatus
 * separately keeps the cloud snapshot's buy value.
 */
package com.example.zhidekan.smartlife.camera.contract;

import android.text.TextUtils;
import android.view.View;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.activity.DeviceSettingsActivity;
import com.example.zhidekan.smartlife.api.JsonUtils2;
import com.example.zhidekan.smartlife.api.UserSession;
import com.example.zhidekan.smartlife.api.CloudApi;
import com.example.zhidekan.smartlife.app.BaseContext;
import com.example.zhidekan.smartlife.base.BasePresenter;
import com.example.zhidekan.smartlife.base.MvpView;
import com.example.zhidekan.smartlife.dialog.SheetDialog;
import com.example.zhidekan.smartlife.file.DensityUtils2;
import com.example.zhidekan.smartlife.file.ScreenUtils;
import com.example.zhidekan.smartlife.config.AppState;
import com.example.zhidekan.smartlife.model.DeviceInfo2;
import com.example.zhidekan.smartlife.service.NotifyService;
import com.example.zhidekan.smartlife.widget.EntryView;
import com.galsania.avlib.basemedia.MediaControl;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;
import com.galsania.net.ResultUtils;
import com.example.zhidekan.smartlife.widget.ToastUtils;

import java.util.Calendar;
import java.util.Map;

import org.json.JSONException;

public interface DeviceSettingsContract {
    interface DeviceSettingsView extends MvpView {
        DeviceInfo2 getDeviceInfo();

        DeviceSettingsActivity getActivity();
    }

    class Presenter extends BasePresenter<DeviceSettingsView> implements OnSeekChangeListener, NotifyService.NotifyListener {
        private static final String TAG = "DeviceSettingsActivity";
        /**
         * Set from the buy field of a successful fetchBuyStatus reply and stays null until then.
         */
        public String buyStatus;

        @Override
        public void onSeeking(SeekParams seekParams) {
            // Relies on showVolumeDialog having created dialog, since this listener is attached
            // only to that sheet's seek bar.
            dialog.getHolder().setText(R.id.tv_progress, String.valueOf(seekParams.progress));
        }

        @Override
        public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(IndicatorSeekBar seekBar) {

        }


        public String deviceId;

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public void sendSetting(View v, String item, Object value) {
            // msg_id is the millisecond timestamp followed by a five-digit random number. For
            // example, a Math.random() of 0.5 gives (0.5 * 9 + 1) * 10000 = 55000, and every draw
            // falls within 10000 to 99999.
            long timestamp = Calendar.getInstance().getTimeInMillis();
            int r = (int) ((Math.random() * 9 + 1) * 10000);
            String msgId = "" + timestamp + r;
            String timeStamp = "" + timestamp;
            JsonObject jc = new JsonObject();
            jc.addProperty("msg_id", msgId);
            jc.addProperty("command", 300013);
            jc.addProperty("device_id", deviceId);
            jc.addProperty("timestamp", timeStamp);
            JsonObject js = new JsonObject();
            // value must be an Integer. Another boxed type throws ClassCastException, and null
            // throws NullPointerException on unboxing.
            int typeValue = (Integer) value;
            js.addProperty(item, typeValue);
            jc.add("data", js);
            // Nothing is awaited here; updated values reach this presenter only through onMessage.
            MediaControl.getInstance().sendMessageToTopic("data_from_app/" + UserSession.getInstance().getUserId() + "_51", jc.toString());
        }

        public void queryDpStatus(String... params) {
            long timestamp = Calendar.getInstance().getTimeInMillis();
            int r = (int) ((Math.random() * 9 + 1) * 10000);
            String msgId = "" + timestamp + r;
            String timeStamp = "" + timestamp;

            JsonObject jc = new JsonObject();
            jc.addProperty("msg_id", msgId);
            // Status query: data is a one-element array naming this device, online_status and the
            // requested data points.
            jc.addProperty("command", 300009);
            jc.addProperty("timestamp", timeStamp);

            JsonArray data = new JsonArray();
            JsonObject child = new JsonObject();
            child.addProperty("device_id", deviceId);
            child.addProperty("status", "online_status");
            JsonArray dpList = new JsonArray();
            // Null or empty names are dropped. For example, queryDpStatus("device_sleep", "",
            // "basic_device_volume") sends dp_status ["device_sleep", "basic_device_volume"].
            for (String aParams : params) {
                if (!TextUtils.isEmpty(aParams)) {
                    dpList.add(aParams);
                }
            }
            child.add("dp_status", dpList);
            data.add(child);
            jc.add("data", data);
            MediaControl.getInstance().sendMessageToTopic("data_from_app/" + UserSession.getInstance().getUserId() + "_51", jc.toString());
        }

        public SheetDialog dialog;
        public int volume;

        public void showVolumeDialog() {
            // Builds and wires the sheet without showing it. Each call replaces the previous
            // dialog instance.
            dialog = new SheetDialog(view.getActivity(), R.layout.device_voice_sheet_dialog);
            // The sheet spans the screen width in pixels less the 24dp converted by DensityUtils2.
            int width = view.getActivity().getResources().getDisplayMetrics().widthPixels - DensityUtils2.dp2px(view.getActivity(), 24.0F);
            dialog.setWidth(width);
            dialog.getHolder().setOnClickListener(R.id.tv_cancel, v -> {
                dialog.dismissIfShowing();
            });
            dialog.getHolder().setOnClickListener(R.id.tv_sure, v -> {
                // Stores the chosen level in volume before sending, so a later refreshVolume shows
                // it even before a device report arrives.
                volume = ((IndicatorSeekBar) dialog.getHolder().getView(R.id.indicator_bar)).getProgress();
                sendSetting(null, "basic_device_volume", volume);
                dialog.dismissIfShowing();
            });

            ((IndicatorSeekBar) dialog.getHolder().getView(R.id.indicator_bar)).setOnSeekChangeListener(this);
        }

        public void register() {
            // Requires BaseContext.service to exist. Pair each register with unregister so reports
            // stop reaching this presenter.
            BaseContext.service.addNotifyListener(this);
        }

        public void unregister() {
            BaseContext.service.removeNotifyListener(this);
        }

        public void fetchBuyStatus() {
            view.showLoading();
            // Takes the device id from the view's DeviceInfo2 rather than from deviceId.
            CloudApi.buildHeaders().getDeviceSnap(TAG, view.getDeviceInfo().getDevice_id(), entity ->
                    CloudApi.buildHeaders().commonNetResult(entity, r -> {
                        // The view may be gone by the time the reply arrives, so hideLoading is
                        // guarded.
                        if (view != null) {
                            view.hideLoading();
                        }
                        if (r == AppState.ResultStatus.SUCCESS) {
                            buyStatus = ResultUtils.getStringFromResult(entity.getResultMap(), "buy");
                        } else {
                            ToastUtils.showToast(r.getMessage());
                        }
                    }));
        }

        /**
         * This device's status (the 300009 reply carries it at the top level, a 300014 report in data):
         * the sleep switch shows device_sleep, and the volume sheet opens at basic_device_volume.
         */
        @Override
        public void onMessage(String result) {
            try {
                Map<String, Object> map = JsonUtils2.parseToMap(result);
                // parseToMap already gives a data object as a map of its own.
                Object data = map.get("data");
                if (data instanceof Map) {
                    // Lifts data's keys to the top level, overwriting any same-named top-level
                    // entries, so one lookup covers both message shapes.
                    map.putAll((Map<String, Object>) data);
                }
                // Drops messages for other devices and messages that arrive after the view is
                // gone. A missing device_id counts as a mismatch unless deviceId is null too.
                if (view == null || !TextUtils.equals(deviceId, ResultUtils.getStringFromResult(map, "device_id"))) {
                    return;
                }
                String sleep = ResultUtils.getStringFromResult(map, "device_sleep");
                String deviceVolume = ResultUtils.getStringFromResult(map, "basic_device_volume");
                // A field missing from the message leaves its state as it is, so a report carrying
                // only one of the two fields updates only that one.
                if (!TextUtils.isEmpty(sleep)) {
                    ((EntryView) view.getViewHolder().getView(R.id.tv_camera_open)).setSwitchIsOpen("1".equals(sleep));
                }
                if (!TextUtils.isEmpty(deviceVolume)) {
                    // Integer.parseInt expects a plain decimal string such as "60". The value is
                    // only stored here and reaches the sheet through refreshVolume.
                    volume = Integer.parseInt(deviceVolume);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * Requires showVolumeDialog to have run, because dialog is null before that.
         */
        public void refreshVolume() {
            dialog.getHolder().setText(R.id.tv_progress, volume + "");
            ((IndicatorSeekBar) dialog.getHolder().getView(R.id.indicator_bar)).setProgress(volume);
        }
    }
}
