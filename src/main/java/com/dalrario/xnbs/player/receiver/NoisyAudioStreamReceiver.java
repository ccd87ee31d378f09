package com.dalrario.xnbs.player.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dalrario.xnbs.player.service.MusicPlayerController;

public class NoisyAudioStreamReceiver extends BroadcastReceiver {
    /**
     * Any intent received here toggles playback. The action is not checked.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        //拔出耳机时做些什么，比如暂停音乐
        MusicPlayerController.INSTANCE.togglePlayback();
    }
}
