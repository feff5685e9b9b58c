/*
 * Groups several unrelated helpers that share four untyped slots, and each slot's role depends on
 * which constructor built the instance. The billing flow uses the Activity, a ResultCallback, a
 * synchronized product list and the shown dialog. It shares the static billingClient across
 * ensureBillingClient, the purchase callback, queryProductDetails and showPremiumDialog, so
 * ensureBillingClient must run before any query can reach a client. Other instances act as a
 * base-URL and client builder, an app-info builder that validates four required values, a
 * dependency sorter, an action-mode menu adapter, a per-cache-key request deduplicator, or a
 * script interpreter with registered operation groups.
 */
package app.premium.billing;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.internal.measurement.D1_2;
import com.google.android.gms.internal.measurement.F1_2;
import com.google.android.gms.internal.measurement.G_2;
import com.google.android.gms.internal.measurement.L2_2;
import com.google.android.gms.internal.measurement.P_2;
import com.google.android.gms.internal.measurement.g5_2;
import com.google.android.gms.internal.measurement.g_2;
import com.google.android.gms.internal.measurement.n_2;
import com.google.android.gms.internal.measurement.o0_2;
import com.google.android.gms.internal.measurement.o_2;
import com.google.android.gms.internal.measurement.q_2;
import com.google.android.gms.internal.measurement.s1;
import com.google.android.gms.internal.measurement.s_2;
import com.google.android.gms.internal.measurement.t1_2;
import com.google.android.gms.internal.measurement.w_2;
import com.alrirel.premium.PriceView;
import com.alrirel.premium.R;

import app.actions.PlaylistPlayedAction;
import app.analytics.Analytics;
import app.billing.ClickHandler;
import app.billing.ProductDetailsListener;
import app.billing.PurchaseClickListener;
import app.billing.ResultCallback;
import app.billing.UiTask;
import app.config.ClientConfig;
import app.connection.ConnectCallback;
import app.logging.AppLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.PriorityBlockingQueue;

import org.json.JSONObject;

public final class PremiumBillingHandler implements a1.l_2, Y0.a_2, q1.b_2 {
   /**
    * Static, so every instance sees the same client. It is assigned only by ensureBillingClient;
    * connectBilling builds its own client without storing it here.
    */
   public static a1.a_2 billingClient;
   /**
    * The four slots are untyped and cast at each use, so a method only works on an instance whose
    * constructor or setters put the expected types into the slots it reads.
    */
   public Object primary;
   public Object secondary;
   public Object tertiary;
   public Object quaternary;

   /**
    * Stores the slots as given. For createAppInfo they must be an Integer, a String, a String and
    * a Boolean in that order, or the casts there fail.
    */
   public PremiumBillingHandler(Object primary, Object secondary, Object tertiary, Object quaternary) {
      this.primary = primary;
      this.secondary = secondary;
      this.tertiary = tertiary;
      this.quaternary = quaternary;
   }

   /**
    * Reads the NoisyReceiver singleton's analytics and configured id, so that singleton must
    * already be set. The event carries a fixed action and the caller's flow name.
    */
   public static void sendNoAdsFallbackEvent(Context context, String flow) {
      Bundle params = new Bundle();
      params.putString("action", "no_ads_fallback");
      params.putString("flow", flow);
      NoisyReceiver receiver = NoisyReceiver.instance;
      Analytics analytics = receiver.analytics;
      String analyticsId = receiver.config.analyticsId;
      Analytics.logEvent(context, analyticsId, params, new D1_2(analytics, 6, context));
   }

