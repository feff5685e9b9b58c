/*
 * One class implements several unrelated callback interfaces, and the constructor chosen decides
 * what the untyped source and extra fields hold. Only onResponse and onFailure switch on kind.
 * Kind 0 stores a station list through ContentLoader and then passes it to a CallbackAdapter.
 * Other kinds hand the Retrofit result to a ResolveTask run by extra's A executor. Each remaining
 * method casts source and extra to the types it needs, so calling it on an instance built by
 * another constructor throws ClassCastException.
 */
package app.radio.network;

import O.D_2;
import O.S_2;

import Z6.M_2;

import app.work.CallbackAdapter;

import android.content.Context;
import android.content.res.Resources;
import android.os.Parcel;
import android.util.Log;
import android.view.ActionMode;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.emoji2.text.p_2;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;
import com.google.android.gms.internal.cast.B_2;

import f3.z_2;

import fm.radio.sanity.radiofm.R;
import fm.radio.sanity.radiofm.fragments.PlaybackControlsFragment;

import h.r_2;

import io.realm.internal.OsObjectStore;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import k3.n_2;
import k3.w_2;

import o3.l_2;

import org.simpleframework.xml.core.Persister;

import q3.x_2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tasks.ResolveTask;

import tracking.Tracker;

import x0.m0_2;

/**
 * Shared implementation of several callbacks; {@link #kind} selects the behaviour
 * of the methods that serve more than one of them.
 */
public final class ApiCallbackHandler implements Callback, l_2, a6.f_2, n_2, s7.l_2 {

    /**
     * Only onResponse and onFailure read this; 0 selects the station-list path and any other value
     * the ResolveTask path.
     */
    public final int kind;
    public final Object source;
    public final Object extra;

    /**
     * Kind 6: both fields are synchronized, weak-keyed maps, so an entry goes away once its key is
     * no longer referenced elsewhere; cancelPendingResults reads them.
     */
    public ApiCallbackHandler() {
        this.kind = 6;
        this.source = Collections.synchronizedMap(new WeakHashMap<>());
        this.extra = Collections.synchronizedMap(new WeakHashMap<>());
    }

    /**
     * Kind 1: the owner argument is not stored; only the session and the namespace string are kept
     * for H.
     */
    public ApiCallbackHandler(z_2 session, String str, h3.h_2 owner) {
        this.kind = 1;
        this.source = session;
        this.extra = str;
    }

    /**
     * The argument order is swapped here: obj2 becomes source and obj becomes extra, while z is
     * ignored.
     */
    public ApiCallbackHandler(Object obj, Object obj2, int i, boolean z) {
        this.kind = i;
        this.source = obj2;
        this.extra = obj;
    }

    public ApiCallbackHandler(Object obj, int i, Object obj2) {
        this.kind = i;
        this.source = obj;
        this.extra = obj2;
    }

    /**
     * Kind 7: extra holds the package name that owns the given string id, so getStringByName looks
     * up names inside that package.
     */
    public ApiCallbackHandler(Context context) {
        this.kind = 7;
        x_2.h(context);
        this.source = context.getResources();
        this.extra = ((Resources) this.source).getResourcePackageName(
                com.google.android.gms.common.R.string.common_google_play_services_unknown_issue);
    }

    /**
     * Kind 10: one b_2 object is created here and reused, its fields overwritten on every bounds
     * check.
     */
    public ApiCallbackHandler(m0_2 boundsCallback) {
        this.kind = 10;
        this.source = boundsCallback;
        u2.b_2 boundFlags = new u2.b_2();
        boundFlags.a = 0;
        this.extra = boundFlags;
    }

    @Override
    public void onResponse(Call call, Response commandResponse) {
        // For kind 0, a non-null body goes to ContentLoader's list, cache and database in that order
        // before the adapter is told.
        switch (this.kind) {
            case 0:
                List res = (List) commandResponse.body();
                if (res == null) {
                    ((CallbackAdapter) extra).onRadioDataReceived(new ArrayList<>());
                    break;
                }
                ContentLoader.saveList((ContentLoader) (this.source), res);
                ContentLoader.saveListToCache((ContentLoader) (this.source), res);
                ContentLoader.saveListToDb((ContentLoader) (this.source), res);
                ((CallbackAdapter) extra).onRadioDataReceived(res);
                break;
            // The source must be the Callback being wrapped; code 11 marks a response, and the
            // task is run on extra's A executor instead of in this method.
            default:
                ((s7.m_2) (this.extra)).A.execute(new ResolveTask(11, this, (Callback) (this.source), commandResponse));
        }

    }

    @Override
    public void onFailure(Call call, Throwable t) {

        switch (this.kind) {
            // A failure still reaches the adapter, as an empty list, so callers see "no stations"
            // rather than waiting forever.
            case 0:
                List list = new ArrayList<>();
                ((CallbackAdapter) extra).onRadioDataReceived(list);
                break;
            // Code 12 marks a failure and carries the Throwable instead of a response.
            default:
                ((s7.m_2) (this.extra)).A.execute(new ResolveTask(12, this, (Callback) (this.source), t));
        }

    }

