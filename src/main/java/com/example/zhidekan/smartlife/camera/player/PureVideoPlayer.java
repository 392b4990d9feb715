/*
 * Shows a live camera preview inside a list item: it asks LinkController for a connection, picks
 * the device password, plays the stream over P2P, and swaps between default-image, loading, error
 * and link-type overlays. setCamera must run before anything else, since every link, callback and
 * click reads mCamera. The public setLink resolves devicePwd from a map, then the private setLink
 * starts the link with this view as the callback. The callback's success or fail then starts
 * playback or shows an error. onVideoMessage stores some player codes in errorCode, and the retry
 * button reads that code to choose between the password dialog and a plain relink.
 */
package com.example.zhidekan.smartlife.camera.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.api.LinkController;
import com.example.zhidekan.smartlife.base.ProjectContext;
import com.example.zhidekan.smartlife.broadcast.NetWorkStateReceiver;
import com.example.zhidekan.smartlife.dialog.PwdInputDialog;
import com.example.zhidekan.smartlife.file.ImageLoader2;
import com.example.zhidekan.smartlife.file.NetUtils;
import com.example.zhidekan.smartlife.file.ViewUtils;
import com.example.zhidekan.smartlife.model.DeviceInfo;
import com.example.zhidekan.smartlife.model.DeviceType;
import com.example.zhidekan.smartlife.model.DeviceVideo;
import com.example.zhidekan.smartlife.camera.activity.CameraActivity;
import com.example.zhidekan.smartlife.widget.avlib.BaseVideoPlayer;
import com.example.zhidekan.smartlife.widget.rv.ViewHolder;
import com.galsania.avlib.basemedia.MediaControl;
import com.galsania.avlib.bean.EventMessage;
import com.galsania.avlib.bean.LinkInfo;
import com.galsania.avlib.bean.PlaybackProgress;
import com.galsania.avlib.listener.ValueCallBack;
import com.galsania.net.ResultUtils;
import com.galsania.util.LogUtils;

import java.util.Map;

/**
 * Implements ValueCallBack<LinkInfo> so it can pass itself to LinkController.startLink and receive
 * success or fail for that link.
 */
public class PureVideoPlayer extends BaseVideoPlayer implements View.OnClickListener, ValueCallBack<LinkInfo> {
    public ViewHolder viewHolder;
    private DeviceInfo mCamera;
    private DeviceType deviceType = DeviceType.A2;
    private DevicePwdListener devicePwdListener;
    /**
     * Holds the last code stored by onVideoMessage, which is 12306 or 8201, and stays until
     * another of those codes arrives; onClick reads it to choose the retry action.
     */
    private int errorCode;
    /**
     * Password copied into each DeviceVideo by getDeviceVideo; setLink(map) or the password dialog
     * replace it before linking.
     */
    private String devicePwd = "123456";
    private PlayerType playerType;
    private Context mContext;

    public PureVideoPlayer(Context context) {
        super(context);
        initView(context);
    }

    public PureVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PureVideoPlayer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Inflates the layout into this view and gives the inherited loadView the loading indicator,
     * so that showErrorLayout can hide it.
     */
    private void initView(Context context) {
        this.mContext = context;
        viewHolder = ViewHolder.fromLayoutWithParent(context, R.layout.layout_pure_video_player, this);
        loadView = viewHolder.getView(R.id.VideoPlayer_Pure_Loading);
        viewHolder.setOnClickListener2(R.id.VideoPlayer_Pure_Error_Retry, this);
        viewHolder.setOnClickListener2(R.id.pure_player, this);
    }

    public void setBgImage(String url) {
        ImageLoader2.loadImage(context, url, (ImageView) viewHolder.getView(R.id.VideoPlayer_Pure_DefaultImage));
    }

    /**
     * Does nothing while offline; otherwise shows loading and links at once, with no 3 s delay.
     */
    private void retryLink() {
        if (!NetUtils.isNetworkConnected(mContext)) {
            return;
        }
        onLoading();
        setLink(false);
    }