   @Override
   public void a(a1.d_2 billingResult, List purchases) {
      // Handles purchase updates from the client built by ensureBillingClient, which registers
      // this object as its listener.
      AppLog.log(billingResult);
      AppLog.log(purchases);
      if (purchases != null && !purchases.isEmpty()) {
         Iterator iterator = purchases.iterator();

         // Acknowledge every purchase that is not yet acknowledged.
         while(iterator.hasNext()) {
            a1.j_2 purchase = (a1.j_2)iterator.next();
            // A missing purchaseState defaults to 1, so it passes this check. Only a state of
            // exactly 4 is skipped.
            if (purchase.c.optInt("purchaseState", 1) != 4) {
               JSONObject json = purchase.c;
               // The default of true means a purchase whose JSON lacks the acknowledged flag is
               // treated as already acknowledged and is not sent again.
               if (!json.optBoolean("acknowledged", true)) {
                  // Prefers the token field and falls back to purchaseToken when it is absent.
                  String token = json.optString("token", json.optString("purchaseToken"));
                  a1.a_2 client = billingClient;
                  // With no shared client yet, the acknowledgement is silently skipped rather than
                  // queued.
                  if (client != null) {
                     if (token == null) {
                        throw new IllegalArgumentException("Purchase token must be set");
                     }

                     C0.a_2 acknowledgeParams = new C0.a_2(8);
                     acknowledgeParams.B = token;
                     // Each acknowledgement request receives the full purchases list, not just the
                     // current purchase.
                     client.a(acknowledgeParams, new PlaylistPlayedAction(this, purchases));
                  }
               }
            }
         }
      }
   }

   /**
    * Parses the URL and requires its last path segment to be empty. A path /api/ splits into api
    * plus an empty segment and is accepted, while /api ends in api and throws.
    */
   public void setBaseUrl(String baseUrl) {
      W6.u_2 urlBuilder = new W6.u_2(0);
      urlBuilder.e(null, baseUrl);
      W6.v_2 url = urlBuilder.b();
      ArrayList segments = url.f;
      if (!"".equals(segments.get(segments.size() - 1))) {
         throw new IllegalArgumentException("baseUrl must end in /: " + url);
      } else {
         this.secondary = url;
      }
   }

   /**
    * Requires setBaseUrl first. Uses the client from primary, or a new default one if setClient
    * was never called, and reads the caller's converter and adapter lists from tertiary and
    * quaternary.
    */
   public N4.I_2 createRetrofit() {
      if (this.secondary == null) {
         throw new IllegalStateException("Base URL required.");
      } else {
         W6.B_2 client = (W6.B_2)this.primary;
         W6.B_2 callFactory = client == null ? new W6.B_2() : client;
         K.d_2 platform = p7.H_2.a;
         p7.a_2 defaults = p7.H_2.c;
         // Copies the caller's adapter list so the defaults are appended to the copy, and the
         // builder's own list stays reusable.
         ArrayList adapterFactories = new ArrayList((ArrayList)this.quaternary);
         List defaultAdapterFactories = defaults.a(platform);
         adapterFactories.addAll(defaultAdapterFactories);
         List defaultConverterFactories = defaults.b();
         int defaultConverterCount = defaultConverterFactories.size();
         ArrayList converters = (ArrayList)this.tertiary;
         // Sized exactly. For example, two caller converters and one default give a capacity of 4,
         // counting the built-in entry added first.
         ArrayList converterFactories = new ArrayList(converters.size() + 1 + defaultConverterCount);
         // Final converter order is the built-in entry, then the caller's converters, then the
         // defaults.
         converterFactories.add(new p7.b_2(0));
         converterFactories.addAll(converters);
         converterFactories.addAll(defaultConverterFactories);
         W6.v_2 url = (W6.v_2)this.secondary;
         // Both lists are wrapped unmodifiable before being handed to the built object.
         List unmodifiableConverters = Collections.unmodifiableList(converterFactories);
         List unmodifiableAdapters = Collections.unmodifiableList(adapterFactories);
         defaultAdapterFactories.size();
         N4.I_2 retrofit = new N4.I_2(0);
         // Each built object gets its own fresh concurrent map.
         retrofit.A_3 = new ConcurrentHashMap();
         retrofit.B = callFactory;
         retrofit.C = url;
         retrofit.D = unmodifiableConverters;
         retrofit.E = unmodifiableAdapters;
         return retrofit;
      }
   }

