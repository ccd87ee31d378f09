package com.dalrario.xnbs.player.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dalrario.xnbs.player.service.AudioPlayer;
import com.dalrario.xnbs.player.service.MusicPlayerController;

public class NoisyAudioStreamReceiver extends BroadcastReceiver {
    private final AudioPlayer player;

    public NoisyAudioStreamReceiver() {
        this(null);
    }

    /** The receiver of an AudioPlayer pauses that player rather than the global one. */
    public NoisyAudioStreamReceiver(AudioPlayer player) {
        this.player = player;
    }

    /**
     * Any intent received here pauses the AudioPlayer, or toggles the global player. The action is
     * not checked.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        //拔出耳机时做些什么，比如暂停音乐
        if (player != null) {
            player.pause(true);
        } else {
            MusicPlayerController.INSTANCE.togglePlayback();
        }
    }
}
