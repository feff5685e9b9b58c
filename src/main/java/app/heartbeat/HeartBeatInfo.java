package app.heartbeat;

import W2.j_2;

/**
 * Source of all stored heartbeats as one encoded string, produced asynchronously.
 */
public interface HeartBeatInfo {
    j_2 getEncodedHeartBeats();
}
