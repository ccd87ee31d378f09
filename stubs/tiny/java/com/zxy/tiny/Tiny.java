/*
 * Stand-in for Tiny (com.zxy.tiny image compression; not served by any registry): the batch
 * file-compression chain the project calls. Each picture is decoded with BitmapFactory (scaled
 * down by powers of two to at most 1920 px on its longer side) and written again as JPEG into the
 * app's cache folder, which comes from base.app.context.ContextHolder.
 */
package com.zxy.tiny;

import com.zxy.tiny.core.BatchCompressEngine;

public class Tiny {
    private static final Tiny INSTANCE = new Tiny();

    private Tiny() {
    }

    public static Tiny getInstance() {
        return INSTANCE;
    }

    public BatchCompressEngine source(String[] paths) {
        return new BatchCompressEngine(paths);
    }

    /** Compression settings; the defaults are used as they are. */
    public static class FileCompressOptions {
        /** JPEG quality, 0 to 100. */
        public int quality = 76;
        /** Longest side of the output in pixels. */
        public int maxSize = 1920;
    }
}
