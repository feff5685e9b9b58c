/*
 * Carries one deferred action and performs it when run, the action chosen by the mode that the
 * constructor set. Each mode casts target and payload to the types its constructor stored, so the
 * fields must come from the matching constructor. The four-argument form sets the mode freely, and
 * its caller must pair that mode with the right objects. Modes 0 to 2 deal with consent, a tracked
 * state and an event log; modes 3 and 4 and the default branch work with the imported ads classes
 * and pass this timestamp into them.
 */
package app.measurement;

import android.os.Bundle;
import android.text.TextUtils;

import adclient.AdSource;
import com.google.android.gms.internal.ads.A4_2;
import com.google.android.gms.internal.ads.Ct;
import com.google.android.gms.internal.ads.Du;
import com.google.android.gms.internal.ads.E4_2;
import com.google.android.gms.internal.ads.HN;
import com.google.android.gms.internal.ads.Lu;
import com.google.android.gms.internal.ads.MN;
import com.google.android.gms.internal.ads.Pd;
import com.google.android.gms.internal.ads.QM;
import com.google.android.gms.internal.ads.RC;
import com.google.android.gms.internal.ads.SI;
import com.google.android.gms.internal.ads.YM;
import com.google.android.gms.internal.ads.zj;
import eventlog.EventLog;
import events.EventQueue;
import request.LoggedRequest;

import java.util.Objects;

public final class MeasurementTask implements Runnable {
    public final int mode;
    public Object target;
    public Object payload;
    public long timestamp;

    public MeasurementTask(Object payload, Object target, long timestamp, int mode) {
        this.mode = mode;
        this.payload = payload;
        this.target = target;
        this.timestamp = timestamp;
    }

    /**
     * Each typed constructor fixes its own mode: 3 for Pd, 4 for A4_2 and 5 for Du.
     */
    public MeasurementTask(Pd pd, Object payload, long timestamp) {
        this.mode = 3;
        this.target = pd;
        this.payload = payload;
        this.timestamp = timestamp;
    }

    public MeasurementTask(A4_2 adRequest, String tag, long timestamp) {
        this.mode = 4;
        this.target = tag;
        this.timestamp = timestamp;
        // requireNonNull makes a null request fail when the task is built rather than later when
        // run uses it.
        Objects.requireNonNull(adRequest);
        this.payload = adRequest;
    }

    public MeasurementTask(Du du, long timestamp, AdSource source) {
        this.mode = 5;
        this.timestamp = timestamp;
        this.target = source;
        Objects.requireNonNull(du);
        this.payload = du;
    }

    /**
     * target and payload stay null until they are assigned through the public fields.
     */
    public MeasurementTask() {
        this.mode = 0;
    }

    @Override
    public final void run() {
        // Stays null unless the source in the default branch is a zj, in which case its D value is
        // passed on.
        String sourceName = null;
        switch (this.mode) {
            case 0:
                TriggerConfig triggerConfig = (TriggerConfig) this.target;
                // Consent from the bundle is applied, with 0 and this timestamp, only when the app
                // identity has no google app id. Otherwise the bundle is not applied and an info
                // line is logged instead.
                if (TextUtils.isEmpty(((MeasurementHost) triggerConfig.delegate).getAppIdentity().getGoogleAppId())) {
                    triggerConfig.applyConsent((Bundle) this.payload, 0, this.timestamp);
                    break;
                } else {
                    triggerConfig.logger().info.log("Using developer consent only; google app id found");
                    break;
                }
            case 1:
                StateTracker tracker = (StateTracker) this.payload;
                tracker.applyState((TrackedState) this.target, false, this.timestamp);
                // pendingState is cleared right after the state is applied. The session's thread
                // and initialization checks then run before the follow-up task is posted.
                tracker.pendingState = null;
                MeasurementSession measurementSession = ((MeasurementHost) tracker.delegate).getSession();
                measurementSession.checkThread();
                measurementSession.checkInitialized();
                measurementSession.post(new RC(measurementSession, null, 7, false));
                break;
            case 2:
                LoggedRequest loggedRequest = (LoggedRequest) this.payload;
                EventLog eventLog = loggedRequest.eventLog;
                String tag = (String) this.target;
                // The tag and its timestamp are added before finish, so the log finished under the
                // request's string form includes this entry.
                eventLog.add(this.timestamp, tag);
                loggedRequest.eventLog.finish(loggedRequest.toString());
                break;
            case 3:
                Pd pd = (Pd) this.target;
                pd.getClass();
                String adsTag = Ct.a;
                YM ym = ((QM) pd.C).A;
                MN mn = ym.Q;
                HN hn = mn.w();
                long time = this.timestamp;
                Object value = this.payload;
                mn.s(hn, 26, new Lu(hn, value, time));
                // When that field no longer refers to this payload, run returns without queuing or
                // flushing.
                if (ym.k0 != value) {
                    return;
                }
                SI si = SI.G;
                EventQueue eventQueue = ym.M;
                eventQueue.queue(26, si);
                eventQueue.flush();
                break;
            case 4:
                A4_2 adRequest = (A4_2) this.payload;
                E4_2 adEventLog = adRequest.A;
                String adTag = (String) this.target;
                adEventLog.a(this.timestamp, adTag);
                String description = adRequest.toString();
                adRequest.A.b(description);
                break;
            default:
                Du du = (Du) this.payload;
                // When q is null nothing is recorded. Otherwise the timestamp, values from du and
                // the optional source name go into a single call.
                if (du.q != null) {
                    AdSource source = (AdSource) this.target;
                    if (source instanceof zj) {
                        sourceName = ((zj) source).D;
                    }
                    du.q.s("paa", "pano_ts", this.timestamp, du.s(), du.t(), sourceName, du.s, du.g());
                    break;
                }
                break;
        }
    }
}
