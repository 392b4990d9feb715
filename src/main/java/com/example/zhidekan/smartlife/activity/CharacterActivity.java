/*
 * A test screen for one characteristic of a connected device, identified by the "mac", "service"
 * and "character" extras. Each button issues one call on the shared client, and the callback
 * objects held in fields report the outcome as a toast. The notify and unnotify buttons swap their
 * enabled state only when the library reports success. Leaving the screen unsubscribes from
 * notifications.
 */
package com.example.zhidekan.smartlife.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.base.BaseMvpActivity;
import com.example.zhidekan.smartlife.base.MvpPresenter;
import com.example.zhidekan.smartlife.bluetooth.BluetoothClientHolder;
import com.inuker.bluetooth.library.connect.response.BleMtuResponse;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleReadResponse;
import com.inuker.bluetooth.library.connect.response.BleUnnotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.inuker.bluetooth.library.utils.ByteUtils;

import java.util.UUID;

/**
 * 调试一个蓝牙特征（extra "mac"、"service"、"character"）：读、写（输入十六进制）、开关通知、请求 MTU。
 * 结果以 Toast 显示。设备连接由 BlueToothDetailActivity 保持。
 */
public class CharacterActivity extends BaseMvpActivity implements View.OnClickListener {

    @BindView(R.id.title)
    TextView mTvTitle;
    @BindView(R.id.read)
    Button mBtnRead;
    @BindView(R.id.btn_request_mtu)
    Button mBtnRequestMtu;
    @BindView(R.id.et_input_mtu)
    EditText mEtInputMtu;
    @BindView(R.id.write)
    Button mBtnWrite;
    @BindView(R.id.input)
    EditText mEtInput;
    @BindView(R.id.notify)
    Button mBtnNotify;
    @BindView(R.id.unnotify)
    Button mBtnUnnotify;

    private String mac;
    private UUID service;
    private UUID character;

    @Override
    protected void initViews() {
        super.initViews();
        mac = getIntent().getStringExtra("mac");
        // Both extras must have been put as UUIDs for these casts to work, as
        // BlueToothDetailActivity does.
        service = (UUID) getIntent().getSerializableExtra("service");
        character = (UUID) getIntent().getSerializableExtra("character");
        // A missing "character" extra makes toString() throw here.
        mTvTitle.setText(String.format("Characteristic: %s", character.toString().toUpperCase()));

        mBtnRead.setOnClickListener(this);
        mBtnWrite.setOnClickListener(this);
        mBtnNotify.setOnClickListener(this);
        mBtnUnnotify.setOnClickListener(this);
        mBtnRequestMtu.setOnClickListener(this);
        // Unnotify stays disabled until a notify call succeeds; the two callbacks below then
        // toggle both buttons.
        mBtnUnnotify.setEnabled(false);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.read) {
            BluetoothClientHolder.getClient().read(mac, service, character, readResponse);
        } else if (id == R.id.write) {
            // Empty or blank input sends nothing.
            String input = mEtInput.getText().toString().trim();
            if (TextUtils.isEmpty(input)) {
                return;
            }
            // The text is parsed as hex pairs by the library, so "0A1B" writes the two bytes 0x0A
            // and 0x1B.
            BluetoothClientHolder.getClient().write(mac, service, character, ByteUtils.stringToBytes(input), writeResponse);
        } else if (id == R.id.notify) {
            BluetoothClientHolder.getClient().notify(mac, service, character, notifyResponse);
        } else if (id == R.id.unnotify) {
            BluetoothClientHolder.getClient().unnotify(mac, service, character, unnotifyResponse);
        } else if (id == R.id.btn_request_mtu) {
            String mtu = mEtInputMtu.getText().toString().trim();
            if (TextUtils.isEmpty(mtu)) {
                return;
            }
            // Text that is not a decimal int makes parseInt throw NumberFormatException.
            BluetoothClientHolder.getClient().requestMtu(mac, Integer.parseInt(mtu), mtuResponse);
        }
    }

    /**
     * Each callback object is created once and reused for every click of its button.
     */
    private final BleReadResponse readResponse = new BleReadResponse() {
        @Override
        public void onResponse(int code, byte[] data) {
            showToast(code == 0 ? "读取：" + ByteUtils.byteToString(data) : "读取失败");
        }
    };

    private final BleWriteResponse writeResponse = new BleWriteResponse() {
        @Override
        public void onResponse(int code) {
            showToast(code == 0 ? "写入成功" : "写入失败");
        }
    };

    private final BleNotifyResponse notifyResponse = new BleNotifyResponse() {
        @Override
        public void onNotify(UUID service, UUID character, byte[] value) {
            // Every notification value arriving while subscribed shows its own toast in hex.
            showToast("通知：" + ByteUtils.byteToString(value));
        }

        @Override
        public void onResponse(int code) {
            // On failure the buttons keep their state, so notify can be tried again.
            if (code == 0) {
                mBtnNotify.setEnabled(false);
                mBtnUnnotify.setEnabled(true);
            } else {
                showToast("打开通知失败");
            }
        }
    };

    private final BleUnnotifyResponse unnotifyResponse = new BleUnnotifyResponse() {
        @Override
        public void onResponse(int code) {
            // After a successful unnotify, notify can be turned on again.
            if (code == 0) {
                mBtnNotify.setEnabled(true);
                mBtnUnnotify.setEnabled(false);
            } else {
                showToast("关闭通知失败");
            }
        }
    };

    private final BleMtuResponse mtuResponse = new BleMtuResponse() {
        @Override
        public void onResponse(int code, Integer mtu) {
            // The granted MTU is shown only for code 0.
            showToast(code == 0 ? "MTU：" + mtu : "请求 MTU 失败");
        }
    };

    @Override
    protected void onDestroy() {
        // Unsubscribes whether or not notify was ever turned on; the empty callback ignores the
        // outcome.
        BluetoothClientHolder.getClient().unnotify(mac, service, character, new BleUnnotifyResponse() {
            @Override
            public void onResponse(int code) {
            }
        });
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_character;
    }

    @Override
    protected MvpPresenter resetConfiguration() {
        return null;
    }
}
