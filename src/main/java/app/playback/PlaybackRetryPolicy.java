package app.playback;

import app.load.LoadFailure;
import app.retry.RetryPolicy;
import app.tasks.ServerBusyException;

import java.io.IOException;

/**
 * Once the server reports it is busy, the policy asks for at least 100 retries, spaced 3 seconds
 * apart.
 */
public final class PlaybackRetryPolicy extends RetryPolicy {
    public int retryCount;

    public PlaybackRetryPolicy(int arg1) {
        super(arg1);
    }

    @Override
    public int getMinRetryCount(int arg1) {
        return this.retryCount;
    }

    @Override
    public long getRetryDelayMs(LoadFailure arg4) {
        IOException cause = (IOException) arg4.exception;
        if (cause instanceof ServerBusyException) {
            // retryCount is never reset, so after the first busy response the minimum stays at
            // 100.
            this.retryCount = 100;
            return 3000L;
        }
        return super.getRetryDelayMs(arg4);
    }
}
