/*
 * Interface for fetching encoded heartbeats asynchronously as a Task.
 */
package app.heartbeat;

import com.google.android.gms.tasks.Task;

public interface HeartBeatInfo {
    Task getEncodedHeartBeats();
}
