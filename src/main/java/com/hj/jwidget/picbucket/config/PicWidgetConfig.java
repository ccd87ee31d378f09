/*
 * Immutable value holding the layout resource id that SelectPicAdapter uses for each item. Two
 * configs are equal exactly when their layout ids match, and the hash is that id.
 */
package com.hj.jwidget.picbucket.config;

public final class PicWidgetConfig {
    private final int adapterLayout;

    public PicWidgetConfig(int adapterLayout) {
        this.adapterLayout = adapterLayout;
    }

    public final int getAdapterLayout() {
        return adapterLayout;
    }

    @Override
    public boolean equals(Object o) {
        if(this!=o){
            return o instanceof PicWidgetConfig && this.adapterLayout == ((PicWidgetConfig)o).adapterLayout;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return adapterLayout;
    }

    @Override
    public String toString() {
        return "PicWidget(adapterLayout=" + adapterLayout + ")";
    }
}