    @Override
    public void H(Object client, Object completionSource) {
        q3.e_2 gmsClient = (w_2) client;
        M3.i taskSource = (M3.i) completionSource;
        x_2.j("Not active connection", ((z_2) (this.source)).e0 != 1);
        Context context = gmsClient.C;
        n3.f_2 options = n3.f_2.g(new n3.g(-1, -1, 0, true));
        C3.a_2 stub = (k3.g) gmsClient.u();
        String namespace = (String) (this.extra);
        Parcel parcel = stub.I0();
        parcel.writeString(namespace);
        B_2.c(parcel, options);
        stub.w1(parcel, 12);
        C3.a_2 stub2 = (k3.g) gmsClient.u();
        Parcel parcel2 = stub2.I0();
        parcel2.writeString(namespace);
        B_2.c(parcel2, options);
        stub2.w1(parcel2, 11);
        taskSource.b(null);
    }

    /**
     * Walks from pos towards fromAbs, excluding fromAbs, one step at a time; pos 2 and fromAbs 5
     * test positions 2, 3 and 4. It returns at once on the first child that matches acceptFlags.
     * Otherwise it returns the last child that matched rejectFlags, or null if none did or if pos
     * equals fromAbs.
     */
    public View findViewInRange(int pos, int fromAbs, int acceptFlags, int rejectFlags) {
        int parentStart = ((m0_2) (this.source)).A();
        int parentEnd = ((m0_2) (this.source)).h();
        int step = fromAbs > pos ? 1 : -1;
        View retView = null;

        for (View child; pos != fromAbs; pos += step) {
            child = ((m0_2) (this.source)).v(pos);
            int childStart = ((m0_2) (this.source)).k(child);
            int childEnd = ((m0_2) (this.source)).C(child);
            u2.b_2 boundFlags = (u2.b_2) (this.extra);
            boundFlags.b = parentStart;
            boundFlags.c = parentEnd;
            boundFlags.d = childStart;
            boundFlags.e = childEnd;
            // A flag value of 0 skips that test entirely.
            if (acceptFlags != 0) {
                boundFlags.a = acceptFlags;
                if (boundFlags.a()) {
                    return child;
                }
            }

            // A view matching only the reject flags is remembered as a fallback.
            if (rejectFlags != 0) {
                boundFlags.a = rejectFlags;
                if (boundFlags.a()) {
                    retView = child;
                }
            }
        }

        return retView;
    }

    /**
     * getIdentifier returns 0 when the package has no string with this name, so a missing name
     * yields null instead of an exception.
     */
    public String getStringByName(String keyword) {
        int identifier = ((Resources) (this.source)).getIdentifier(keyword, "string", (String) (this.extra));
        if (identifier == 0) {
            return null;
        }
        return ((Resources) (this.source)).getString(identifier);
    }

    /**
     * Uses the same bounds fields as findViewInRange, but with the fixed flag set 24579 instead of
     * caller-given flags.
     */
    public boolean isViewInBounds(View view) {
        int parentStart = ((m0_2) (this.source)).A();
        int parentEnd = ((m0_2) (this.source)).h();
        int childStart = ((m0_2) (this.source)).k(view);
        int childEnd = ((m0_2) (this.source)).C(view);
        u2.b_2 boundFlags = (u2.b_2) (this.extra);
        boundFlags.b = parentStart;
        boundFlags.c = parentEnd;
        boundFlags.d = childStart;
        boundFlags.e = childEnd;
        boundFlags.a = 24579;
        return boundFlags.a();
    }

    @Override
    public void d(long position, long timestamp, long duration, String type) {
        n_2 listener = (n_2) source;
        if (listener != null) {
            listener.d(position, timestamp, duration, type);
        }
    }

    /**
     * The wrapped ActionMode.Callback is told first, then the delegate's own state is torn down.
     * Any earlier animator in Y is cancelled before a new fade to 0 is stored there, so two fades
     * never overlap. The method then clears U and finishes with K.
     */
    public void destroyActionMode(l.a_2 mode) {
        V0.i wrapper = (V0.i) (this.source);
        l.e_2 wrappedMode = wrapper.v(mode);
        ((ActionMode.Callback) wrapper.A).onDestroyActionMode(wrappedMode);
        h.z_2 delegate = (h.z_2) (this.extra);
        if (delegate.W != null) {
            delegate.L.getDecorView().removeCallbacks(delegate.X);
        }

        if (delegate.V != null) {
            S_2 previousAnimator = delegate.Y;
            if (previousAnimator != null) {
                previousAnimator.b();
            }

            S_2 fadeAnimator = O.N_2.a(delegate.V);
            fadeAnimator.a(0.0F);
            delegate.Y = fadeAnimator;
            fadeAnimator.d(new r_2(2, this));
        }

        delegate.U = null;
        ViewGroup subDecor = delegate.a0;
        WeakHashMap viewMap = O.N_2.a;
        D_2.c(subDecor);
        delegate.K();
    }

