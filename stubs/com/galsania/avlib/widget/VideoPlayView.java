// Stand-in for the Galsania media SDK's video renderer (com.galsania.avlib.widget.VideoPlayView, not served
// here): a View that shows a plain frame (a solid colour per stream, black when stopped) instead of decoded
// video. Streams run over the stand-in devices' links (P2P live and TF files) or an RTMP URL; a once-a-second
// clock drives progress, frame-rate and end-of-stream events. Screenshots are written as image files of the
// frame and recordings as plain frame logs, at the paths the app passes.
package com.galsania.avlib.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.galsania.avlib.basemedia.MediaControl;
import com.galsania.avlib.basemedia.StandInDevices;
import com.galsania.avlib.bean.EventMessage;
import com.galsania.avlib.bean.FPSInfo;
import com.galsania.avlib.bean.PlaybackProgress;
import com.galsania.avlib.bean.StreamType;
import com.galsania.avlib.bean.TFRemoteFileCtrl;
import com.galsania.avlib.event.EventCallBack;
import com.galsania.avlib.listener.OnVideoViewListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class VideoPlayView extends View {
    /** Event codes. */
    static final int PLAY_COMPLETE = 13, PROGRESS = 330, SCREENSHOT_DONE = 4117, LINK_FAILED = 8201,
            TF_SEARCH_FAILED = 12289, TF_FILE_DURATION = 12290, TF_NEXT_FILE = 12293, FPS = 12305, STREAM_ERROR = 12306;
    private static final long TICK_MS = 1000;

    public interface OnVideoPlayViewClick {
        void onCustomTouchEvent(MotionEvent event);

        void onViewClick();
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final ScaleGestureDetector scaleDetector;
    private OnVideoViewListener listener;
    private OnVideoPlayViewClick clickListener;
    private boolean opaque = true;

    private MediaControl.AgreementType agreementType;
    private MediaControl.PlayType videoType;
    private String deviceId;
    private long linkHandler;
    private StreamType stream;
    private boolean playing;
    private boolean paused;
    private boolean mute = true;
    /** Played ms and length in ms (-1: live, no end). */
    private long position;
    private long duration = -1;
    private int frameColour = Color.BLACK;

    private boolean zoomEnabled = true;
    private float scale = 1f;

    private OutputStream recording;
    private long recordedFrames;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!playing) {
                return;
            }
            if (agreementType == MediaControl.AgreementType.P2P && !StandInDevices.isLinked(deviceId, linkHandler)) {
                // The link was closed under the stream.
                stopStream();
                emit(LINK_FAILED, null);
                return;
            }
            if (!paused) {
                position += TICK_MS;
                writeFrame();
                if (duration < 0) {
                    int fps = stream != null ? stream.fps : StreamType.SUB.fps;
                    emit(FPS, new FPSInfo(fps, fps));
                } else {
                    emit(PROGRESS, new PlaybackProgress(agreementType, Math.min(position, duration)));
                    if (position >= duration) {
                        stopStream();
                        main.post(() -> {
                            if (listener != null) {
                                listener.onPlayComplete();
                            }
                        });
                        emit(agreementType == MediaControl.AgreementType.RTMP ? PLAY_COMPLETE : TF_NEXT_FILE, null);
                        return;
                    }
                }
            }
            main.postDelayed(this, TICK_MS);
        }
    };

    public VideoPlayView(Context context) {
        super(context);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                scale = Math.max(1f, Math.min(4f, scale * detector.getScaleFactor()));
                invalidate();
                return true;
            }
        });
    }

    public void setOpaque(boolean opaque) {
        this.opaque = opaque;
        invalidate();
    }

    public void setOnVideoPlayViewListener(OnVideoViewListener listener) {
        this.listener = listener;
    }

    public void setOnVideoPlayViewClick(OnVideoPlayViewClick clickListener) {
        this.clickListener = clickListener;
    }

    // ---- playback ----

    public void playVideoByP2P(String uuid, String pwd, long linkHandler, int channel, StreamType streamType) {
        stopStream();
        agreementType = MediaControl.AgreementType.P2P;
        videoType = MediaControl.PlayType.LIVE_TYPE;
        deviceId = uuid;
        this.linkHandler = linkHandler;
        stream = streamType;
        if (!StandInDevices.isLinked(uuid, linkHandler)) {
            emit(LINK_FAILED, null);
            return;
        }
        startStream(-1, (uuid + "/" + channel + "/" + streamType).hashCode());
    }

    public void playVideoByRTMP(String url, MediaControl.PlayType playType, String imagePath) {
        stopStream();
        agreementType = MediaControl.AgreementType.RTMP;
        videoType = playType;
        deviceId = null;
        stream = null;
        if (TextUtils.isEmpty(url)) {
            emit(STREAM_ERROR, null);
            return;
        }
        // A replay URL names its segment with start_time/end_time (seconds); without them it has no end.
        long length = -1;
        Uri uri = Uri.parse(url);
        try {
            String start = uri.getQueryParameter("start_time");
            String end = uri.getQueryParameter("end_time");
            if (playType == MediaControl.PlayType.REPLAY_TYPE && start != null && end != null) {
                length = Math.max(0, Long.parseLong(end) - Long.parseLong(start)) * 1000;
            }
        } catch (NumberFormatException | UnsupportedOperationException ignored) {
        }
        startStream(length, url.hashCode());
        if (!TextUtils.isEmpty(imagePath)) {
            writeImage(imagePath);
        }
    }

    public void playTFVideoByP2P(String uuid, String pwd, long linkHandler, int channel, String fileName, boolean play) {
        stopStream();
        agreementType = MediaControl.AgreementType.P2P;
        videoType = MediaControl.PlayType.REPLAY_TYPE;
        deviceId = uuid;
        this.linkHandler = linkHandler;
        stream = StreamType.MAIN;
        if (!StandInDevices.isLinked(uuid, linkHandler)) {
            emit(LINK_FAILED, null);
            return;
        }
        long length = StandInDevices.tfFileDuration(uuid, fileName);
        if (length < 0) {
            emit(TF_SEARCH_FAILED, null);
            return;
        }
        emit(TF_FILE_DURATION, length);
        startStream(length, (uuid + "/" + fileName).hashCode());
        paused = !play;
    }

    public void playTFVideoCtr(String uuid, TFRemoteFileCtrl ctrl) {
        if (uuid == null || !uuid.equals(deviceId) || videoType != MediaControl.PlayType.REPLAY_TYPE) {
            return;
        }
        if (ctrl == TFRemoteFileCtrl.STOP) {
            stopStream();
        } else {
            paused = ctrl == TFRemoteFileCtrl.PAUSE;
        }
        invalidate();
    }

    public void playVideoStop() {
        stopStream();
    }

    public void playVideoPause() {
        if (playing) {
            paused = true;
            invalidate();
        }
    }

    public void playVideoContinue() {
        if (playing) {
            paused = false;
            invalidate();
        }
    }

    /** Seeks to time ms of a replay; the picture is back once the seek is buffered. */
    public void changePlayPosition(int time) {
        if (!playing) {
            return;
        }
        position = duration < 0 ? position : Math.max(0, Math.min(time, duration));
        main.post(() -> {
            if (listener != null && playing) {
                listener.onHideLoading();
            }
        });
    }

    private void startStream(long length, int seed) {
        playing = true;
        paused = false;
        position = 0;
        duration = length;
        frameColour = Color.HSVToColor(new float[]{(seed & 0x7fffffff) % 360, 0.5f, 0.8f});
        invalidate();
        main.post(() -> {
            if (listener != null && playing) {
                listener.onLoading();
                listener.onHideLoading();
            }
        });
        main.postDelayed(tick, TICK_MS);
    }

    private void stopStream() {
        main.removeCallbacks(tick);
        playing = false;
        paused = false;
        closeRecording();
        frameColour = Color.BLACK;
        invalidate();
    }

    /** Delivers an event to this view's listener and the SDK event bus, on the main thread. */
    private void emit(int code, Object object) {
        EventMessage message = new EventMessage(code, deviceId, object);
        main.post(() -> {
            if (listener != null) {
                listener.onVideoMessage(message);
            }
            EventCallBack.getInstance().dispatch(message);
        });
    }

    // ---- state ----

    public boolean isPlaying() {
        return playing && !paused;
    }

    public boolean isPause() {
        return paused;
    }

    public MediaControl.AgreementType getAgreementType() {
        return agreementType;
    }

    public MediaControl.PlayType getVideoType() {
        return videoType;
    }

    public void setMute(boolean isMute) {
        mute = isMute;
    }

    public void p2pSetMute(boolean isMute, String pwd) {
        mute = isMute;
    }

    public void setZoom(boolean isZoom) {
        zoomEnabled = isZoom;
        if (!isZoom) {
            resetZoom();
        }
    }

    public void resetZoom() {
        scale = 1f;
        invalidate();
    }

    /** Whether the picture is zoomed in. */
    public boolean getZoomState() {
        return scale > 1f;
    }

    // ---- capture ----

    public Bitmap getBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 16), Math.max(getHeight(), 9), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(paused ? darker(frameColour) : frameColour);
        return bitmap;
    }

    private boolean writeImage(String path) {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.CompressFormat format = path.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
            return getBitmap().compress(format, 90, out);
        } catch (IOException e) {
            return false;
        }
    }

    /** Saves the current frame to path; event 4117 follows when it is written. */
    public void playVideoScreenshot(String path) {
        if (isPlaying() && !TextUtils.isEmpty(path) && writeImage(path)) {
            emit(SCREENSHOT_DONE, path);
        }
    }

    /** Starts or ends a recording to path: a plain log with one line per second of frames. */
    public void playRecordVideoOnOff(boolean on, String path) {
        if (!on) {
            closeRecording();
            return;
        }
        closeRecording();
        if (TextUtils.isEmpty(path) || !playing) {
            return;
        }
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try {
            recording = new FileOutputStream(file);
            recordedFrames = 0;
            recording.write(("stand-in recording " + agreementType + " " + (deviceId != null ? deviceId : "rtmp") + "\n").getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            recording = null;
        }
    }

    private void writeFrame() {
        if (recording == null) {
            return;
        }
        try {
            recording.write(String.format("frame %d at %d ms colour #%06X\n", ++recordedFrames, position, frameColour & 0xFFFFFF).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            closeRecording();
        }
    }

    private void closeRecording() {
        if (recording != null) {
            try {
                recording.close();
            } catch (IOException ignored) {
            }
            recording = null;
        }
    }

    // ---- view ----

    private static int darker(int colour) {
        return Color.rgb(Color.red(colour) / 2, Color.green(colour) / 2, Color.blue(colour) / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (playing || opaque) {
            canvas.drawColor(paused ? darker(frameColour) : frameColour);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (zoomEnabled) {
            scaleDetector.onTouchEvent(event);
        }
        if (clickListener != null) {
            clickListener.onCustomTouchEvent(event);
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                clickListener.onViewClick();
            }
        }
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopStream();
    }
}
