/*
 * Shows a camera device's SD card state, total size and free size, and lets the user start a
 * format. On resume it requests the "sd_status" and "sd_storage" device values through CloudApi
 * and writes the answers into EntryView rows. The format button posts "sd_format" with the value
 * 1. checkFormatState asks for "sd_format_state" again and again until a final value comes back.
 * requestTfInfo fills the same rows from a MediaControl P2P reply instead. Which rows show depends
 * on the "fun_ids" extra, and the format button also depends on the "home_own" preference.
 */
package com.example.zhidekan.smartlife.camera.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.api.CloudApi;
import com.example.zhidekan.smartlife.api.IdListUtils;
import com.example.zhidekan.smartlife.api.JsonUtils2;
import com.example.zhidekan.smartlife.base.BaseMvpActivity;
import com.example.zhidekan.smartlife.base.MvpPresenter;
import com.example.zhidekan.smartlife.base.ProjectContext;
import com.example.zhidekan.smartlife.config.AppState;
import com.example.zhidekan.smartlife.file.DataFetchTask;
import com.example.zhidekan.smartlife.file.LogUtils2;
import com.example.zhidekan.smartlife.model.DeviceInfo2;
import com.example.zhidekan.smartlife.widget.EntryView;
import com.example.zhidekan.smartlife.widget.ToastUtils;
import com.google.gson.JsonArray;
import com.galsania.avlib.basemedia.MediaControl;
import com.galsania.avlib.bean.TFCardInfo;
import com.galsania.avlib.event.EventCallBack;
import com.galsania.net.ResultUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class SdCardSaveActivity extends BaseMvpActivity implements View.OnClickListener {
    private static final String TAG ="SdCardSaveActivity";
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.title_back)
    RelativeLayout rltTitleBack;
    /**
     * Set from the "device_info" extra in initViews, and every cloud request takes its device id
     * from it, so it must be set before querySdStatus or sendControlCommand runs.
     */
    private DeviceInfo2 deviceInfo;
    /**
     * Holds the device's function ids, which IdListUtils.containsId checks against fixed id lists
     * to decide which rows are visible.
     */
    private String funIds;
    /**
     * Holds the first card from the latest code-770 P2P event.
     */
    private TFCardInfo tfCardInfo;


    /**
     * The listener is added to the shared EventCallBack before the TF request goes out, so the
     * reply can't arrive before anyone is listening. Any event with a code other than 770 sets the
     * status row to the no-card text.
     */
    private void requestTfInfo(String vendor, String devId) {
        EventCallBack.getInstance().addCallbackListener(event -> {
            LogUtils2.debug(TAG,"event code: " + event.getMessageCode());
            // 获取SD卡信息
            if (event.getMessageCode() == 770) {
                ArrayList<TFCardInfo>tfCardInfos = (ArrayList<TFCardInfo>) event.getObject();
                if (null == tfCardInfos || tfCardInfos.size() == 0) {
                   // 没有SD卡
                    ((EntryView) viewHolder.getView(R.id.ev_tf_status)).setRightText(getString(R.string.on_tf_card));
                    return;
                }
                // Only the first card in the list is shown.
                tfCardInfo = tfCardInfos.get(0);
                // A null card, or a status of exactly "0", is shown as no card, and the size rows
                // keep their old text.
                if (null != tfCardInfo && !"0".equals(tfCardInfo.getTfStatus())){
                    ((EntryView) viewHolder.getView(R.id.ev_tf_total_catch)).setRightText(bytesToGb(Float.valueOf(tfCardInfo.getTfTotalSize()))+"G");
                    ((EntryView) viewHolder.getView(R.id.ev_tf_count_catch)).setRightText(bytesToGb(Float.valueOf(tfCardInfo.getTfFreeSize())) + "G");
                    ((EntryView) viewHolder.getView(R.id.ev_tf_status)).setRightText(getString(R.string.has_tf_card));
                }else {
                    //SD卡未就绪
                    ((EntryView) viewHolder.getView(R.id.ev_tf_status)).setRightText(getString(R.string.on_tf_card));
                }
            } else {
                //SD卡未就绪
                ((EntryView) viewHolder.getView(R.id.ev_tf_status)).setRightText(getString(R.string.on_tf_card));
            }
        });
        MediaControl.getInstance().p2pGetTFInfo(vendor, devId);
    }

    @Override
    protected void initViews() {
        setStatusBarColor(R.color.color_white);
        deviceInfo = (DeviceInfo2) getExtra("device_info");
        funIds = (String) getExtra("fun_ids");
        rltTitleBack.setOnClickListener(this);
        viewHolder.setOnClickListener(R.id.btn_gsh, this);
        txtTitle.setText(R.string.card_save);
        // Total and free rows share tfStorageIds, so the two are always shown or hidden together.
        viewHolder.setVisible(R.id.ev_tf_status, IdListUtils.containsId(funIds, IdListUtils.tfStatusIds));
        viewHolder.setVisible(R.id.ev_tf_total_catch, IdListUtils.containsId(funIds, IdListUtils.tfStorageIds));
        viewHolder.setVisible(R.id.ev_tf_count_catch, IdListUtils.containsId(funIds, IdListUtils.tfStorageIds));
        // The format button is hidden whenever "home_own" is false, whatever functions the device
        // supports.
        if (ProjectContext.preferences.getBoolean("home_own")){
            viewHolder.setVisible(R.id.btn_gsh, IdListUtils.containsId(funIds, IdListUtils.tfFormatIds));
        }else{
            viewHolder.setVisible(R.id.btn_gsh, false);

        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                onBackPressed();
                break;
            case R.id.btn_gsh:
                // sendControlCommand does not read its view argument, so null is passed, and the
                // body sent is {"sd_format": 1}.
                sendControlCommand(null, "sd_format", 1);
                break;
            default:

                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to this screen shows fresh card values.
        querySdStatus("sd_status","sd_storage");

    }

    // Polls the format state until it reports completion ("100") or an error (negative value)
    public void checkFormatState(final String state) {
        // A negative state hides the loading view and shows a toast: -2000 shows tf_famat, -2001
        // shows tf_famat_e, and any other negative value shows tf_fail. A non-empty value other
        // than "100" sends the request again at once, with no delay, and the loading view stays
        // up. An empty value or "100" just hides it. A non-empty state must be an integer string
        // for Integer.valueOf.
        JsonArray jsonArray = new JsonArray();
        jsonArray.add(state);
        CloudApi.buildHeaders().sendDeviceData(TAG, deviceInfo.getDevice_id(), jsonArray.toString(), new DataFetchTask.OnDataReturnListener[]{result -> CloudApi.buildHeaders().handleResult(result, status -> {
            if (status == AppState.ResultStatus.SUCCESS) {
                String fmtState = ResultUtils.getStringFromResult(result.getResultMap(), "sd_format_state");
                // -999 is only replaced in the negative branch, and is not read anywhere else.
                int formatState = -999;
                if (!TextUtils.isEmpty(fmtState) && Integer.valueOf(fmtState) < 0) {
                    formatState =  Integer.valueOf(fmtState);
                    hideLoading();
                    ToastUtils.showToast(getString(-2000 == formatState ? R.string.tf_famat :
                            (-2001 == formatState ? R.string.tf_famat_e: R.string.tf_fail)));
                    return;
                }  else if (!TextUtils.isEmpty(fmtState) && !"100".equals(fmtState)) {
                    // The repeat request always asks for "sd_format_state", whatever state was
                    // passed in first.
                    checkFormatState("sd_format_state");
                    return;
                }else {
                    hideLoading();
                    return;
                }
            } else {
                hideLoading();
                ToastUtils.showToast(status.getMessage());
            }
        })});
    }

    /**
     * Divides once by 1024 and keeps two decimals, so 31250 becomes "30.52" and 10240 becomes
     * "10.00".
     */
    private String bytesToGb(float bytes) {
        DecimalFormat format = new DecimalFormat("0.00");
        return format.format(bytes / 1024f);
    }

    /**
     * The loading view is hidden on success and on failure alike. Only a failure shows a toast
     * with the status message.
     */
    public void sendControlCommand(View view, String key, Object val) {
        showLoading();
        String value = JsonUtils2.toJson(key,val);
        CloudApi.buildHeaders().postDeviceData(TAG, deviceInfo.getDevice_id(), value, new DataFetchTask.OnDataReturnListener[]{result -> CloudApi.buildHeaders().handleResult(result, status -> {
            hideLoading();
            if (status != AppState.ResultStatus.SUCCESS) {
                ToastUtils.showToast(status.getMessage());
            }
        })});
    }

    /**
     * Null or empty keys are skipped, so passing none sends an empty array. A successful result
     * maps sd_status 1 to tf_card_normal, 2 to tf_card_space, 3 to tf_card_exe, 5 to on_tf_card,
     * and any other number to tf_famat. An empty sd_status leaves every row unchanged.
     */
    public void querySdStatus(String... keys) {
        showLoading();
        JsonArray array = new JsonArray();
        for (String key : keys) {
            if (!TextUtils.isEmpty(key)) {
                array.add(key);
            }
        }
        CloudApi.buildHeaders().sendDeviceData(TAG,deviceInfo.getDevice_id(), array.toString(), result -> CloudApi.buildHeaders().handleResult(result, status -> {
            hideLoading();
            if (status == AppState.ResultStatus.SUCCESS) {
                String strStatus = ResultUtils.getStringFromResult(result.getResultMap(), "sd_status");
                if (!TextUtils.isEmpty(strStatus)) {
                    ((EntryView) viewHolder.getView(R.id.ev_tf_status)).setRightText(
                            1 == Integer.valueOf(strStatus) ?getString(R.string.tf_card_normal) :
                            (2 == Integer.valueOf(strStatus) ? getString(R.string.tf_card_space) :
                                    3 == Integer.valueOf(strStatus) ? getString(R.string.tf_card_exe) :
                                            5 == Integer.valueOf(strStatus) ? getString(R.string.on_tf_card):getString(R.string.tf_famat)));
                    // Sizes are filled in only for status 1 or 2. sd_storage is split on ';',
                    // field 0 is shown as the total and field 2 as the free space, so at least
                    // three fields are needed: "31250;x;10240" shows 30.52G and 10.00G.
                    if (1 == Integer.valueOf(strStatus) || 2 == Integer.valueOf(strStatus)) {
                        String str =  ResultUtils.getStringFromResult(result.getResultMap(), "sd_storage");
                        if (TextUtils.isEmpty(str)) {
                            return;
                        }
                        String[] values = str.split(";");

                        ((EntryView) viewHolder.getView(R.id.ev_tf_total_catch)).setRightText(bytesToGb(Float.valueOf(values[0]))+"G");
                        ((EntryView) viewHolder.getView(R.id.ev_tf_count_catch)).setRightText(bytesToGb(Float.valueOf(values[2])) + "G");
                    }
                }
            } else {
                ToastUtils.showToast(status.getMessage());
            }
        }));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sdcard_save;
    }

    @Override
    protected MvpPresenter resetConfiguration() {
        // No presenter is used, and every request goes straight through CloudApi.
        return null;
    }
}