    @Override
    public void continuePlayP2P(String cameraId) {
        super.continuePlayP2P(cameraId);
    }

    @Override
    public void fail(long errorCode, String deviceUUID) {
        LogUtils.info("调取失败,设备ID" + deviceUUID + "错误码" + errorCode);
        ((Activity) mContext).runOnUiThread(() -> {
            if (((Activity) mContext).isFinishing())
                return;
            if (!TextUtils.isEmpty(deviceUUID) && deviceUUID.equals(mCamera.getCameraId())) {
                if (errorCode == 12297 || errorCode == 12304) {
                    String noauthority = getResources().getString(R.string.no_permission);
                    showErrorLayout(noauthority, "", false);
                } else {
                    showErrorLayout(getResources().getString(R.string.play_tips_2), getResources().getString(R.string.retry), true);
                }
            }
        });
    }

    public DeviceInfo getCamera() {
        return mCamera;
    }

    /**
     * Channel is fixed at 0, the share flag is true only when getShare() is "1", and the current
     * devicePwd is used, so the password must already be resolved when success fires.
     */
    public DeviceVideo getDeviceVideo(DeviceInfo DeviceInfo, LinkInfo linkInfo) {
        DeviceVideo deviceVideo = new DeviceVideo();
        deviceVideo.setChanel(0);
        deviceVideo.setLinkHandler(linkInfo.getLinkHandler());
        deviceVideo.setDirect(linkInfo.isDirect());
        deviceVideo.setDeviceUUID(DeviceInfo.getCameraId());
        deviceVideo.setShare("1".equals(DeviceInfo.getShare()));
        deviceVideo.setDevicePwd(devicePwd);
        return deviceVideo;
    }

    @Override
    public boolean getIsPlaying() {
        return videoPlayView.isPlaying();
    }