   /**
    * Collects the name of every null slot before failing, so one exception reports all of them.
    * For example, with platform and version both null the message ends in " platform version".
    */
   public N4.U_2 createAppInfo() {
      String missing = "";
      if (this.primary == null) {
         missing = " platform";
      }

      if (this.secondary == null) {
         missing = missing.concat(" version");
      }

      if (this.tertiary == null) {
         missing = s1.h(missing, " buildVersion");
      }

      if (this.quaternary == null) {
         missing = s1.h(missing, " jailbroken");
      }

      if (missing.isEmpty()) {
         // Unboxes the slots, so a slot of the wrong type throws ClassCastException here even
         // though the null checks passed. The object takes version before platform.
         int platform = (Integer)this.primary;
         String version = (String)this.secondary;
         String buildVersion = (String)this.tertiary;
         boolean jailbroken = (Boolean)this.quaternary;
         return new N4.U_2(version, platform, buildVersion, jailbroken);
      } else {
         String message = "Missing required properties:".concat(missing);
         throw new IllegalStateException(message);
      }
   }

   /**
    * Builds a separate client from the Activity with a ClientConfig listener and starts its
    * connection. The client is passed to ConnectCallback but not stored in billingClient.
    */
   public void connectBilling(boolean flag) {
      Activity activity = (Activity)this.primary;
      H4.b_2 builder = new H4.b_2(activity);
      builder.c = new ClientConfig(7);
      builder.a = new h4.f_2();
      a1.a_2 client = builder.a();
      client.g(new ConnectCallback(client, this, flag));
   }

   /**
    * Rejects null with the message given, then stores the client that createRetrofit reads.
    */
   public void setClient(W6.B_2 client) {
      Objects.requireNonNull(client, "client == null");
      this.primary = client;
   }

   /**
    * Resolves all four providers on every call and builds a new object from them. The third slot
    * holds a different provider type from the other three.
    */
   @Override
   public Object get() {
      Executor executor = (Executor)((p6.a_2)this.primary).get();
      v1.d_2 eventStore = (v1.d_2)((p6.a_2)this.secondary).get();
      u1.d_2 scheduler = (u1.d_2)((B3.e_2)this.tertiary).get();
      w1.c_2 guard = (w1.c_2)((p6.a_2)this.quaternary).get();
      return new u1.i(executor, eventStore, scheduler, guard);
   }