    /**
     * Menu wrappers are cached per menuBuilder in wrapper.D, so the first prepare creates an m.z_2
     * and later prepares pass the same Menu object to the callback.
     */
    public boolean prepareActionMode(l.a_2 mode, m.k_2 menuBuilder) {

        ViewGroup subDecor = ((h.z_2) (this.extra)).a0;
        WeakHashMap viewMap = O.N_2.a;
        D_2.c(subDecor);
        V0.i wrapper = (V0.i) (this.source);
        l.e_2 wrappedMode = wrapper.v(mode);
        s.i menus = (s.i) wrapper.D;
        Menu menu = (Menu) menus.get(menuBuilder);
        if (menu == null) {
            menu = new m.z_2((Context) wrapper.B, menuBuilder);
            menus.put(menuBuilder, menu);
        }
        return ((ActionMode.Callback) wrapper.A).onPrepareActionMode(wrappedMode, menu);
    }


    /**
     * Does nothing unless count <= 0. The value from OsObjectStore.b is read again inside the
     * transaction, so d runs only if it is still -1 at that point.
     */
    public final void initRealmSchema(int count) {
        if (count <= 0) {
            io.realm.e_2 realm = (io.realm.g) this.extra;
            long schemaVersion = OsObjectStore.b(realm.E_2);
            if (schemaVersion != -1) {
                return;
            }
            realm.E_2.beginTransaction();
            if (OsObjectStore.b(realm.E_2) == -1) {
                OsObjectStore.d(realm.E_2);
            }
            realm.E_2.commitTransaction();
        }
    }

    @Override
    public Object f(Object value) throws IOException {

        final M_2 body = (M_2) value;
        Class type = (Class) (this.source);

        try {
            Object result = ((Persister) (this.extra)).read(type, body.a(), true);

            if (result != null) {
                return result;
            } else {
                StringBuilder message = new StringBuilder();
                message.append("Could not deserialize body as ");
                message.append(type);
                throw new IllegalStateException(message.toString());
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            body.close();
        }
    }

    /**
     * Both maps are copied under their own locks, and the callbacks then run on the copies without
     * holding any lock. This lets callbacks change the maps without
     * ConcurrentModificationException. When z is false, only entries whose value is true are
     * handled; when z is true, every entry is.
     */
    public final void cancelPendingResults(boolean z, Status status) {
        HashMap<BasePendingResult<?>, Boolean> hashMap;
        HashMap<M3.i, Boolean> hashMap2;
        synchronized (((Map) this.source)) {
            hashMap = new HashMap<>((Map<BasePendingResult<?>, Boolean>) this.source);
        }
        synchronized (((Map) this.extra)) {
            hashMap2 = new HashMap<>((Map<M3.i, Boolean>) this.extra);
        }
        for (Map.Entry<BasePendingResult<?>, Boolean> entry : hashMap.entrySet()) {
            if (!z) {
                if (!((Boolean) entry.getValue()).booleanValue()) {
                    continue;
                }
            }
            ((BasePendingResult) entry.getKey()).k0(status);
        }
        for (Map.Entry<M3.i, Boolean> entry2 : hashMap2.entrySet()) {
            if (!z) {
                if (!((Boolean) entry2.getValue()).booleanValue()) {
                    continue;
                }
            }
            ((M3.i) entry2.getKey()).c(new n3.e_2(status));
        }
    }

    @Override
    public void j(String namespace, long sequenceNumber, int statusCode, p_2 data, long itemId, long localSequenceNumber) {


        n_2 listener = (n_2) source;
        if (listener != null) {
            if (statusCode == 2001) {
                Object[] args = new Object[1];
                k3.m_2 channelState = (k3.m_2) extra;
                args[0] = channelState.i_2;
                k3.b_2 logger = (k3.b_2) channelState.b;
                Log.w(logger.a,
                        logger.d("Possibility of local queue out of sync with receiver queue. Refetching sequence number. Current Local Sequence Number = %d",
                        args));
                for (h3.g sectionListener : (CopyOnWriteArrayList<h3.g>) ((h3.h_2) channelState.h.B).h) {
                    sectionListener.v();
                }
                statusCode = 2001;
            }
            listener.j(namespace, sequenceNumber, statusCode, data, itemId, localSequenceNumber);
        }
    }


    @Override
    public void m(Exception exception) {
        exception.printStackTrace();
        PlaybackControlsFragment fragment = (PlaybackControlsFragment) (this.extra);
        r7.b_2.w(fragment.m()).e(R.drawable.placeholder_with_bck).b(fragment.albumArtView, null);
    }

    @Override
    public void r() {
        ((PlaybackControlsFragment) (this.extra)).lastArtUrl = (String) (this.source);
        Tracker.init();
    }
}
