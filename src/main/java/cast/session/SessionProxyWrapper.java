/*
 * Exposes a Session over binder by forwarding each proxy call unchanged to the wrapped session.
 * Bundles and the mute flag pass straight through, and the session's start time is returned as is.
 * getWrappedSession wraps that same Session object, so a caller in the same process can unwrap it
 * back to this instance.
 */
package cast.session;

import android.os.Bundle;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

final class SessionProxyWrapper extends SessionProxyStub {
    final Session session;

    /**
     * The marker parameter is ignored; only the session is kept.
     */
    SessionProxyWrapper(Session session, SessionProxyMarker unused) {
        this.session = session;
    }

    @Override
    public final void endSession(Bundle bundle) {
        this.session.endSession(bundle);
    }

    @Override
    public final long getStartTime() {
        return this.session.getStartTime();
    }

    @Override
    public final IObjectWrapper getWrappedSession() {
        return ObjectWrapper.wrap(this.session);
    }

    @Override
    public final void resumeSession(Bundle bundle) {
        this.session.resumeSession(bundle);
    }

    @Override
    public final void setMuted(boolean z) {
        this.session.setMuted(z);
    }

    @Override
    public final void startSession(Bundle bundle) {
        this.session.startSession(bundle);
    }

    @Override
    public final void suspendSession(Bundle bundle) {
        this.session.suspendSession(bundle);
    }

    @Override
    public final void updateOptions(Bundle bundle) {
        this.session.updateOptions(bundle);
    }
}