   /**
    * Sets up the slots for a chosen role. Kind 12 leaves primary and secondary null for setClient
    * and setBaseUrl and starts with empty converter and adapter lists. The default case provides
    * the edge map and lists used by depthFirstSort.
    */
   public PremiumBillingHandler(int kind) {
      switch(kind) {
      case 2:
         this.primary = new s.e_2(0);
         this.secondary = new SparseArray();
         this.tertiary = new s.g_2();
         this.quaternary = new s.e_2(0);
         return;
      case 9: {
         // Kind 9 builds the interpreter and registers each operation group through g. The groups
         // are created with indices 0 to 5 and 7, while index 6 is used for the interpreter's own
         // B field.
         w_2 interpreter = new w_2(0);
         interpreter.A = new HashMap();
         interpreter.B = new s_2(6);
         s_2 bitwise = new s_2(0);
         ArrayList bitwiseOps = bitwise.a;
         bitwiseOps.add(G_2.BITWISE_AND);
         bitwiseOps.add(G_2.BITWISE_LEFT_SHIFT);
         bitwiseOps.add(G_2.BITWISE_NOT);
         bitwiseOps.add(G_2.BITWISE_OR);
         bitwiseOps.add(G_2.BITWISE_RIGHT_SHIFT);
         bitwiseOps.add(G_2.BITWISE_UNSIGNED_RIGHT_SHIFT);
         bitwiseOps.add(G_2.BITWISE_XOR);
         interpreter.g(bitwise);
         s_2 comparison = new s_2(1);
         ArrayList comparisonOps = comparison.a;
         comparisonOps.add(G_2.EQUALS);
         comparisonOps.add(G_2.GREATER_THAN);
         comparisonOps.add(G_2.GREATER_THAN_EQUALS);
         comparisonOps.add(G_2.IDENTITY_EQUALS);
         comparisonOps.add(G_2.IDENTITY_NOT_EQUALS);
         comparisonOps.add(G_2.LESS_THAN);
         comparisonOps.add(G_2.LESS_THAN_EQUALS);
         comparisonOps.add(G_2.NOT_EQUALS);
         interpreter.g(comparison);
         s_2 control = new s_2(2);
         ArrayList controlOps = control.a;
         controlOps.add(G_2.APPLY);
         controlOps.add(G_2.BLOCK);
         controlOps.add(G_2.BREAK);
         controlOps.add(G_2.CASE);
         controlOps.add(G_2.DEFAULT);
         controlOps.add(G_2.CONTINUE);
         controlOps.add(G_2.DEFINE_FUNCTION);
         controlOps.add(G_2.FN);
         controlOps.add(G_2.IF);
         controlOps.add(G_2.QUOTE);
         controlOps.add(G_2.RETURN);
         controlOps.add(G_2.SWITCH);
         controlOps.add(G_2.TERNARY);
         interpreter.g(control);
         s_2 logical = new s_2(3);
         ArrayList logicalOps = logical.a;
         logicalOps.add(G_2.AND);
         logicalOps.add(G_2.NOT);
         logicalOps.add(G_2.OR);
         interpreter.g(logical);
         s_2 loops = new s_2(4);
         ArrayList loopOps = loops.a;
         loopOps.add(G_2.FOR_IN);
         loopOps.add(G_2.FOR_IN_CONST);
         loopOps.add(G_2.FOR_IN_LET);
         loopOps.add(G_2.FOR_LET);
         loopOps.add(G_2.FOR_OF);
         loopOps.add(G_2.FOR_OF_CONST);
         loopOps.add(G_2.FOR_OF_LET);
         loopOps.add(G_2.WHILE);
         interpreter.g(loops);
         s_2 math = new s_2(5);
         ArrayList mathOps = math.a;
         mathOps.add(G_2.ADD);
         mathOps.add(G_2.DIVIDE);
         mathOps.add(G_2.MODULUS);
         mathOps.add(G_2.MULTIPLY);
         mathOps.add(G_2.NEGATE);
         mathOps.add(G_2.POST_DECREMENT);
         mathOps.add(G_2.POST_INCREMENT);
         mathOps.add(G_2.PRE_DECREMENT);
         mathOps.add(G_2.PRE_INCREMENT);
         mathOps.add(G_2.SUBTRACT);
         interpreter.g(math);
         s_2 variables = new s_2(7);
         ArrayList variableOps = variables.a;
         variableOps.add(G_2.ASSIGN);
         variableOps.add(G_2.CONST);
         variableOps.add(G_2.CREATE_ARRAY);
         variableOps.add(G_2.CREATE_OBJECT);
         variableOps.add(G_2.EXPRESSION_LIST);
         variableOps.add(G_2.GET);
         variableOps.add(G_2.GET_INDEX);
         variableOps.add(G_2.GET_PROPERTY);
         variableOps.add(G_2.NULL);
         variableOps.add(G_2.SET_PROPERTY);
         variableOps.add(G_2.TYPEOF);
         variableOps.add(G_2.UNDEFINED);
         variableOps.add(G_2.VAR);
         interpreter.g(variables);
         this.primary = interpreter;
         // The scope wraps the interpreter. tertiary keeps the scope and secondary keeps what the
         // scope's k() returns, and evaluateStatements later reads tertiary.
         V0.i scope = new V0.i(null, interpreter);
         this.tertiary = scope;
         this.secondary = scope.k();
         L2_2 requireHandler = new L2_2(3);
         requireHandler.B = new HashMap();
         this.quaternary = requireHandler;
         // Exposes require to scripts through the handler whose map starts with a single entry,
         // internal.platform.
         scope.t("require", new g5_2(requireHandler));
         o0_2 platform = o0_2.a;
         ((HashMap)requireHandler.B).put("internal.platform", platform);
         // Seeds runtime.counter in the scope with 0.0.
         scope.t("runtime.counter", new g_2(0.0D));
         return;
      }
      case 12:
         this.tertiary = new ArrayList();
         this.quaternary = new ArrayList();
         return;
      default:
         this.primary = new N.c_2(10);
         this.secondary = new s.i(0);
         this.tertiary = new ArrayList();
         this.quaternary = new HashSet();
      }
   }

