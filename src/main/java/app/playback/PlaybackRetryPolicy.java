/*
 * Makes load retries more persistent after an HTTP data source error and leaves other errors to
 * the default policy.
 */
package app.playback;

import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.android.exoplayer2.upstream.HttpDataSource.HttpDataSourceException;
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy.LoadErrorInfo;

import java.io.IOException;

public final class PlaybackRetryPolicy extends DefaultLoadErrorHandlingPolicy {
    public int retryCount;

    public PlaybackRetryPolicy(int minimumLoadableRetryCount) {
        super(minimumLoadableRetryCount);
    }

    @Override
    public int getMinimumLoadableRetryCount(int dataType) {
        // Once an HTTP error has set retryCount to 100, every data type gets at least 100 retries;
        // before that, the default count applies.
        return Math.max(this.retryCount, super.getMinimumLoadableRetryCount(dataType));
    }

    @Override
    public long getRetryDelayMsFor(LoadErrorInfo loadErrorInfo) {
        IOException cause = loadErrorInfo.exception;
        if (cause instanceof HttpDataSourceException) {
            // Nothing in this class lowers retryCount again, so the raised minimum also holds for
            // later loads, and HTTP errors retry after a flat 3 seconds.
            this.retryCount = 100;
            return 3000L;
        }
        return super.getRetryDelayMsFor(loadErrorInfo);
    }
}
