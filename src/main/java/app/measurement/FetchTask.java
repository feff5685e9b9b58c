/*
 * Fetches a value for the host's app and hands it back through a shared AtomicReference, the kind
 * of fetch chosen by mode. Mode 0 reads a stored Bundle, using an empty one if none is stored,
 * builds app metadata on the session and posts a SessionTask that receives the same reference, so
 * the value arrives later from that task. Mode 1 reads a flag and any other mode reads a setting,
 * both keyed by the app's package name. Both set the value while holding the reference's monitor
 * and then call notify on it, which wakes a thread waiting on that reference.
 */
package app.measurement;

import android.os.Bundle;

import core.HostComponent;
import tasks.SessionTask;

import java.util.concurrent.atomic.AtomicReference;

public final class FetchTask implements Runnable {
    public final int mode;
    public AtomicReference resultRef;
    public TriggerConfig owner;

    public FetchTask(TriggerConfig owner, AtomicReference resultRef, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.resultRef = resultRef;
    }

    /**
     * Selects mode 0 and leaves owner and resultRef null until they are assigned through the
     * public fields.
     */
    public FetchTask() {
        this.mode = 0;
    }

    @Override
    public final void run() {
        // modes 1 and above store the fetched value in resultRef and wake its waiters
        switch (this.mode) {
            case 0:
                Bundle bundle = ((HostComponent) this.owner).getStore().storedBundle.read();
                MeasurementSession session = ((MeasurementHost) ((HostComponent) this.owner).delegate).getSession();
                if (bundle == null) {
                    bundle = new Bundle();
                }
                // The session checks run before metadata is built and the task is posted, so
                // whatever they enforce holds before anything is queued.
                session.checkThread();
                session.checkInitialized();
                AppMetadata appMetadata = session.buildAppMetadata(false);
                session.post(new SessionTask(session, this.resultRef, appMetadata, bundle, 3, false));
                return;
            case 1:
                synchronized (this.resultRef) {
                    try {
                        AtomicReference ref = this.resultRef;
                        HostComponent variant = (HostComponent) this.owner;
                        MeasurementHost host = (MeasurementHost) variant.delegate;
                        MeasurementConfigHolder config = host.config;
                        String packageName = host.getAppIdentity().getPackageName();
                        // getClass() is used only to raise a NullPointerException when the config
                        // holder is null, before the flag is looked up.
                        config.getClass();
                        ref.set(config.getFlag(packageName, MeasurementConstants.CONSENT_FLAG_KEY));
                    } finally {
                        // notify sits in finally so a waiter on resultRef is woken even when the
                        // lookup throws; the reference then still holds its earlier value.
                        this.resultRef.notify();
                    }
                }
                return;
            default:
                synchronized (this.resultRef) {
                    try {
                        AtomicReference ref = this.resultRef;
                        HostComponent variant = (HostComponent) this.owner;
                        MeasurementHost host = (MeasurementHost) variant.delegate;
                        ref.set(host.config.getSetting(host.getAppIdentity().getPackageName(), MeasurementConstants.EVENT_FLAG_KEY));
                    } finally {
                        this.resultRef.notify();
                    }
                }
                return;
        }
    }
}
