/*
 * Stand-in for base.app.context.ContextHolder (an unidentified library class; nothing serves it):
 * keeps the Application for code that has no Context at hand (the Tiny stand-in reads it).
 */
package base.app.context;

import android.app.Application;
import android.content.Context;

public final class ContextHolder {
    private static final ContextHolder INSTANCE = new ContextHolder();

    private volatile Application application;

    private ContextHolder() {
    }

    public static ContextHolder getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        this.application = application;
    }

    /** The Application given to init, or null before init. */
    public Context getContext() {
        return application;
    }
}
