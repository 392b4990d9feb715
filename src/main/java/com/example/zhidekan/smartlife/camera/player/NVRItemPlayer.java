/*
 * Shows one NVR channel in a tile that inflates layout_nvr_item_player into itself and toggles its
 * overlays through viewHolder. Play starts a P2P stream for the bound DeviceVideo and shows the
 * connecting state; the playing callback then sets isPlay and hides every overlay, while
 * videoError and close clear isPlay, and close also shows the channel-picker prompt. The layouts
 * read isPlay to skip tiles that are already streaming. Clicks on the add-channel button are
 * passed on to the hosting context when it is a click listener.
 */
package com.example.zhidekan.smartlife.camera.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.file.FileUtils;
import com.example.zhidekan.smartlife.file.LogUtils2;
import com.example.zhidekan.smartlife.model.DeviceVideo;
import com.example.zhidekan.smartlife.widget.ToastUtils;
import com.example.zhidekan.smartlife.widget.avlib.BaseVideoPlayer;
import com.example.zhidekan.smartlife.widget.rv.ViewHolder;
import com.galsania.avlib.bean.PlaybackProgress;

public class NVRItemPlayer extends BaseVideoPlayer implements View.OnClickListener{

    private DeviceVideo deviceVideo;
    private int position;
    public ViewHolder viewHolder;
    /**
     * Set true only by the playing callback, not by Play, so it stays false while the connection
     * is still being made.
     */
    public boolean isPlay = false;
    private String imageUrl;

    public NVRItemPlayer(Context context) {
        super(context);
        init();
    }

    public NVRItemPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NVRItemPlayer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Does nothing without a DeviceVideo or while a stream is already playing.
     */
    public void Play(){
        if (deviceVideo != null && !isPlay){
            super.playVideoByP2P(deviceVideo);
            viewHolder.setVisible(R.id.SonicWare_gv,true);
            viewHolder.setVisible(R.id.iv_add_channel,false);
            viewHolder.setVisible(R.id.VideoPlayer_Loading,true);
            viewHolder.setVisible(R.id.iv_add_channel,false);
            viewHolder.setVisible(R.id.tv_text,true);
            viewHolder.setText(R.id.tv_text,getResources().getString(R.string.connecting_server));
        }
    }

    public void close(){
        // isPlay is cleared first so that Play can start this tile again after closing.
        isPlay = false;
        onVideoStop();
        viewHolder.setVisible(R.id.VideoPlayer_Pure_DefaultImage,true);
        viewHolder.setVisible(R.id.SonicWare_gv,false);
        viewHolder.setVisible(R.id.iv_add_channel,false);
        viewHolder.setVisible(R.id.VideoPlayer_Loading,false);
        viewHolder.setVisible(R.id.iv_add_channel,true);
        viewHolder.setVisible(R.id.tv_text,true);
        viewHolder.setText(R.id.tv_text,getResources().getString(R.string.select_nvr_channel));
    }

    /**
     * 设置DeviceVideo
     */
    public void setDeviceVideo(DeviceVideo deviceVideo){
        this.deviceVideo = deviceVideo;
    }

    /**
     * 获取DeviceVideo
     */
    public DeviceVideo getDeviceVideo(){
        return this.deviceVideo;
    }

    /**
     * 设置索引
     */
    public void setPosition(int position){
        // Only stored for callers; playback does not read it.
        this.position = position;
    }

    /**
     * 获取当前索引
     */
    public int getPosition(){
        return position;
    }

    /**
     * 显示边框
     */
    public void showBorder(){
        viewHolder.setVisible(R.id.Border,true);
    }

    /**
     * 隐藏边框
     */
    public void hideBorder(){
        viewHolder.setVisible(R.id.Border,false);
    }

    /**
     * Called from every constructor; viewHolder must exist before any Play, close or border call,
     * since all of them go through it. videoPlayView and context are inherited from
     * BaseVideoPlayer.
     */
    public void init(){
        viewHolder = ViewHolder.fromLayoutWithParent(context,R.layout.layout_nvr_item_player,this);
        videoPlayView.setZoom(false);
        viewHolder.setOnClickListener2(R.id.iv_add_channel,this);//选择通道
    }

    /**
     * 视频截屏
     */
    public void screenshot(boolean isUpload){
        screenshot(null, isUpload);
    }

    /**
     * Only a screenshot taken without a target ImageView records its path in imageUrl; the success
     * toast is shown right after the request in either case.
     */
    public void screenshot(ImageView temp, boolean isUpload) {
        String imgName = FileUtils.createImagePath();
        if (temp == null){
            imageUrl = imgName;
        }
        screenshot(temp, imgName, isUpload);
        ToastUtils.showToast(context.getString(R.string.pic_save_success));
    }

    @Override
    protected void videoError(int error) {
        isPlay = false;
        LogUtils2.log("视频播放失败"+error);
        ToastUtils.showToast("视频播放失败"+error);
    }

    @Override
    protected void playing() {
        LogUtils2.log("视频开始播放");
        isPlay = true;
        viewHolder.setVisible(R.id.VideoPlayer_Pure_DefaultImage,false);
        viewHolder.setVisible(R.id.SonicWare_gv,false);
        viewHolder.setVisible(R.id.iv_add_channel,false);
        viewHolder.setVisible(R.id.VideoPlayer_Loading,false);
        viewHolder.setVisible(R.id.iv_add_channel,false);
        viewHolder.setVisible(R.id.tv_text,false);
    }

    @Override
    protected void videoSetProgress(PlaybackProgress progress) {

    }

    @Override
    protected void uploadImage(String path, String cameraId) {
    }

    @Override
    public void onClick(View v) {
        v.getId();
        // The screen holding the player acts on its buttons (NVRInfoActivity: select a channel).
        if (context instanceof View.OnClickListener) {
            ((View.OnClickListener) context).onClick(v);
        }
    }
}
