// Stand-in for the sound-wave encoder library (voice.encoder, not served here): start and end of a played sound wave.
package voice.encoder;

public interface VoicePlayerListener {
    void onPlayStart(VoicePlayer player);

    void onPlayEnd(VoicePlayer player);
}
