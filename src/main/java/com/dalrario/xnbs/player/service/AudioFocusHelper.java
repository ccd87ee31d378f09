/*
 * Requests and abandons music-stream audio focus with itself as the listener, and turns focus
 * changes into calls on the global MusicPlayerController. pausedByFocus records whether a
 * transient loss paused playback, so regaining focus resumes the player only in that case.
 */
package com.dalrario.xnbs.player.service;

import android.content.Context;
import android.media.AudioManager;

public class AudioFocusHelper implements AudioManager.OnAudioFocusChangeListener {

    private AudioManager audioManager;
    private boolean pausedByFocus;

    public AudioFocusHelper(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public void abandonFocus() {
        audioManager.abandonAudioFocus(this);
    }

    public boolean requestFocus() {
        return AudioManager.AUDIOFOCUS_REQUEST_GRANTED == audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                //  恢复音量和播放期
                if (pausedByFocus) {
                    MusicPlayerController.INSTANCE.resume(true);
                }
                // Gaining focus also restores full volume after ducking.
                MusicPlayerController.INSTANCE.getMediaPlayer().setVolume(1.0f, 1.0f);
                pausedByFocus = false;
                break;
            case AudioManager.AUDIOFOCUS_LOSS://  永久丢失
                MusicPlayerController.INSTANCE.pause(true);
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT://  短暂丢失
                MusicPlayerController.INSTANCE.pause(false);
                pausedByFocus = true;
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK://  音量降低
                // Ducking halves both channels without pausing and leaves pausedByFocus unchanged.
                MusicPlayerController.INSTANCE.getMediaPlayer().setVolume(0.5f, 0.5f);
                break;
        }
    }
}
