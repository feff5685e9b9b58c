/*
 * Adapts a plain SessionListener to the binder listener interface and filters events by session
 * type. Each callback unwraps the session from its IObjectWrapper and checks it against the class
 * given at construction. It forwards the cast session with the original argument only when the
 * session matches and a listener is present; otherwise it drops the event silently.
 * getWrappedListener exposes the underlying listener, not this adapter.
 */
package cast.session;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

public final class SessionManagerListenerWrapper extends SessionManagerListenerStub {
    /**
     * May be null; every callback checks it before forwarding, so a null listener turns each event
     * into a no-op.
     */
    private final SessionListener listener;
    /**
     * Acts as a runtime filter. For example, a wrapper built with Session.class passes every
     * session, while a narrower class passes only sessions of that type or its subtypes.
     */
    private final Class sessionClass;

    /**
     * Neither argument is checked here; a null cls causes a NullPointerException at isInstance on
     * the first callback.
     */
    public SessionManagerListenerWrapper(SessionListener sessionListener, Class cls) {
        this.listener = sessionListener;
        this.sessionClass = cls;
    }

    @Override
    public final void onSessionStarted(IObjectWrapper wrapper, String str) {
        // The cast to Session throws ClassCastException if the wrapped object has another type. A
        // null result passes the cast, but then fails isInstance and is ignored.
        Session session = (Session) ObjectWrapper.unwrap(wrapper);
        Class cls = this.sessionClass;
        // isInstance is checked first, so cls.cast cannot throw on the next line.
        if (cls.isInstance(session) && this.listener != null) {
            this.listener.onSessionStarted((Session) cls.cast(session), str);
        }
    }

    @Override
    public final void onSessionEnded(IObjectWrapper wrapper, int i10) {
        Session session = (Session) ObjectWrapper.unwrap(wrapper);
        Class cls = this.sessionClass;
        if (cls.isInstance(session) && this.listener != null) {
            this.listener.onSessionEnded((Session) cls.cast(session), i10);
        }
    }

    @Override
    public final void onSessionResuming(IObjectWrapper wrapper, String str) {
        Session session = (Session) ObjectWrapper.unwrap(wrapper);
        Class cls = this.sessionClass;
        if (cls.isInstance(session) && this.listener != null) {
            this.listener.onSessionResuming((Session) cls.cast(session), str);
        }
    }

    @Override
    public final void onSessionSuspended(IObjectWrapper wrapper, int i10) {
        Session session = (Session) ObjectWrapper.unwrap(wrapper);
        Class cls = this.sessionClass;
        if (cls.isInstance(session) && this.listener != null) {
            this.listener.onSessionSuspended((Session) cls.cast(session), i10);
        }
    }

    @Override
    public final IObjectWrapper getWrappedListener() {
        // Wraps the SessionListener given to the constructor rather than this adapter.
        return ObjectWrapper.wrap(this.listener);
    }

    @Override
    public final void onSessionEnding(IObjectWrapper wrapper) {
        Session session = (Session) ObjectWrapper.unwrap(wrapper);
        Class cls = this.sessionClass;
        if (cls.isInstance(session) && this.listener != null) {
            this.listener.onSessionEnding((Session) cls.cast(session));
        }
    }

    @Override
    public final void onSessionResumeFailed(IObjectWrapper wrapper, int i10) {
        Session session = (Session) ObjectWrapper.unwrap(wrapper);
        Class cls = this.sessionClass;
        if (cls.isInstance(session) && this.listener != null) {
            this.listener.onSessionResumeFailed((Session) cls.cast(session), i10);
        }
    }

    @Override
    public final void onSessionResumed(IObjectWrapper wrapper, boolean z) {
        Session session = (Session) ObjectWrapper.unwrap(wrapper);
        Class cls = this.sessionClass;
        if (cls.isInstance(session) && this.listener != null) {
            this.listener.onSessionResumed((Session) cls.cast(session), z);
        }
    }

    @Override
    public final void onSessionStarting(IObjectWrapper wrapper) {
        Session session = (Session) ObjectWrapper.unwrap(wrapper);
        Class cls = this.sessionClass;
        if (cls.isInstance(session) && this.listener != null) {
            this.listener.onSessionStarting((Session) cls.cast(session));
        }
    }

    @Override
    public final void onSessionStartFailed(IObjectWrapper wrapper, int i10) {
        Session session = (Session) ObjectWrapper.unwrap(wrapper);
        Class cls = this.sessionClass;
        if (cls.isInstance(session) && this.listener != null) {
            this.listener.onSessionStartFailed((Session) cls.cast(session), i10);
        }
    }
}
