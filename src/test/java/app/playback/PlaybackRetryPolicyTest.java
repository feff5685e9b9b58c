/*
 * Checks PlaybackRetryPolicy: until a 503 answer it behaves like DefaultLoadErrorHandlingPolicy
 * with the given minimum retry count, and after one it waits 3000 ms between retries with a
 * minimum of 100 retries.
 */
package app.playback;

import static org.junit.Assert.assertEquals;

import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy.LoadErrorInfo;

import java.io.IOException;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlaybackRetryPolicyTest {

    /**
     * Wraps an exception in the LoadErrorInfo the policy reads: a media load of a fixed URL,
     * counted as its first error.
     */
    private static LoadErrorInfo failure(IOException exception) {
        DataSpec spec = new DataSpec(Uri.parse("http://streams.example/live"));
        return new LoadErrorInfo(new LoadEventInfo(1, spec, 0), new MediaLoadData(C.DATA_TYPE_MEDIA), exception, 1);
    }

    @Test
    public void aBusyServerIsRetriedEveryThreeSecondsAtLeastAHundredTimes() {
        PlaybackRetryPolicy policy = new PlaybackRetryPolicy(3);
        // Before any busy answer the stream keeps the library's rules and the given minimum.
        assertEquals(3, policy.getMinimumLoadableRetryCount(C.DATA_TYPE_MEDIA));
        // A reset connection is not a busy answer, so its delay must equal the library default's
        // for the same failure.
        long other = policy.getRetryDelayMsFor(failure(new IOException("reset")));
        assertEquals(new com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy(3)
                .getRetryDelayMsFor(failure(new IOException("reset"))), other);

        HttpDataSource.InvalidResponseCodeException busy = new HttpDataSource.InvalidResponseCodeException(
                503, "Service Unavailable", null, Collections.emptyMap(),
                new DataSpec(Uri.parse("http://streams.example/live")), new byte[0]);
        // A 503 gives a 3000 ms delay, and the next line shows the minimum retry count has changed
        // from 3 to 100, so the policy keeps state after a busy answer.
        assertEquals(3000L, policy.getRetryDelayMsFor(failure(busy)));
        assertEquals(100, policy.getMinimumLoadableRetryCount(C.DATA_TYPE_MEDIA));
    }
}
