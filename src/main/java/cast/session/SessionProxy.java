/*
 * Declares the binder interface for controlling one session. Lifecycle and option calls take a
 * Bundle, and further methods cover mute, start time and the wrapped session.
 */
package cast.session;

import android.os.Bundle;
import android.os.IInterface;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface SessionProxy extends IInterface {
    void endSession(Bundle bundle);

    long getStartTime();

    IObjectWrapper getWrappedSession();

    void resumeSession(Bundle bundle);

    void setMuted(boolean muted);

    void startSession(Bundle bundle);

    void suspendSession(Bundle bundle);

    void updateOptions(Bundle bundle);
}
