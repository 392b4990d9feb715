/*
 * Serializable value holder describing one video to play: a numeric id, the source url, a display
 * name, the camera id and the MediaControl play type. It has no logic of its own. Callers fill it
 * through the setters and read it back through the getters, and VideoView.setPlayer hands one to
 * the player to start playback.
 */
package com.example.zhidekan.smartlife.widget.avlib;

import com.galsania.avlib.basemedia.MediaControl;

import java.io.Serializable;

public class VideoInfo implements Serializable
{

    private int videoID;

    private String url;

    private String videoName;

    private String cameraId;

    private MediaControl.PlayType playType;

    public String getCameraId()
    {
        return cameraId;
    }

    public MediaControl.PlayType getPlayType()
    {
        return playType;
    }

    public String getUrl()
    {
        return url;
    }

    public int getVideoID()
    {
        return videoID;
    }

    public String getVideoName()
    {
        return videoName;
    }

    public void setCameraId(String cameraId)
    {
        this.cameraId = cameraId;
    }

    public void setPlayType(MediaControl.PlayType playType)
    {
        this.playType = playType;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    public void setVideoID(int videoID)
    {
        this.videoID = videoID;
    }

    public void setVideoName(String videoName)
    {
        this.videoName = videoName;
    }
}