   /**
    * Post-order depth-first walk: a node is appended only after every node in its edge list, so
    * dependencies land before dependents. Nodes already sorted are skipped, so a shared dependency
    * appears once.
    */
   public void depthFirstSort(Object node, ArrayList sorted, HashSet visiting) {
      if (!sorted.contains(node)) {
         // A node met again while still on the current path means a cycle. For example, A to B to
         // A throws here when A is revisited.
         if (visiting.contains(node)) {
            throw new RuntimeException("This graph contains cyclic dependencies");
         } else {
            visiting.add(node);
            ArrayList edges = (ArrayList)((s.i)this.secondary).get(node);
            if (edges != null) {
               int index = 0;

               for(int count = edges.size(); index < count; ++index) {
                  this.depthFirstSort(edges.get(index), sorted, visiting);
               }
            }

            // Removed from the path before being marked sorted, so later visits from other
            // branches return early at the first check instead of reporting a false cycle.
            visiting.remove(node);
            sorted.add(node);
         }
      }
   }

   /**
    * Linear search by identity of the mode, skipping null entries. When nothing matches, a new
    * wrapper is created with the stored Context and cached, so later calls for the same mode reuse
    * it.
    */
   public l.e_2 getMenuWrapper(l.a_2 mode) {
      ArrayList wrappers = (ArrayList)this.tertiary;
      int index = 0;

      for(int count = wrappers.size(); index < count; ++index) {
         l.e_2 wrapper = (l.e_2)wrappers.get(index);
         if (wrapper != null && wrapper.b == mode) {
            return wrapper;
         }
      }

      l.e_2 created = new l.e_2((Context)this.secondary, mode);
      wrappers.add(created);
      return created;
   }

   /**
    * Rebuilds the shared client when it is absent or its H() check is false, and registers this
    * object as listener so purchase updates reach a. It does not start the connection.
    */
   public void ensureBillingClient() {
      a1.a_2 client = billingClient;
      if (client == null || !client.H()) {
         Activity activity = (Activity)this.primary;
         H4.b_2 builder = new H4.b_2(activity);
         builder.c = this;
         builder.a = new h4.f_2();
         billingClient = builder.a();
      }
   }

   /**
    * Deduplicates by cache key under this object's lock. Returns true when the request was parked
    * behind one already in flight, and false when the caller should send it.
    */
   public synchronized boolean enqueueRequest(c1.f_2 request) {
      String cacheKey = request.B;
      HashMap waiting = (HashMap)this.primary;
      boolean onHold;
      if (waiting.containsKey(cacheKey)) {
         List pending = (List)waiting.get(cacheKey);
         // A key mapped to null means one request is in flight with no waiters yet, so the first
         // waiter creates the list.
         if (pending == null) {
            pending = new ArrayList();
         }

         request.a("waiting-for-response");
         pending.add(request);
         waiting.put(cacheKey, pending);
         if (b1.k_2.a) {
            b1.k_2.b("Request for cacheKey=%s is in flight, putting on hold.", cacheKey);
         }

         onHold = true;
      } else {
         // The null value marks the key as in flight so later requests with the same key are
         // parked. The listener is set under the request's own lock.
         waiting.put(cacheKey, null);
         synchronized(request.D) {
            request.L = this;
         }

         if (b1.k_2.a) {
            b1.k_2.b("new request, sending to network %s", cacheKey);
         }

         onHold = false;
      }

      return onHold;
   }

