/*
 * Bridges a SessionProvider2 to the binder provider interface by delegating each call to it
 * unchanged. The constructor ignores its marker argument.
 */
package cast.session;

import com.google.android.gms.dynamic.IObjectWrapper;

final class SessionProviderWrapper extends SessionProviderStub {
    final SessionProvider2 source;

    SessionProviderWrapper(SessionProvider2 sessionProvider2, SessionProviderMarker unused) {
        this.source = sessionProvider2;
    }

    @Override
    public final IObjectWrapper createSession(String locusId) {
        Session session = this.source.createSession(locusId);
        // A null session from the source yields a null wrapper rather than an exception.
        if (session == null) {
            return null;
        }
        return session.getProxyWrapper();
    }

    @Override
    public final String getCategory() {
        return this.source.getCategory();
    }

    @Override
    public final boolean isAvailable() {
        return this.source.isAvailable();
    }
}
