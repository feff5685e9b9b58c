// Stand-in for the Google Cast framework's SessionManagerListener (the two events the app reacts to).
package com.google.android.gms.cast.framework;

public interface SessionManagerListener<T extends Session> {
    void onSessionStarted(T session, String sessionId);

    void onSessionEnded(T session, int error);
}
