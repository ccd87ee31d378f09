/*
 * Runnable that clears Glide's disk cache for its context; CacheManager runs it on a new thread
 * because Glide forbids that call on the main thread.
 */
package com.dalrario.xnbs.util;

import android.content.Context;

import com.bumptech.glide.Glide;

class ClearDiskCacheTask implements Runnable {

    final CacheManager cacheManager;

    final Context context;

    ClearDiskCacheTask(CacheManager manager, Context context) {
        this.cacheManager = manager;
        this.context = context;
    }

    @Override
    public void run() {
        Glide.get(context).clearDiskCache();
    }

}