    public void hidErrorLayout() {
        viewHolder.setVisible(R.id.VideoPlayer_Pure_Error_Layout, false);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.VideoPlayer_Pure_Error_Retry) {

            // After code 12306 the retry button opens the password dialog with isDeviceBlock true
            // instead of relinking.
            if (errorCode == 12306) {
                showPwdDialog(true);
            } else {
                retryLink();
            }

        } else if (i == R.id.pure_player) {
            // A device whose state is "0" ignores taps, so no double-tap navigation happens.
            if ("0".equals(mCamera.getCameraState())) {
                return;
            }
            // double click opens the full camera screen
            if (System.currentTimeMillis() - firstClick < 300) {
                Intent intent = new Intent(mContext, CameraActivity.class);
                intent.putExtra("intent_string", mCamera);
                intent.putExtra("intent_boolean", true);
                // S1 devices also pass their camera id under intent_type.
                if (DeviceType.S1.equals(mCamera.getDeviceType())){
                    intent.putExtra("intent_type",mCamera.getCameraId());
                }
                mContext.startActivity(intent);
                onPlayComplete();

            }
            firstClick = System.currentTimeMillis();
        }

    }

    @Override
    public void onLoading() {
        super.onLoading();
        viewHolder.setVisible(R.id.VideoPlayer_Pure_DefaultImage, true);
        if (viewHolder.getView(R.id.VideoPlayer_Pure_Error_Layout).getVisibility() == VISIBLE)
            viewHolder.setVisible(R.id.VideoPlayer_Pure_Error_Layout, false);
        if (viewHolder.getView(R.id.VideoPlayer_Pure_LinkType).getVisibility() == VISIBLE)
            viewHolder.setVisible(R.id.VideoPlayer_Pure_LinkType, false);
    }

    /**
     * Time of the previous tap in ms. It starts at 0, so the first tap's difference is huge and
     * never counts as a double tap.
     */
    long firstClick;

    @Override
    public void onPlayComplete() {
        super.onPlayComplete();
    }

    @Override
    public void onVideoMessage(EventMessage message) {
        super.onVideoMessage(message);
        int messageCode = message.getMessageCode();
        switch (messageCode) {
            case 12306:
                errorCode = 12306;
                cancelLoadingCountDown();
                onVideoStop();
                showErrorLayout(getResources().getString(R.string.play_tips_3), getResources().getString(R.string.Common_btn_Sure), true);
                break;
            case 12294:
                if (devicePwdListener != null)
                    devicePwdListener.onPwdInput(mCamera, devicePwd);
                break;
            case 8201:
                errorCode = 8201;
                cancelLoadingCountDown();
                onVideoStop();
                showErrorLayout(getResources().getString(R.string.play_tips_2), getResources().getString(R.string.retry), true);
                break;
        }
    }

    @Override
    public void pauseP2P(String cameraId) {
        super.pauseP2P(cameraId);
    }

    @Override
    protected void playing() {
        // Once frames play, it hides the default image and error overlay; the link-type badge
        // appears only when the is_show_link_type preference is on and the stream uses the P2P
        // agreement.
        if (viewHolder.getView(R.id.VideoPlayer_Pure_DefaultImage).getVisibility() == VISIBLE)
            viewHolder.setVisible(R.id.VideoPlayer_Pure_DefaultImage, false);
        if (viewHolder.getView(R.id.VideoPlayer_Pure_Error_Layout).getVisibility() == VISIBLE)
            viewHolder.setVisible(R.id.VideoPlayer_Pure_Error_Layout, false);
        if (ProjectContext.preferences.getBoolean("is_show_link_type") && videoPlayView.getAgreementType() == MediaControl.AgreementType.P2P
                && viewHolder.getView(R.id.VideoPlayer_Pure_LinkType).getVisibility() != VISIBLE)
            viewHolder.setVisible(R.id.VideoPlayer_Pure_LinkType, true);
    }

    @Override
    protected void videoError(int arg1) {
        onVideoStop();
        LogUtils.debug("播放错误" + arg1 + "   " + mCamera.getCameraId());
        showErrorLayout(getResources().getString(R.string.play_tips_2), getResources().getString(R.string.retry), true);
    }

    public void setMute(boolean isMute) {
    }

    /**
     * Must be called before setLink, clicks or link callbacks, because they all read mCamera.
     */
    public void setCamera(DeviceInfo camera) {
        this.mCamera = camera;
        viewHolder.setText(R.id.device_name, mCamera.getCameraName());
    }

    /**
     * Aborts if either network check reports offline. The map is keyed by camera id. With a null
     * or empty map, or no entry for this camera, the default password is used. Shared devices
     * check isFirst and owned devices check isChangePwd, and a value of "1" or a null entry opens
     * the password dialog instead of linking. Otherwise the stored devicePwd is used, falling back
     * to the default when it is blank, so {isChangePwd:"0", devicePwd:""} links with "123456".
     */
    public void setLink(boolean isSetInter, Map<String, Map<String, Object>> map) {
        if (!NetWorkStateReceiver.getInstance().isConnected() || !NetUtils.isNetworkConnected(mContext))
            return;
        String defaultPWD = "123456";
        if (map == null || map.size() == 0) {
            devicePwd = defaultPWD;
            setLink(isSetInter);
        } else {
            if (map.containsKey(mCamera.getCameraId())) {
                Map<String, Object> devicePwdMap = map.get(mCamera.getCameraId());
                // 如果是分享设备，是否修改密码沿用isFirst字段
                if ("1".equals(mCamera.getShare())) {
                    if (devicePwdMap == null || "1".equals(ResultUtils.getStringFromResult(devicePwdMap, "isFirst"))) {
                        showPwdDialog(false);
                    } else {
                        devicePwd = "".equals(ResultUtils.getStringFromResult(devicePwdMap, "devicePwd")) ? defaultPWD : ResultUtils.getStringFromResult(devicePwdMap, "devicePwd");
                        setLink(isSetInter);
                    }
                } else {
                    if (devicePwdMap == null || "1".equals(ResultUtils.getStringFromResult(devicePwdMap, "isChangePwd"))) {
                        showPwdDialog(false);
                    } else {
                        devicePwd = "".equals(ResultUtils.getStringFromResult(devicePwdMap, "devicePwd")) ? defaultPWD : ResultUtils.getStringFromResult(devicePwdMap, "devicePwd");
                        setLink(isSetInter);
                    }
                }
            } else {
                devicePwd = defaultPWD;
                setLink(isSetInter);
            }
        }
    }

    public void setLoadingText(String text) {
        viewHolder.setText(R.id.VideoPlayer_Pure_Loading_Text, text);
    }

    public void setPlayType(PlayerType playerType) {
        this.playerType = playerType;
    }

    @Override
    public void uploadImage(String path, String deviceId) {
    }

    public void setPwdListener(DevicePwdListener pwdListener) {
        this.devicePwdListener = pwdListener;
    }

    public void showDefaultImage() {
        viewHolder.setVisible(R.id.VideoPlayer_Pure_DefaultImage, true);
    }

    /**
     * The default image stays behind the error overlay, and loading is hidden. An empty buttonTips
     * keeps the button's previous text, while isVisiable only shows or hides the button.
     */
    public void showErrorLayout(String tips, String buttonTips, boolean isVisiable) {
        viewHolder.setVisible(R.id.VideoPlayer_Pure_DefaultImage, true);
        viewHolder.setVisible(R.id.VideoPlayer_Pure_Error_Layout, true);
        loadView.setVisibility(INVISIBLE);
        viewHolder.setText(R.id.VideoPlayer_Pure_Error_Tips, tips);
        if (!TextUtils.isEmpty(buttonTips))
            viewHolder.setText(R.id.VideoPlayer_Pure_Error_Retry, buttonTips);
        viewHolder.setVisible(R.id.VideoPlayer_Pure_Error_Retry, isVisiable);


        if (viewHolder.getView(R.id.VideoPlayer_Pure_LinkType).getVisibility() == VISIBLE)
            viewHolder.setVisible(R.id.VideoPlayer_Pure_LinkType, false);
    }

    public void showPwdDialog(boolean isDeviceBlock) {
        // An empty entry shows a toast and leaves the dialog open; a non-empty one replaces
        // devicePwd, dismisses the dialog and links at once.
        new PwdInputDialog(mContext, 2, isDeviceBlock, (dialog, pwd) -> {
            if (!TextUtils.isEmpty(pwd)) {
                devicePwd = pwd;
                dialog.dismiss();
                setLink(false);
            } else {
                ViewUtils.showToast(R.string.pwd_null);
            }
        });
    }

    @Override
    public void success(LinkInfo linkInfo) {

        LogUtils.info("调取成功,设备ID" + linkInfo.getDeviceId());
        ((Activity) mContext).runOnUiThread(() -> {
            if (((Activity) mContext).isFinishing())
                return;
            if (linkInfo.getDeviceId().equals(mCamera.getCameraId())) {
                new Handler().postDelayed(() -> {
                    playVideoByP2P(getDeviceVideo(mCamera, linkInfo), true, false);
                }, 200);
                setPlayType(PlayerType.LIVE);
            }
        });
    }

    @Override
    protected void videoSetProgress(PlaybackProgress progress) {

    }


    /**
     * When isSetInter is true, startLink waits 3000 ms; when it is false, linking starts
     * immediately. In both cases this view receives the result.
     */
    private void setLink(boolean isSetInter) {
        if (isSetInter) {
            new Handler().postDelayed(() -> {
                LinkController.getInstance().startLink(mCamera.getCameraId(), PureVideoPlayer.this);
            }, 3000);
        } else {
            LinkController.getInstance().startLink(mCamera.getCameraId(), PureVideoPlayer.this);
        }
    }


    /**
     * Stored by setPlayType; success sets LIVE.
     */
    public enum PlayerType {
        LIVE,
        TF_VIDEO,
        CLOUD_ALARM,
        CLOUD_PLAYBACK
    }

    // 设备密码监听
    public interface DevicePwdListener {
        void onPwdInput(DeviceInfo cameraBean, String pwd);
    }

}