   /**
    * Wraps the mode and item for the ActionMode.Callback in primary and returns its answer.
    */
   public boolean onMenuItemClicked(l.a_2 mode, MenuItem item) {
      l.e_2 wrapper = this.getMenuWrapper(mode);
      m.r_2 wrappedItem = new m.r_2((Context)this.secondary, (I.a_2)item);
      return ((ActionMode.Callback)this.primary).onActionItemClicked(wrapper, wrappedItem);
   }

   /**
    * Caches one wrapped Menu per menu builder in quaternary, so repeated calls for the same
    * builder pass the same Menu object to the callback.
    */
   public boolean onCreateActionMenu(l.a_2 mode, m.k_2 menuBuilder) {
      l.e_2 wrapper = this.getMenuWrapper(mode);
      s.i menus = (s.i)this.quaternary;
      Menu menu = (Menu)menus.get(menuBuilder);
      if (menu == null) {
         menu = new m.z_2((Context)this.secondary, menuBuilder);
         menus.put(menuBuilder, menu);
      }

      return ((ActionMode.Callback)this.primary).onCreateActionMode(wrapper, menu);
   }

   /**
    * Removes the finished key. With no waiters the key is gone, and the next request for it goes
    * straight to the network.
    */
   public synchronized void onRequestFinished(c1.f_2 request) {
      String cacheKey = request.B;
      List pending = (List)((HashMap)this.primary).remove(cacheKey);
      if (pending != null && !pending.isEmpty()) {
         if (b1.k_2.a) {
            b1.k_2.d("%d waiting requests for cacheKey=%s; resend to network", pending.size(), cacheKey);
         }

         // Takes the oldest waiter and puts the remaining list back, so the key stays in flight.
         // For example, with three waiters one is queued and two stay parked; the last one leaves
         // an empty list under the key.
         c1.f_2 next = (c1.f_2)pending.remove(0);
         ((HashMap)this.primary).put(cacheKey, pending);
         synchronized(next.D) {
            next.L = this;
         }

         if ((b1.c_2)this.tertiary != null) {
            BlockingQueue queue = (PriorityBlockingQueue)this.quaternary;
            if (queue != null) {
               try {
                  queue.put(next);
               } catch (InterruptedException exception) {
                  b1.k_2.c("Couldn't add request to queue. %s", exception.toString());
                  Thread.currentThread().interrupt();
                  b1.c_2 dispatcher = (b1.c_2)this.tertiary;
                  dispatcher.E = true;
                  dispatcher.interrupt();
               }
            }
         }
      }

   }

   /**
    * Issues two queries: the monthly and yearly subscriptions, then the lifetime in-app product.
    * The listener is tagged 0 or 1 to tell them apart, and flag is passed through. A query is
    * skipped when the shared client is null.
    */
   public void queryProductDetails(boolean flag) {
      B1.V_2 subsParams = new B1.V_2(22, false);
      a1.n_2[] subsProducts = new a1.n_2[2];
      a1.m_2 monthly = new a1.m_2();
      monthly.A = "remove_ads_1m";
      monthly.B = "subs";
      subsProducts[0] = monthly.a();
      a1.m_2 yearly = new a1.m_2();
      yearly.A = "remove_ads_12m";
      yearly.B = "subs";
      subsProducts[1] = yearly.a();
      subsParams.z(r6.j_2.l0(subsProducts));
      // Both product lists are built from fixed products here, so this check would only trip if
      // the setter left the list unset.
      if (subsParams.B == null) {
         throw new IllegalArgumentException("Product list must be set to a non empty list.");
      }

      b6.b_2 subsQuery = new b6.b_2(subsParams);
      a1.a_2 client = billingClient;
      if (client != null) {
         client.e(subsQuery, new ProductDetailsListener(this, flag, 0));
      }

      B1.V_2 inappParams = new B1.V_2(22, false);
      a1.m_2 lifetime = new a1.m_2();
      lifetime.A = "remove_ads_lifetime";
      lifetime.B = "inapp";
      inappParams.z(v3.a_2.C(lifetime.a()));
      if (inappParams.B == null) {
         throw new IllegalArgumentException("Product list must be set to a non empty list.");
      }

      b6.b_2 inappQuery = new b6.b_2(inappParams);
      a1.a_2 inappClient = billingClient;
      if (inappClient != null) {
         inappClient.e(inappQuery, new ProductDetailsListener(this, flag, 1));
      }
   }

