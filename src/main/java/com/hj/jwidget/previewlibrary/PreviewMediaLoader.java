/*
 * Process-wide holder for one MediaLoader: the app passes its loader to init on the shared
 * instance, and preview code reads it with getLoader, which is null until init runs.
 */
package com.hj.jwidget.previewlibrary;

import com.hj.jwidget.previewlibrary.loader.MediaLoader;

/**
 * Holds the MediaLoader the preview pages load their pictures with.
 */
public final class PreviewMediaLoader {
    private static final PreviewMediaLoader INSTANCE = new PreviewMediaLoader();
    private MediaLoader loader;

    private PreviewMediaLoader() {
    }

    public static PreviewMediaLoader getInstance() {
        return INSTANCE;
    }

    public void init(MediaLoader loader) {
        this.loader = loader;
    }

    public MediaLoader getLoader() {
        return loader;
    }
}
