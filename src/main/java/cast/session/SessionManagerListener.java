/*
 * Declares the binder interface through which session lifecycle events reach a listener. Each
 * event carries the session as an IObjectWrapper, plus an error code, reason, session id or flag,
 * and getWrappedListener hands back the listener itself, wrapped.
 */
package cast.session;

import android.os.IInterface;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface SessionManagerListener extends IInterface {
    IObjectWrapper getWrappedListener();

    void onSessionEnded(IObjectWrapper wrapper, int error);

    void onSessionEnding(IObjectWrapper wrapper);

    void onSessionResumed(IObjectWrapper wrapper, boolean wasSuspended);

    void onSessionResumeFailed(IObjectWrapper wrapper, int error);

    void onSessionResuming(IObjectWrapper wrapper, String sessionId);

    void onSessionStartFailed(IObjectWrapper wrapper, int error);

    void onSessionStarted(IObjectWrapper wrapper, String sessionId);

    void onSessionStarting(IObjectWrapper wrapper);

    void onSessionSuspended(IObjectWrapper wrapper, int reason);
}