   /**
    * Fills a PriceView from product details. A subscription takes its price from offer phases; any
    * other type takes price and currency from product.a().
    */
   public void bindPrice(a1.h_2 product, int months, PriceView view) {
      boolean isSubscription = Objects.equals(product.d, "subs");
      long priceMicros = 0L;
      Object freeTrialPhase = null;
      String currency;
      if (isSubscription) {
         Iterable offers = product.h;
         a1.f_2 paidPhase;
         if (offers != null) {
            ArrayList phases = new ArrayList();
            // Flattens the phases of every offer into one list, keeping offer order.
            for (a1.g_2 offer : (Iterable<a1.g_2>)offers) {
               ArrayList offerPhases = (ArrayList)offer.b.B;
               r6.o_2.o0(offerPhases, phases);
            }

            // First phase with a price above zero.
            Iterator iterator = phases.iterator();
            while(true) {
               Object candidate;
               if (iterator.hasNext()) {
                  candidate = iterator.next();
                  // Phases priced at zero or less are skipped. The loop ends with the first
                  // positive phase, or null when none exists.
                  if (((a1.f_2)candidate).a <= 0L) {
                     continue;
                  }
               } else {
                  candidate = null;
               }

               paidPhase = (a1.f_2)candidate;
               break;
            }
         } else {
            paidPhase = null;
         }

         if (offers != null) {
            ArrayList phases = new ArrayList();
            for (a1.g_2 offer : (Iterable<a1.g_2>)offers) {
               ArrayList offerPhases = (ArrayList)offer.b.B;
               r6.o_2.o0(offerPhases, phases);
            }

            // A free phase marks a trial.
            for (Object candidate : phases) {
               if (((a1.f_2)candidate).a == 0L) {
                  freeTrialPhase = candidate;
                  break;
               }
            }

            freeTrialPhase = (a1.f_2)freeTrialPhase;
         }

         if (freeTrialPhase != null && view != null) {
            view.setFreeTrial(true);
         }

         if (paidPhase != null) {
            currency = paidPhase.b;
            priceMicros = paidPhase.a;
         } else {
            // A subscription with no positive phase shows a price of 0.0 and an empty currency.
            currency = "";
         }
      } else {
         a1.e_2 offer = product.a();
         if (offer != null) {
            priceMicros = offer.a;
         }

         a1.e_2 currencyOffer = product.a();
         // When product.a() returns null, String.valueOf receives the null object and the currency
         // becomes the text "null".
         currency = String.valueOf(currencyOffer != null ? currencyOffer.b : freeTrialPhase);
      }

      // Converts micros to whole units. For example, 59990000 becomes 59.99.
      double price = (double)priceMicros / 1000000;
      if (view != null) {
         view.setPrice(String.valueOf(price));
      }

      if (view != null) {
         view.setCurrency(currency);
      }

      Context context = (Activity)this.primary;
      if (months > 0) {
         // Price per month, rounded to two decimals.
         double scaled = price / months * 100.0D;
         if (Double.isNaN(scaled)) {
            throw new IllegalArgumentException("Cannot round NaN value.");
         }

         double monthlyPrice = (scaled > 2.147483647E9D ? Integer.MAX_VALUE
                 : scaled < -2.147483648E9D ? Integer.MIN_VALUE : (int)Math.round(scaled)) / 100.0D;
         if (view != null) {
            view.setMonthlyPrice(monthlyPrice + " / " + context.getString(R.string.month));
         }
      } else if (view != null) {
         String payOnce = context.getString(R.string.pay_only_once);
         view.setMonthlyPrice(payOnce);
      }

      if (view != null) {
         // Clicking the view starts the purchase flow for this product.
         view.setOnClickListener(new PurchaseClickListener(this, 0, product));
      }

   }

