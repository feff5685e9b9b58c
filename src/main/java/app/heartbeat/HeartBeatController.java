/*
 * Collects heartbeat records in a HeartBeatStore and hands them out as one compressed, encoded
 * string. flushHeartBeats stores the current time with a string from userAgentProvider.
 * getEncodedHeartBeats drains every stored record and builds JSON from them, then gzips and
 * Base64-encodes it. Each method does its store work on the injected executor while holding the
 * controller's own lock, so a read-and-clear never interleaves with a write. getComponent tells a
 * container how to build the controller from its dependencies.
 */
package app.heartbeat;

import E.w_2;

import G3.F_2;
import G3.c_2;
import G3.r_2;

import W2.j_2;
import W2.m_2;

import android.content.Context;
import android.util.Base64OutputStream;

import d4.b_2;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public class HeartBeatController implements HeartBeatInfo, HeartBeatFlusher {
    private final b_2 userAgentProvider;
    private final b_2 storeProvider;
    private final Context context;
    private final Set sdkNames;
    private final Executor executor;

    private HeartBeatController(Context context, String persistenceKey, Set sdkNames, b_2 userAgentProvider, Executor executor) {
        // Each time it is invoked, the lambda builds a new HeartBeatStore for this context and
        // persistence key, so no store is created until a heartbeat method runs its task.
        this(() -> {
            return new HeartBeatStore(context, persistenceKey);
        }, sdkNames, executor, userAgentProvider, context);
    }

    /**
     * Takes a store provider directly, so callers can supply their own store instead of one built
     * from a persistence key.
     */
    HeartBeatController(b_2 storeProvider, Set sdkNames, Executor executor, b_2 userAgentProvider, Context context) {
        this.storeProvider = storeProvider;
        this.sdkNames = sdkNames;
        this.executor = executor;
        this.userAgentProvider = userAgentProvider;
        this.context = context;
    }

    public static c_2 getComponent() {
        F_2 backgroundExecutor = F_2.a(F3.a_2.class, Executor.class);
        // Registers the controller under both HeartBeatInfo and HeartBeatFlusher. The factory
        // lambda takes each constructor argument from the container, including the persistence key
        // from o() and the executor looked up through backgroundExecutor.
        return c_2.f(HeartBeatController.class, new Class[]{HeartBeatInfo.class, HeartBeatFlusher.class}).b(r_2.j(Context.class)).b(r_2.j(B3.e_2.class)).b(r_2.m(HeartBeatConsumer.class)).b(r_2.l(j4.i_2.class)).b(r_2.i(backgroundExecutor)).e(container -> {
            return new HeartBeatController((Context)container.a(Context.class), ((B3.e_2)container.a(B3.e_2.class)).o(), container.f(HeartBeatConsumer.class), container.c(j4.i_2.class), (Executor)container.b(backgroundExecutor));
        }).c();
    }

    @Override
    public j_2 getEncodedHeartBeats() {
        // When w_2.a is false for the context, no store work is scheduled and m_2.e is returned
        // with an empty string.
        if (!w_2.a(this.context)) {
            return m_2.e("");
        }
        HeartBeatController self = this;
        return m_2.c(this.executor, () -> {
            synchronized(self) {
                HeartBeatStore heartBeatInfoStorage = (HeartBeatStore)self.storeProvider.get();
                List heartBeats = heartBeatInfoStorage.getAllHeartBeats();
                // Clearing right after reading means a record appears in one call's output only; a
                // later call sees only what was stored since.
                heartBeatInfoStorage.clearHeartBeats();
                JSONArray heartBeatsData = new JSONArray();

                for(int i = 0; i < heartBeats.size(); ++i) {
                    HeartBeatResult heartBeatResult = (HeartBeatResult)heartBeats.get(i);
                    JSONObject heartBeat = new JSONObject();
                    heartBeat.put("agent", heartBeatResult.getUserAgent());
                    heartBeat.put("dates", new JSONArray(heartBeatResult.getUsedDates()));
                    heartBeatsData.put(heartBeat);
                }

                // For one stored record the payload is
                // {"heartbeats":[{"agent":A,"dates":[...]}],"version":"2"}, with one array entry
                // per record in list order.
                JSONObject payload = new JSONObject();
                payload.put("heartbeats", heartBeatsData);
                payload.put("version", "2");
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                // 11 = URL_SAFE | NO_WRAP | NO_PADDING
                try (Base64OutputStream base64Stream = new Base64OutputStream(bytes, 11)) {
                    try (GZIPOutputStream stream = new GZIPOutputStream(base64Stream)) {
                        stream.write(payload.toString().getBytes("UTF-8"));
                    }
                }

                return bytes.toString("UTF-8");
            }
        });
    }

    public j_2 flushHeartBeats() {
        // Nothing is stored when no SDK names are registered or when w_2.a is false for the
        // context.
        if (this.sdkNames.size() <= 0) {
            return m_2.e(null);
        } else if (!w_2.a(this.context)) {
            return m_2.e(null);
        } else {
            HeartBeatController self = this;
            return m_2.c(this.executor, () -> {
                synchronized(self) {
                    HeartBeatStore heartBeatInfoStorage = (HeartBeatStore)self.storeProvider.get();
                    heartBeatInfoStorage.storeHeartBeat(System.currentTimeMillis(), ((j4.i_2)self.userAgentProvider.get()).a());
                    return null;
                }
            });
        }
    }
}
