// Stand-in for the sound-wave encoder library (voice.encoder, not served here): "plays" bytes as a sound wave
// of 100 ms per byte, reporting start and end on the main thread; stop cuts it short (no end report).
package voice.encoder;

import android.os.Handler;
import android.os.Looper;

public class VoicePlayer {
    static final long MS_PER_BYTE = 100;

    private final Handler main = new Handler(Looper.getMainLooper());
    private VoicePlayerListener listener;
    private Runnable end;

    public void setListener(VoicePlayerListener listener) {
        this.listener = listener;
    }

    public boolean isPlaying() {
        return end != null;
    }

    public void play(byte[] data) {
        stop();
        VoicePlayerListener l = listener;
        Runnable finished = new Runnable() {
            @Override
            public void run() {
                if (end == this) {
                    end = null;
                    if (l != null) {
                        l.onPlayEnd(VoicePlayer.this);
                    }
                }
            }
        };
        end = finished;
        main.post(() -> {
            if (end == finished && l != null) {
                l.onPlayStart(this);
            }
        });
        main.postDelayed(finished, data.length * MS_PER_BYTE);
    }

    public void stop() {
        if (end != null) {
            main.removeCallbacks(end);
            end = null;
        }
    }
}
