/*
 * One eagerly made, process-wide instance keeps an in-memory play history. records holds at most
 * one entry per play address, newest first, and playingUrl holds the address playing now, or
 * empty. updateHistory is the entry point while the player runs, and markPlayed does the
 * de-duplicating move to the front. init, release and clear all empty both fields, and nothing is
 * written anywhere.
 */
package com.dalrario.xnbs.audio.manager;

import android.content.Context;

import com.dalrario.xnbs.media.player.PlayableItem;
import com.dalrario.xnbs.player.bean.RecordTable;

import java.util.ArrayList;
import java.util.List;

/**
 * The global player's play history while the service runs: one record per address, the latest
 * played first, and the address playing now.
 */
public class PlayHistoryManager {
    private static final PlayHistoryManager instance = new PlayHistoryManager();

    private final List<RecordTable> records = new ArrayList<>();

    private String playingUrl = "";

    public static PlayHistoryManager getInstance() {
        return instance;
    }

    /**
     * A new service starts a new history.
     */
    public void init(Context context) {
        clear();
    }

    public void release() {
        clear();
    }

    public void clear() {
        records.clear();
        playingUrl = "";
    }

    /**
     * Played moves the item's record to the front; not played drops it.
     */
    public void markPlayed(PlayableItem item, boolean played) {
        RecordTable record = new RecordTable(item.getNPlayUrl(), item);
        // The loop runs backwards so a removal doesn't shift entries not yet visited. For example,
        // with [b, a], marking a played removes index 1, leaving [b], and then adds a at the
        // front: [a, b].
        for (int i = records.size() - 1; i >= 0; i--) {
            if (records.get(i).getPlayUrl().equals(record.getPlayUrl())) records.remove(i);
        }
        if (played) records.add(0, record);
    }

    /**
     * Playing marks the item played and current; a pause leaves nothing current.
     */
    public void updateHistory(PlayableItem item, boolean playing) {
        // A null item is ignored, and both fields keep their values.
        if (item == null) return;
        // A pause clears the current address but keeps the item's record; only markPlayed(item,
        // false) drops it.
        playingUrl = playing ? item.getNPlayUrl() : "";
        if (playing) markPlayed(item, true);
    }
}