   /**
    * Notifies the callback, shows the dialog and keeps it in quaternary for later lookups, then
    * makes sure a shared client exists before deciding how to load prices.
    */
   public void showPremiumDialog() {
      ResultCallback callback = (ResultCallback)this.secondary;
      if (callback != null) {
         callback.onOpen();
      }

      Activity activity = (Activity)this.primary;
      h.g_2 dialogBuilder = new h.g_2(activity);
      LayoutInflater inflater = LayoutInflater.from(activity);
      Dialog dialog = dialogBuilder.setView(inflater.inflate(R.layout.dialog_premium, null)).create();
      this.quaternary = dialog;
      dialog.show();
      this.ensureBillingClient();
      a1.a_2 client = billingClient;
      // Reuse the loaded product details when the client is ready and enough are cached.
      if (client != null && client.H() && ((List)this.tertiary).size() >= 3) {
         activity.runOnUiThread(new UiTask(this, 2));
      } else {
         a1.a_2 currentClient = billingClient;
         Boolean ready;
         if (currentClient != null) {
            ready = currentClient.H();
         } else {
            ready = null;
         }

         // If the client is not ready, its connection is started with a callback. If it is ready
         // but the cached list is short, the products are queried again.
         if (!ready) {
            a1.a_2 pendingClient = billingClient;
            if (pendingClient != null) {
               pendingClient.g(new B1.V_2(17, this));
            }
         } else {
            this.queryProductDetails(true);
         }
      }

      // Views are looked up on the stored dialog, and each listener is attached only when its view
      // is found.
      h.B_2 shownDialog = (h.h_2)this.quaternary;
      TextView moreInfo;
      if (shownDialog != null) {
         moreInfo = (TextView)shownDialog.findViewById(R.id.moreInfoTextView);
      } else {
         moreInfo = null;
      }

      if (moreInfo != null) {
         moreInfo.setOnClickListener(new ClickHandler(0, moreInfo));
      }

      h.B_2 closingDialog = (h.h_2)this.quaternary;
      ImageView closeButton = null;
      if (closingDialog != null) {
         closeButton = (ImageView)closingDialog.findViewById(R.id.closeButton);
      }

      if (closeButton != null) {
         closeButton.setOnClickListener(new ClickHandler(1, this));
      }
   }

   /**
    * For each statement, computes a result, runs P_2.i on the stored scope, and hands q_2 or o_2
    * results to the interpreter for evaluation in the given scope. Returns the last result, or
    * n_2.p when no statements are passed.
    */
   public n_2 evaluateStatements(V0.i scope, t1_2... statements) {
      n_2 result = n_2.p;

      for(t1_2 statement : statements) {
         result = F1_2.i(statement);
         P_2.i((V0.i)this.tertiary);
         if (result instanceof q_2 || result instanceof o_2) {
            result = ((w_2)this.primary).f(scope, result);
         }
      }

      return result;
   }

   /**
    * Leaves all four slots null.
    */
   public PremiumBillingHandler() {
   }

   /**
    * The billing constructor. The product list is synchronized, so each add, read and size check
    * takes the list's lock.
    */
   public PremiumBillingHandler(Activity activity, ResultCallback callback) {
      this.primary = activity;
      this.secondary = callback;
      this.tertiary = Collections.synchronizedList(new ArrayList());
   }
}
