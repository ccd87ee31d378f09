/*
 * Turns a broadcast into a play/pause toggle of the shared player controller. The intent and its
 * action are never inspected, so every broadcast delivered here toggles playback.
 */
package com.dalrario.xnbs.player.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dalrario.xnbs.player.service.MusicPlayerController;

/**
 * Receives the status-bar play control ("com.valtatia.gtt.STATUS_BAR_ACTIONS") and toggles the
 * global player.
 */
public class PlayStatusReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        MusicPlayerController.INSTANCE.togglePlayback();
    }
}
