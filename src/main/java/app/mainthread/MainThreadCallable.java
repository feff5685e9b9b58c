/*
 * Hands out the single main-looper scheduler held in MainThreadSchedulers.
 */
package app.mainthread;

import java.util.concurrent.Callable;

public final class MainThreadCallable implements Callable {
    @Override
    public final Object call() {
        return MainThreadSchedulers.mainThread;
    }
}
