/*
 * Android service that, when created, initialises the global MusicPlayerController and
 * PlayHistoryManager with itself as context. It hands in-process clients a LocalBinder for
 * reaching it, and handles one start action that stops playback and releases play history.
 */
package com.dalrario.xnbs.player.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.dalrario.xnbs.audio.manager.PlayHistoryManager;

public class PlayService extends Service {

    private void stopPlayback() {
        MusicPlayerController.INSTANCE.stop();
        PlayHistoryManager.getInstance().release();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return new LocalBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        MusicPlayerController.INSTANCE.init(PlayService.this);
        PlayHistoryManager.getInstance().init(PlayService.this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, or an intent without an action, is ignored.
        if (intent != null && intent.getAction() != null) {
            switch (intent.getAction()) {
                case "com.valtatia.ggt.ACTION_STOP":
                    stopPlayback();
            }
        }

        // Not sticky: if the system kills the service, it is not recreated until it is started or
        // bound again.
        return START_NOT_STICKY;
    }

    public class LocalBinder extends Binder {
        public PlayService getService() {
            return PlayService.this;
        }
    }
}
