/*
 * Stand-in for Tiny's batch compress engine (not served by any registry): the sources, waiting for
 * what to make of them.
 */
package com.zxy.tiny.core;

public class BatchCompressEngine {
    private final String[] paths;

    public BatchCompressEngine(String[] paths) {
        this.paths = paths;
    }

    public BatchFileCompressEngine batchAsFile() {
        return new BatchFileCompressEngine(paths);
    }
}
