package app.mainthread;

import android.os.Handler;
import android.os.Looper;

public abstract class MainThreadSchedulers {
    /**
     * Set once during class initialization; every caller shares this instance.
     */
    public static final MainThreadScheduler mainThread;

    static {
        // A handler on the main looper is created but not kept.
        Looper mainLooper = Looper.getMainLooper();
        new Handler(mainLooper);
        mainThread = new MainThreadScheduler();
    }
}
