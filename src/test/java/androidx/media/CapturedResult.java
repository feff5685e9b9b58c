package androidx.media;

import java.util.concurrent.atomic.AtomicReference;

/** A browse result that keeps what the service sends (Result's constructor is package-private). */
public class CapturedResult<T> extends MediaBrowserServiceCompat.Result<T> {
    public final AtomicReference<T> sent = new AtomicReference<>();

    public CapturedResult() {
        super("test");
    }

    @Override
    void onResultSent(T result) {
        sent.set(result);
    }
}
