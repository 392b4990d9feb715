/*
 * Sends Wi-Fi credentials to a device as an audible sound wave and then moves on to the connect
 * step. initViews reads wifiName, wifiPsw and the optional device bean from the intent. Tapping
 * send hides the button, shows an animated GIF and starts playback through SoundWaveUtils, with
 * this activity as the listener. When playback ends, onPlayEnd restores the send button and shows
 * the success text, so the user can resend or go on to ConnectActivity. Playback is stopped in
 * onStop and torn down in onDestroy.
 */
package com.example.zhidekan.smartlife.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.api.UserSession;
import com.example.zhidekan.smartlife.base.BaseMvpActivity;
import com.example.zhidekan.smartlife.base.MvpPresenter;
import com.example.zhidekan.smartlife.model.DevicesDetailBean;
import com.example.zhidekan.smartlife.widget.GifView;
import com.galsania.sc.SoundWaveUtils;

import java.io.UnsupportedEncodingException;

import voice.encoder.VoicePlayer;
import voice.encoder.VoicePlayerListener;

//声波配网
public class SoundWaveActivity extends BaseMvpActivity implements View.OnClickListener ,VoicePlayerListener {


    @BindView(R.id.title_back)
    RelativeLayout titleBack;
    @BindView(R.id.img_gif)
    GifView imageView;
    @BindView(R.id.txt_send_success)
    TextView txtSendSuccess;
    @BindView(R.id.btn_txt_no_listen_tips)
    TextView btnListen;
    @BindView(R.id.btn_next_step)
    TextView btnNextStep;
    @BindView(R.id.sonicWare_Send)
    TextView btnWareSend;
    @BindView(R.id.txt_title)
    TextView txtTitle;

    @BindView(R.id.tips_camera)
    TextView txtTipsCamera;
    @BindView(R.id.ll_tips)
    LinearLayout lltips;

    /**
     * Created up front and released either before sending or in onDestroy, whichever comes first;
     * it is null afterwards.
     */
    private MediaPlayer mediaPlayer = new MediaPlayer();

    private String wifiName;
    private String wifiPsw;
    /**
     * Optional device details, forwarded to ConnectActivity when present.
     */
    private DevicesDetailBean deviceBean;

    @Override
    protected void initViews() {
        txtTitle.setText(R.string.sound_wave_config);
        imageView.setOnClickListener(this);
        titleBack.setOnClickListener(this);
        btnListen.setOnClickListener(this);
        btnNextStep.setOnClickListener(this);
        btnWareSend.setOnClickListener(this);
        imageView.setMovieResource(R.drawable.sound_wave);
        wifiName = getIntent().getStringExtra("wifiName");
        wifiPsw = getIntent().getStringExtra("wifiPsw");
        // The extras are read without checks, so a missing wifiName or wifiPsw reaches
        // sendSoundWave as null.
        deviceBean = (DevicesDetailBean) getIntent().getSerializableExtra("bean");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_back:
                finish();
                break;
            case R.id.sonicWare_Send:
                // The send button and the success text become INVISIBLE rather than GONE, so the
                // layout keeps their space while the GIF plays.
                btnWareSend.setVisibility(View.INVISIBLE);
                txtSendSuccess.setVisibility(View.INVISIBLE);
                imageView.setVisibility(View.VISIBLE);
                txtTipsCamera.setText(R.string.tips_sound_wave);
                lltips.setVisibility(View.VISIBLE);
                sendSoundWave();
                break;
            case R.id.btn_txt_no_listen_tips:
                showSuccessDialog();
                break;
            case R.id.btn_next_step:
                Intent intent = new Intent(SoundWaveActivity.this,ConnectActivity.class);
                // isSmartConfig is always false from this screen, and the bean is added only when
                // one was passed in. This screen then finishes, so going back skips it.
                intent.putExtra("isSmartConfig",false);
                if(deviceBean != null){
                    intent.putExtra("bean",deviceBean);
                }
                startActivity(intent);
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Native playback state is destroyed first; the local player is then released only if
        // sendSoundWave has not already done so.
        SoundWaveUtils.destroyPlay();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void sendSoundWave() {
        // Any local MediaPlayer is stopped, released and dropped before the sound wave starts.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        try {
            // The session's user id and the fixed "51" are sent along with the credentials. This
            // activity is registered as the VoicePlayerListener that receives onPlayStart and
            // onPlayEnd.
            SoundWaveUtils.sendSoundWave(wifiName,
                    wifiPsw,
                    UserSession.getInstance().getUserId(), "51", this);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private void showSuccessDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(SoundWaveActivity.this).inflate(R.layout.layout_dialog_tips, null);
        TextView btnSure = (TextView)view.findViewById(R.id.btn_sure);
        TextView txtTitle = (TextView)view.findViewById(R.id.txt_title_tips);
        TextView txtContent = (TextView)view.findViewById(R.id.tips_content);

        txtTitle.setText(R.string.no_listen_accept_success);
        txtContent.setText(R.string.no_listen_accept_success_tips);
        final AlertDialog dialog = builder.create();
        dialog.show();
        // The custom view is placed on the window only after show(), and FLAG_ALT_FOCUSABLE_IM is
        // cleared to change how the window interacts with the input method.
        dialog.getWindow().setContentView(view);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_sound_wave;
    }

    @Override
    protected MvpPresenter resetConfiguration() {
        return null;
    }

    @Override
    public void onPlayEnd(VoicePlayer voicePlayer) {
        // The view changes are wrapped in runOnUiThread, so this listener callback may arrive on a
        // non-UI thread.
        runOnUiThread(() -> {
            imageView.setVisibility(View.GONE);
            btnWareSend.setVisibility(View.VISIBLE);
            txtSendSuccess.setVisibility(View.VISIBLE);
            txtTipsCamera.setText(R.string.sound_send_success);
        });
        // postDelayed runs on the view's UI handler and re-enables the send button 1000 ms after
        // playback ends.
        btnWareSend.postDelayed(() -> btnWareSend.setEnabled(true),1000);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Playback stops whenever the screen is no longer visible, so the sound does not go on in
        // the background.
        SoundWaveUtils.stopPlay();
    }

    @Override
    public void onPlayStart(VoicePlayer voicePlayer) {
    }
}
