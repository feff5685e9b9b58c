package app.mainthread;

import android.os.Handler;
import android.os.Looper;

public abstract class MainThreadSchedulers {
    /**
     * Set once during class initialization; every caller shares this instance.
     */
    public static final MainThreadScheduler mainThread;

    static {
        // The scheduler posts its work through a handler on the main looper.
        Looper mainLooper = Looper.getMainLooper();
        mainThread = new MainThreadScheduler(new Handler(mainLooper));
    }
}
