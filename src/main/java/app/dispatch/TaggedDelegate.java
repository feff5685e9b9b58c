/*
 * Bundles many unrelated callback and helper roles into one class: the constructor that runs fixes
 * kind and target, and most methods cast target to the single type their role needs, so calling a
 * method on an instance built for another role fails with ClassCastException. The role built from
 * a Context opens a Realm from a shared configuration that is built lazily, and offers save,
 * favourite, playlist and copy helpers over RadioData and Playlist. addRadioToFavourite calls
 * saveRadioData, and saveRadioData calls getAppLovinSdkKey. Other roles relay network, billing,
 * measurement, ad-signal, fragment-result, settings and logging callbacks. Two methods handle EBML
 * integer and binary elements for an N1.d_2 extractor whose fields carry parse state from one call
 * to the next.
 */
package app.dispatch;

import B1.B_2;
import B1.V_2;
import B1.a0_2;
import B1.v_2;

import C.p_2;

import C2.A_2;

import D4.c_2;

import J3.N_2;
import J3.P_2;
import J3.c0_2;
import J3.k0_2;
import J3.u1_2;
import J3.z1_2;

import K2.l_2;

import M3.h_2;
import M3.i;
import M3.r_2;

import P2.D_2;

import Q2.k_2;

import V0.n_2;

import X2.j_2;
import X2.q_2;

import android.app.Service;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.BadParcelableException;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.NetworkOnMainThreadException;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.util.SparseArray;
import android.widget.EditText;

import androidx.fragment.app.K_2;
import androidx.fragment.app.u_2;
import androidx.work.impl.WorkDatabase;

import billing.BillingManager;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.internal.ads.A9;
import com.google.android.gms.internal.ads.E9;
import com.google.android.gms.internal.ads.Pd;
import com.google.android.gms.internal.ads.QC;
import com.google.android.gms.internal.measurement.d0_2;
import com.google.android.gms.internal.measurement.f0_2;
import com.google.android.gms.internal.measurement.h0_2;

import fm.radio.sanity.radiofm.PlayerService;
import fm.radio.sanity.radiofm.apis.models.Playlist;
import fm.radio.sanity.radiofm.apis.models.RadioData;
import fm.radio.sanity.radiofm.apis.models.programme.RadioProgramme;
import fm.radio.sanity.radiofm.database.MyLibraryModule;
import fm.radio.sanity.radiofm.fragments.RadioListCallback;
import fm.radio.sanity.radiofm.fragments.RadioListFragment2;

import io.realm.E;
import io.realm.G_2;
import io.realm.H_2;
import io.realm.L_2;
import io.realm.M_2;
import io.realm.O_2;
import io.realm.RealmQuery;
import io.realm.U_2;
import io.realm.annotations.RealmModule;
import io.realm.internal.objectstore.OsKeyPathMapping;
import io.realm.w_2;
import io.realm.y_2;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import logging.AppLog;

import org.json.JSONException;
import org.json.JSONObject;

import p7.d_2;
import p7.g_2;

import player.ProgrammeCallback;
import player.Tracer;

import app.radio.remote.StationsCallback;

import s.f_2;

/**
 * Multi-purpose delegate: {@code kind} selects the role this instance plays and
 * {@code target} holds the object that role works on.
 */
public class TaggedDelegate implements D5.a_2, z1_2, J4.a_2, K0.a_2, h_2, a1.b_2, QC, StationsCallback, g_2, f.b_2 {
   /**
    * Built once, under the class lock, by the first Context constructor to run, and reused by
    * every later instance built that way; because it is public and mutable, a value assigned here
    * before that point is used instead.
    */
   public static H_2 sharedRealmConfig;
   /**
    * Every constructor sets it, but only onStationsLoaded reads it: 19 selects the PlayerService
    * branch there and every other value takes the list branch.
    */
   public final int kind;
   /**
    * Its runtime type depends on the constructor: a Realm for the Context one, an f3.n_2 for the
    * MediaInfo and JSON ones, a WorkDatabase, a j_2, a Pd and so on. Methods cast it without
    * checking kind.
    */
   public Object target;

   /**
    * General constructor for roles whose target already exists; kind is stored as given and is not
    * validated.
    */
   public TaggedDelegate(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   /**
    * Builds the configuration for the userdata.realm file with MyLibraryModule as its only schema
    * module, schema version 6 and UserDataMigration. When the model classes change, the version
    * number and the migration have to change together.
    */
   public static H_2 buildRealmConfiguration() {
      G_2 builder = new G_2(io.realm.e_2.G);
      builder.l = true;
      builder.b = "userdata.realm";
      MyLibraryModule module = new MyLibraryModule();
      // Clearing the module set first makes MyLibraryModule the only module, replacing any modules
      // already in the builder.
      builder.f.clear();
      // Checked before the module is added, so a class without @RealmModule fails here with
      // IllegalArgumentException.
      if (!MyLibraryModule.class.isAnnotationPresent(RealmModule.class)) {
         throw new IllegalArgumentException(MyLibraryModule.class.getCanonicalName()
                 + " is not a RealmModule. Add @RealmModule to the class definition.");
      }
      builder.f.add(module);
      // schema version
      builder.c = 6L;
      // Realm runs this migration when an existing file has a lower schema version than the one
      // set above.
      builder.d = new UserDataMigration();
      builder.j = new androidx.emoji2.text.h_2(11);
      return builder.a();
   }

   /**
    * Every action is declined, so no virtual view handles it.
    */
   public boolean performAction(int virtualViewId, int action, Bundle arguments) {
      return false;
   }

   /**
    * Registers each listener only once: a listener equal to the first element of a pair already in
    * sdk.e is logged and ignored. The scan and the append happen under the list's own lock, so
    * concurrent registrations cannot add duplicates. The d0_2 wrapper, not the listener itself, is
    * what gets registered.
    */
   public void registerOnMeasurementEventListener(c_2 listener) {
      f0_2 sdk = (f0_2) target;
      sdk.getClass();
      d0_2 wrapper;
      synchronized (sdk.e) {
         for (int index = 0; index < sdk.e.size(); index++) {
            if (listener.equals(((Pair) sdk.e.get(index)).first)) {
               Log.w(sdk.a, "OnEventListener already registered.");
               return;
            }
         }
         wrapper = new d0_2(listener);
         sdk.e.add(new Pair(listener, wrapper));
      }
      // When sdk.h is set, registration is first tried directly on the calling thread. Any of the
      // listed exceptions is logged and falls through to the queued attempt below instead of
      // propagating.
      if (sdk.h != null) {
         try {
            if (false) {
               throw (RemoteException) null;
            }
            sdk.h.registerOnMeasurementEventListener(wrapper);
            return;
         } catch (RemoteException | BadParcelableException | IllegalArgumentException | IllegalStateException | NetworkOnMainThreadException | NullPointerException | SecurityException | UnsupportedOperationException e) {
            Log.w(sdk.a,
                    "Failed to register event listener on calling thread. Trying again on the dynamite thread.");
         }
      }
      // Reached when sdk.h is null or the direct call failed. The same wrapper stored in the list
      // is passed inside an h0_2 task, so the list entry and the later registration refer to one
      // wrapper object.
      sdk.e(new h0_2(sdk, wrapper, 2));
   }

   /**
    * Closes the Realm that the Context constructor stored in target.
    */
   public void close2() {
      ((w_2) target).close();
   }

   /**
    * Looks the station up by id instead of using data directly, so an unmanaged copy still clears
    * the stored flag. When no stored row matches, nothing is written and nothing is logged.
    */
   public void removeRadioFromFavourite(RadioData data) {
      w_2 realm = (w_2) target;
      RealmQuery query = realm.L(RadioData.class);
      query.b("id", data.getId());
      RadioData stored = (RadioData) query.d();
      if (stored != null) {
         // The change to the stored object sits between realm.a() and realm.l(), the same bracket
         // that saveRadioData and addRadioToFavourite use for their writes.
         realm.a();
         stored.setFavourite(false);
         AppLog.log("removeRadioFromFavourite " + data.getName());
         realm.l();
      }
   }

   /**
    * Builds a fresh Playlist with a new L_2 station list and fills it only when the given playlist
    * is unmanaged, then stores the copy. Any exception, from building the copy or from storing it,
    * is printed and not rethrown, so the caller gets no result either way.
    */
   public void savePlaylist(Playlist playlist) {
      Playlist copy;
      boolean managed;
      Throwable error;
      try {
         copy = new Playlist();
         copy.setRadioDataList(new L_2());
         managed = playlist.isManaged();
      } catch (Exception e) {
         error = e;
         error.printStackTrace();
         return;
      }
      w_2 realm = (w_2) target;
      try {
         if (!managed) {
            for (RadioData data : playlist.getRadioDataList()) {
               RealmQuery query = realm.L(RadioData.class);
               query.b("url", data.getUrl());
               RadioData stored = (RadioData) query.d();
               copy.setName(playlist.getName());
               List<RadioData> radioDataList = copy.getRadioDataList();
               // A stored station with the same url replaces the incoming object in the list, so
               // the copy points at the existing row. An unknown url adds the incoming object
               // itself.
               if (stored != null) {
                  data = stored;
               }
               radioDataList.add(data);
               copy.setPosition(playlist.getPosition());
            }
         }
         realm.a();
         realm.I(copy);
         realm.l();
         return;
      } catch (Exception e) {
         error = e;
      }
      error.printStackTrace();
   }

   /**
    * Picks one of component.i()'s loggers from the level. For the two middle cases the choice also
    * depends on the caller: fromService takes precedence over fromClient, and with neither flag
    * set the H or K logger is used. The call is then dispatched on the argument count: one, two or
    * three arguments go to g, f or i, each with the message in the position it expects. Any other
    * count, zero included, logs the bare message through h.
    */
   public void log(int level, String message, List args, boolean fromService, boolean fromClient) {
      // The level is mapped to a case index through v.e_2.c and the J3.f0_2.a lookup array; any
      // index other than 1 to 4 falls to the default L logger.
      int type = J3.f0_2.a[v.e_2.c(level)];
      p_2 component = (c0_2) target;
      P_2 logger;
      switch (type) {
         case 1:
            logger = component.i().M;
            break;
         case 2:
            if (fromService) {
               logger = component.i().G;
               break;
            }
            if (!fromClient) {
               logger = component.i().H;
               break;
            }
            logger = component.i().F;
            break;
         case 3:
            if (fromService) {
               logger = component.i().J;
               break;
            }
            if (!fromClient) {
               logger = component.i().K;
               break;
            }
            logger = component.i().I;
            break;
         case 4:
            logger = component.i().N;
            break;
         default:
            logger = component.i().L;
            break;
      }
      int size = args.size();
      if (size != 1) {
         if (size != 2) {
            if (size != 3) {
               logger.h(message);
               return;
            }
            logger.i(message, args.get(0), args.get(1), args.get(2));
            return;
         }
         logger.f(args.get(0), args.get(1), message);
         return;
      }
      logger.g(args.get(0), message);
   }

   /**
    * Failure path of the SDKCore webview setup. It reports the error under sgf to generator.L,
    * then may retry: only when the E9.lb flag is on and c0 shows that no success has been
    * recorded, and only while the retry counter is below the E9.mb limit.
    */
   @Override
   public void G(Throwable error) {
      l_2.C.h.d("SignalGeneratorImpl.initializeWebViewForSignalCollection", error);
      j_2 generator;
      // sgi_rn is read before the increment below, so it records how many retries had already
      // started when this failure happened.
      Pair[] pairs = {new Pair<>("sgf_reason", error.getMessage()), new Pair<>("se", "query_g"),
              new Pair<>("ad_format", "BANNER"), new Pair<>("rtype", Integer.toString(6)), new Pair<>("scar", "true"),
              new Pair<>("sgi_rn", Integer.toString((generator = (j_2) target).d0.get()))};
      a.a_2.E(generator.L, "sgf", pairs);
      int marker = D_2.b;
      k_2.d("Failed to initialize webview for loading SDKCore. ", error);
      A9 retryFlag = E9.lb;
      L2.p_2 adsConfig = L2.p_2.e;
      // The counter is read and incremented atomically, so concurrent failures cannot both take
      // the same retry slot. For example, with a limit of 3, counter values 0, 1 and 2 call f5; at
      // the fourth failure that reaches this point the counter is 3 and no retry starts. The
      // counter still grows on every failure that reaches this point.
      if ((Boolean) adsConfig.c.a(retryFlag) && !generator.c0.get()) {
         int attempt = generator.d0.getAndIncrement();
         A9 maxRetriesFlag = E9.mb;
         if (attempt < ((Integer) adsConfig.c.a(maxRetriesFlag)).intValue()) {
            generator.f5();
         }
      }
   }

   public N_2 getAppLovinSdk() {
      N_2 logger = k0_2.b((Service) target, null, null).I;
      k0_2.f(logger);
      return logger;
   }

   /**
    * Success callback of the programme request. When response.a.d() is true, the body is treated
    * as a RadioProgramme, stored on the ProgrammeCallback's PlayerService, and onProgrammeUpdated
    * is called. Otherwise only response.c is logged.
    */
   @Override
   public void T(d_2 call, p7.N_2 response) {
      if (response.a.d()) {
         RadioProgramme programme = (RadioProgramme) response.b;
         AppLog.log(programme.programme);
         programme.getCurrentProgramme();
         PlayerService service = ((ProgrammeCallback) target).service;
         // Assigned before onProgrammeUpdated runs, so that call sees the new programme if it
         // reads this field.
         service.programme = programme;
         service.onProgrammeUpdated();
         return;
      }
      AppLog.log("Request Error :: " + response.c);
   }

   /**
    * Stamps lastUsedDate with the current time. When order is -1, order is copied from the stored
    * station with the same url; for a url not yet stored, the count of all stored stations is
    * used. For example, with 5 stations stored and no match, order becomes 5. The count query runs
    * inside the realm.a()/realm.l() bracket, before this object is stored.
    */
   public void saveRadioData(RadioData data) {
      w_2 realm = (w_2) target;
      realm.a();
      data.setLastUsedDate(new Date());
      if (data.getOrder() == -1) {
         RealmQuery query = realm.L(RadioData.class);
         query.b("url", data.getUrl());
         RadioData stored = (RadioData) query.d();
         if (stored != null) {
            data.setOrder(stored.getOrder());
         } else {
            // getAppLovinSdkKey(false) applies no filter, so its size is the total number of
            // stored RadioData rows.
            data.setOrder(getAppLovinSdkKey(false).size());
         }
      }
      realm.I(data);
      realm.l();
   }

   /**
    * An empty or null appId drops the event: a warning with the event name goes to the F logger of
    * measurement.L, but only when that host exists. Otherwise an H2.a_2 task carrying this
    * instance, appId, name and params is handed to measurement.j().G.
    */
   @Override
   public void a0(String appId, Bundle params, String name) {
      boolean empty = TextUtils.isEmpty(appId);
      u1_2 measurement = (u1_2) target;
      if (empty) {
         k0_2 host = measurement.L;
         if (host != null) {
            N_2 logger = host.I;
            k0_2.f(logger);
            logger.F.g(name, "AppId not known when logging event");
         }
         return;
      }
      measurement.j().G(new H2.a_2(this, appId, name, params));
   }

   /**
    * Returns true only for a position other than -1 while target's C is positive. The instanceof
    * test is true for any non-null item, so a null item gives false.
    */
   @Override
   public boolean b(z5.a_2 adapter, N5.b_2 item, int position) {
      if (position != -1) {
         if (((f_2) target).C > 0 && item instanceof N5.b_2) {
            item.getClass();
            return true;
         }
         if (item instanceof N5.b_2) {
            item.getClass();
         }
      }
      return false;
   }

   /**
    * Sets the flag inside its own realm.a()/realm.l() bracket, then calls saveRadioData. That call
    * opens a second bracket, stamps lastUsedDate, assigns an order if needed and stores the
    * object, so a station not yet stored is added with the flag already set.
    */
   public void addRadioToFavourite(RadioData data) {
      io.realm.e_2 realm = (w_2) target;
      realm.a();
      data.setFavourite(true);
      AppLog.log("addRadioToFavourite " + data.getName());
      realm.l();
      saveRadioData(data);
   }

   /**
    * Delivers an IntentSender result. It takes the first pending request from fragmentManager.F
    * and finds its fragment through the who string in request.A. It then calls that fragment's w
    * with request.B, the result code and activityResult.B. The request is removed from the queue
    * before the lookup, so an unknown fragment only logs a warning and the result is lost; an
    * empty queue also only logs.
    */
   @Override
   public void d(Object result) {
      f.a_2 activityResult = (f.a_2) result;
      K_2 fragmentManager = (K_2) target;
      androidx.fragment.app.G_2 request = (androidx.fragment.app.G_2) fragmentManager.F.pollFirst();
      if (request == null) {
         Log.w("FragmentManager", "No IntentSenders were started for " + this);
         return;
      }
      n_2 fragmentStore = fragmentManager.c;
      String fragmentWho = request.A;
      u_2 fragment = fragmentStore.r(fragmentWho);
      if (fragment == null) {
         Log.w("FragmentManager", "Intent Sender result delivered for unknown Fragment " + fragmentWho);
         return;
      }
      int resultCode = activityResult.A;
      fragment.w(request.B, resultCode, activityResult.B);
   }

   /**
    * Handles one binary EBML element for the N1.d_2 extractor in target. Block ids 161 and 163 are
    * read in stages tracked in extractor.G: 0 reads the varint that keys tracks, 1 reads the
    * header and lace sizes, 2 reads sample data. Other accepted ids store the element bytes on the
    * current track u, in i_2 or in n, or skip them; an unexpected id throws.
    */
   public void binaryElement(int id, int contentSize, H1.h_2 input) throws z1.h0_2 {
      N1.d_2 extractor = (N1.d_2) target;
      SparseArray tracks = extractor.c;
      if (id == 161 || id == 163) {
         int blockState = extractor.G;
         A_2 scratch = extractor.g;
         // State 0 starts a new block. The varint read here selects the track in tracks, and N
         // keeps how many bytes it took so that later size calculations can subtract them. The
         // scratch buffer is emptied before the header is read into it.
         if (blockState == 0) {
            N1.e_2 varintReader = extractor.b;
            extractor.M = (int) varintReader.c(input, false, true, 8);
            extractor.N = varintReader.c;
            extractor.I = -9223372036854775807L;
            extractor.G = 1;
            scratch.D(0);
         }
         N1.c_2 track = (N1.c_2) tracks.get(extractor.M);
         // A block whose track is not in tracks is skipped whole: contentSize minus the N bytes
         // already consumed. The state then returns to 0 for the next block.
         if (track == null) {
            input.z(contentSize - extractor.N);
            extractor.G = 0;
            return;
         }
         track.X.getClass();
         // State 1 reads three header bytes into scratch: two timecode bytes, then a flags byte
         // whose bits 1 and 2 give the lacing mode.
         if (extractor.G == 1) {
            extractor.k(input, 3);
            int lacing = (scratch.a[2] & 6) >> 1;
            // Without lacing, a single frame fills the rest of the block. For example, contentSize
            // 100 with a 1-byte track varint gives 100 - 1 - 3 = 96.
            if (lacing == 0) {
               extractor.K = 1;
               int[] sizes = extractor.L;
               // The sizes array is kept across blocks and replaced only when it is too small,
               // growing to at least twice its length.
               if (sizes == null) {
                  sizes = new int[1];
               } else if (sizes.length < 1) {
                  sizes = new int[Math.max(sizes.length * 2, 1)];
               }
               extractor.L = sizes;
               sizes[0] = contentSize - extractor.N - 3;
            } else {
               extractor.k(input, 4);
               // Byte 3 holds the lace count minus one, so 0 means one frame and 255 means 256.
               int laceCount = (scratch.a[3] & 0xff) + 1;
               extractor.K = laceCount;
               int[] sizes = extractor.L;
               if (sizes == null) {
                  sizes = new int[laceCount];
               } else if (sizes.length < laceCount) {
                  sizes = new int[Math.max(sizes.length * 2, laceCount)];
               }
               extractor.L = sizes;
               if (lacing != 2) {
                  if (lacing == 1) {
                     // Xiph lacing
                     int lace = 0;
                     int totalSize = 0;
                     int headerSize = 4;
                     int lastLace;
                     // Each of the first K-1 sizes is a run of bytes added up until one is below
                     // 255; for example, bytes 255, 255, 10 give 520. headerSize advances by one
                     // for every size byte read.
                     while (true) {
                        lastLace = extractor.K - 1;
                        if (lace >= lastLace) {
                           break;
                        }
                        extractor.L[lace] = 0;
                        while (true) {
                           int nextHeaderSize = headerSize + 1;
                           extractor.k(input, nextHeaderSize);
                           int sizeByte = scratch.a[headerSize] & 0xff;
                           int laceSize = extractor.L[lace] += sizeByte;
                           if (sizeByte != 255) {
                              totalSize += laceSize;
                              lace++;
                              headerSize = nextHeaderSize;
                              break;
                           }
                           headerSize = nextHeaderSize;
                        }
                     }
                     // The last frame takes what remains after the varint, the header and size
                     // bytes, and the sizes already assigned. For example, contentSize 600, N 1,
                     // headerSize 7 and totalSize 520 give 72.
                     extractor.L[lastLace] = contentSize - extractor.N - headerSize - totalSize;
                  } else {
                     if (lacing != 3) {
                        throw z1.h0_2.a("Unexpected lacing value: " + lacing, null);
                     }
                     // EBML lacing
                     int lace = 0;
                     int totalSize = 0;
                     int headerSize = 4;
                     int lastLace;
                     // The first size is a plain EBML varint. Each later size is a signed
                     // difference from the previous size, found by subtracting the bias
                     // 2^(7*length-1)-1 for a varint of that length. For example, a single byte
                     // 0x81 reads as 1, and after the first lace it becomes 1 - 63 = -62.
                     while (true) {
                        lastLace = extractor.K - 1;
                        if (lace >= lastLace) {
                           break;
                        }
                        extractor.L[lace] = 0;
                        int readPosition = headerSize + 1;
                        extractor.k(input, readPosition);
                        // A zero first byte has no set marker bit, so its length cannot be
                        // determined.
                        if (scratch.a[headerSize] == 0) {
                           throw z1.h0_2.a("No valid varint length mask found", null);
                        }
                        int bit = 0;
                        int endPosition;
                        long readValue;
                        while (true) {
                           if (bit >= 8) {
                              readValue = 0L;
                              endPosition = readPosition;
                              break;
                           }
                           // Scans from the top bit for the first set bit. Its position gives the
                           // number of extra bytes to read, and that marker bit is masked out of
                           // the value.
                           int mask = 1 << 7 - bit;
                           if ((scratch.a[headerSize] & mask) == 0) {
                              bit++;
                              continue;
                           }
                           endPosition = readPosition + bit;
                           extractor.k(input, endPosition);
                           readValue = scratch.a[headerSize] & 0xff & ~mask;
                           for (; readPosition < endPosition; readPosition++) {
                              readValue = readValue << 8 | scratch.a[readPosition] & 0xff;
                           }
                           if (lace > 0) {
                              readValue -= (1L << bit * 7 + 6) - 1L;
                           }
                           break;
                        }
                        // Sizes outside the int range are rejected before the cast below.
                        if (readValue < -2147483648L || readValue > 2147483647L) {
                           throw z1.h0_2.a("EBML lacing sample size out of range.", null);
                        }
                        int laceSize = (int) readValue;
                        int[] laceSizes = extractor.L;
                        if (lace != 0) {
                           laceSize += laceSizes[lace - 1];
                        }
                        laceSizes[lace] = laceSize;
                        totalSize += laceSize;
                        lace++;
                        headerSize = endPosition;
                     }
                     extractor.L[lastLace] = contentSize - extractor.N - headerSize - totalSize;
                  }
               } else {
                  // fixed-size lacing
                  int payloadSize = contentSize - extractor.N - 4;
                  // Every frame gets an equal share of the payload after the varint and the 4
                  // header bytes; integer division drops any remainder. For example, 97 bytes over
                  // 4 frames gives 24 each.
                  int lacesCount = extractor.K;
                  Arrays.fill(sizes, 0, lacesCount, payloadSize / lacesCount);
               }
            }
            // The two header bytes form a signed 16-bit timecode because header[0] keeps its sign
            // when shifted; for example, 0xFF 0xFE gives -2. The value goes through extractor.m,
            // and the cluster timecode B is added to give H.
            byte[] header = scratch.a;
            int timecodeHigh = header[0] << 8;
            int timecode = header[1] & 0xff | timecodeHigh;
            long clusterTimecode = extractor.B;
            extractor.H = extractor.m(timecode) + clusterTimecode;
            // O becomes 1 when the track's d is 2, or, for id 163, when the top flag bit 0x80 is
            // set; otherwise it is 0.
            extractor.O = track.d != 2 && (id != 163 || (scratch.a[2] & 0x80) != 128) ? 0 : 1;
            // J_2 counts the laces already handled and restarts at 0 for each block.
            extractor.G = 2;
            extractor.J_2 = 0;
         }
         // For 163, each lace is read and emitted at once through g, with its time offset from H
         // by J_2 * track.e / 1000. The state then returns to 0.
         if (id == 163) {
            while (true) {
               int lace = extractor.J_2;
               if (lace >= extractor.K) {
                  break;
               }
               int sampleSize = extractor.n(input, track, extractor.L[lace], false);
               extractor.g(track, extractor.H + extractor.J_2 * track.e / 1000, extractor.O, sampleSize, 0);
               extractor.J_2++;
            }
            extractor.G = 0;
            return;
         }
         // For 161, the sizes are only overwritten with what n returns and the state stays at 2. A
         // following 165 element for the same block therefore still sees state 2.
         while (true) {
            int lace = extractor.J_2;
            if (lace >= extractor.K) {
               return;
            }
            int[] sizes = extractor.L;
            sizes[lace] = extractor.n(input, track, sizes[lace], true);
            extractor.J_2++;
         }
      }
      // Apart from 165, which is handled last, only the six ids tested below are accepted; any
      // other id throws.
      if (id != 165) {
         if (id != 16877) {
            if (id != 16981) {
               if (id != 18402) {
                  if (id != 21419) {
                     if (id != 25506) {
                        if (id != 30322) {
                           throw z1.h0_2.a("Unexpected id: " + id, null);
                        }
                        extractor.f(id);
                        input.b(extractor.u.v = new byte[contentSize], 0, contentSize, false);
                        return;
                     }
                     extractor.f(id);
                     input.b(extractor.u.k = new byte[contentSize], 0, contentSize, false);
                     return;
                  }
                  // The bytes are right-aligned into a zeroed 4-byte buffer, so a shorter element
                  // is padded with leading zeros. The buffer is then read back from offset 0
                  // through w() into extractor.w.
                  A_2 idBytes = extractor.i_2;
                  Arrays.fill(idBytes.a, (byte) 0);
                  input.b(idBytes.a, 4 - contentSize, contentSize, false);
                  idBytes.G(0);
                  extractor.w = (int) idBytes.w();
                  return;
               }
               // The bytes are read before f(id) here, unlike the neighbouring cases, and are kept
               // on the current track inside an H1.w_2.
               byte[] keyId = new byte[contentSize];
               input.b(keyId, 0, contentSize, false);
               extractor.f(id);
               extractor.u.j = new H1.w_2(1, 0, 0, keyId);
               return;
            }
            extractor.f(id);
            input.b(extractor.u.i = new byte[contentSize], 0, contentSize, false);
            return;
         }
         extractor.f(id);
         N1.c_2 currentTrack = extractor.u;
         // The bytes are kept only when the track's codec tag g is one of the two values tested;
         // for any other tag they are skipped.
         int codecTag = currentTrack.g;
         if (codecTag != 1685485123 && codecTag != 1685480259) {
            input.z(contentSize);
            return;
         }
         input.b(currentTrack.N = new byte[contentSize], 0, contentSize, false);
         return;
      }
      // Data for 165 matters only while a block is pending in state 2. It is kept in extractor.n
      // only when P is 4 and the pending block's track is V_VP9; otherwise it is skipped. In any
      // other state the method returns without reading or skipping input.
      if (extractor.G == 2) {
         N1.c_2 blockTrack = (N1.c_2) tracks.get(extractor.M);
         if (extractor.P == 4 && "V_VP9".equals(blockTrack.b)) {
            A_2 additionalData = extractor.n;
            additionalData.D(contentSize);
            input.b(additionalData.a, 0, contentSize, false);
            return;
         }
         input.z(contentSize);
         return;
      }
   }

   /**
    * Validates the f3.n_2 in target and returns that same object. Media A must be set, a negative
    * D is rejected, E may be infinite but not NaN, and F must be a number that is not negative.
    */
   public f3.n_2 build() {
      f3.n_2 item = (f3.n_2) target;
      if (item.A == null) {
         throw new IllegalArgumentException("media cannot be null.");
      }
      if (!Double.isNaN(item.D) && item.D < 0.0) {
         throw new IllegalArgumentException("startTime cannot be negative or NaN.");
      }
      if (Double.isNaN(item.E)) {
         throw new IllegalArgumentException("playbackDuration cannot be NaN.");
      }
      if (Double.isNaN(item.F) || item.F < 0.0) {
         throw new IllegalArgumentException("preloadTime cannot be negative or Nan.");
      }
      return item;
   }

   /**
    * Failure counterpart of T. A cancelled call is logged as such; any other error is logged with
    * its message and a stack trace.
    */
   @Override
   public void g(d_2 call, Throwable error) {
      if (call.y()) {
         AppLog.log("Call was cancelled forcefully");
         return;
      }
      AppLog.log("Network Error :: " + error.getLocalizedMessage());
      error.printStackTrace();
   }

   /**
    * Kind 19 refreshes the PlayerService's current station from the first loaded result. Every
    * other kind hands the whole list, possibly null or empty, to RadioListFragment2.setRadioList
    * for the callback's fragment.
    */
   @Override
   public void onStationsLoaded(List list) {
      switch (kind) {
         case 19:
            if (list != null && list.size() > 0) {
               RadioData data = (RadioData) list.get(0);
               if (data != null) {
                  PlayerService service = (PlayerService) target;
                  // The favourite flag and the order are carried over from the station already
                  // playing, so the fresh data does not lose them. The flag is only ever set here,
                  // never cleared.
                  if (service.currentRadio.isFavourite()) {
                     data.setFavourite(true);
                  }
                  data.setOrder(service.currentRadio.getOrder());
                  // The favicon is replaced only when the service is still showing the current
                  // station's own favicon, so a favicon set from elsewhere is kept.
                  if (service.currentFavicon.equals(service.currentRadio.getFavicon())) {
                     service.currentFavicon = data.getFavicon();
                  }
                  // currentRadio receives the copy made through realmHelper, while data itself is
                  // what gets saved, and only when realmHelper reports that it is open.
                  service.currentRadio = (RadioData) service.realmHelper.copyFromRealm(data);
                  service.updateMetadata();
                  service.updateNotification();
                  if (service.realmHelper.isOpen()) {
                     service.realmHelper.saveRadioData(data);
                  }
               }
            }
            return;
         default:
            RadioListFragment2.setRadioList(((RadioListCallback) target).fragment, list);
            return;
      }
   }

   @Override
   public void j(Bundle params) {
      ((C4.c_2) (C4.b_2) target).a("clx", params, "_ae");
   }

   @Override
   public void k() {}

   /**
    * Returns a detached copy only for a valid, managed object; null, invalid or unmanaged objects
    * are returned unchanged. A fresh HashMap is passed to the copy, so each call starts with an
    * empty cache.
    */
   public O_2 copyFromRealm(O_2 object) {
      if (object != null && object.isValid() && object.isManaged()) {
         io.realm.e_2 realm = (w_2) target;
         realm.getClass();
         w_2.F(object);
         HashMap cache = new HashMap<>();
         realm.d();
         object = (O_2) realm.C.g.c(object, cache);
      }
      return object;
   }

   /**
    * Billing setup callback. It logs whether the shared billing client's H() is true, or null when
    * there is no client, and re-queries purchases only when billingResult.a is 0.
    */
   @Override
   public void m(a1.d_2 billingResult) {
      D6.h_2.e(billingResult, "billingResult");
      a1.a_2 client = BillingManager.billingClient;
      AppLog.logValue(client != null ? Boolean.valueOf(client.H()) : null);
      if (billingResult.a == 0) {
         ((BillingManager) target).queryPurchases(false);
      }
   }

   /**
    * Tries a detached copy of every element through w_2.G. If that throws for any reason, it falls
    * back to a plain list of the same objects, so the caller may then receive managed objects.
    */
   public ArrayList copyListFromRealm(Iterable objects) {
      try {
         return ((w_2) target).G(objects);
      } catch (Exception e) {
         ArrayList list = new ArrayList<>();
         for (M_2 item : (Iterable<M_2>) objects) {
            list.add(item);
         }
         return list;
      }
   }

   public P.e_2 createAccessibilityNodeInfo(int virtualViewId) {
      return null;
   }

   public P.e_2 findFocus(int focus) {
      return null;
   }

   /**
    * Returns the favourite stations sorted on order, or an empty ArrayList when the Realm's C() is
    * true. The isFavourite equality filter is built by hand: the boolean is wrapped in y_2 and
    * added through query.b with the key-path mapping, and queryRealm.d() runs before the filter is
    * built and again before sorting.
    */
   public AbstractList getAppLovinInterstitialWrapper() {
      w_2 realm = (w_2) target;
      if (realm.C()) {
         return new ArrayList<>();
      }
      RealmQuery query = realm.L(RadioData.class);
      Boolean favourite = Boolean.TRUE;
      w_2 queryRealm = query.a;
      queryRealm.d();
      OsKeyPathMapping keyPathMapping = queryRealm.K.e;
      y_2 value = new y_2(new io.realm.f_2(favourite, io.realm.x_2.BOOLEAN, 1));
      query.b.a(keyPathMapping, "isFavourite", value);
      queryRealm.d();
      query.e(1, "order");
      return query.c();
   }

   /**
    * Finds the playlist by name. When none exists, it is created through realm.J with an A1.g_2
    * task that puts the result into the one-element holder array, because the task cannot assign
    * the local variable. The B1.N_2 task then runs through realm.J for the playlist, whether it
    * was found or created.
    */
   public Playlist getOrCreatePlaylist(String name) {
      w_2 realm = (w_2) target;
      RealmQuery query = realm.L(Playlist.class);
      query.b("name", name);
      Playlist playlist = (Playlist) query.d();
      if (playlist == null) {
         Playlist created = new Playlist();
         created.setName(name);
         Playlist[] holder = new Playlist[1];
         realm.J(new A1.g_2(holder, 14, created));
         playlist = holder[0];
      }
      realm.J(new B1.N_2(20, playlist));
      return playlist;
   }

   /**
    * Success path of the webview setup. When E9.lb is on, it reports sgs with the current retry
    * counter and sets c0, which stops G from starting further retries.
    */
   @Override
   public void s(Object result) {
      q_2 webView = (q_2) result;
      int marker = D_2.b;
      k_2.a("Initialized webview successfully for SDKCore.");
      A9 retryFlag = E9.lb;
      if ((Boolean) L2.p_2.e.c.a(retryFlag)) {
         j_2 generator;
         Pair[] pairs = {new Pair<>("se", "query_g"), new Pair<>("ad_format", "BANNER"),
                 new Pair<>("rtype", Integer.toString(6)), new Pair<>("scar", "true"),
                 new Pair<>("sgi_rn", Integer.toString((generator = (j_2) target).d0.get()))};
         a.a_2.E(generator.L, "sgs", pairs);
         generator.c0.set(true);
      }
   }

   /**
    * Returns the first RadioData whose id field matches, after recording a trace under the
    * getRadioDataByID label.
    */
   public RadioData getAppLovinRewardedInterstitialWrapper(String id) {
      Tracer.trace("getRadioDataByID");
      RealmQuery query = ((w_2) target).L(RadioData.class);
      query.b("id", id);
      return (RadioData) query.d();
   }

   /**
    * With favouritesFirst, all stations are sorted on isFavourite and then lastUsedDate, both with
    * sort code 2; otherwise they are sorted on lastUsedDate alone. Neither branch filters, so the
    * result covers every stored RadioData.
    */
   public U_2 getAppLovinSdkKey(boolean favouritesFirst) {
      w_2 realm = (w_2) target;
      if (favouritesFirst) {
         RealmQuery query = realm.L(RadioData.class);
         query.a.d();
         query.f(new String[]{"isFavourite", "lastUsedDate"}, new int[]{2, 2});
         return query.c();
      }
      RealmQuery query = realm.L(RadioData.class);
      query.e(2, "lastUsedDate");
      return query.c();
   }

   /**
    * Fetches or creates PLAYLIST_RECENT and, when it is valid and managed, replaces it with a
    * detached copy made the same way copyFromRealm makes one. A null result yields a new empty
    * Playlist, and the station count is logged before returning.
    */
   public Playlist getRecentPlaylist() {
      Playlist playlist = getOrCreatePlaylist("PLAYLIST_RECENT");
      if (playlist.isValid() && playlist.isManaged()) {
         io.realm.e_2 realm = (w_2) target;
         realm.getClass();
         w_2.F(playlist);
         HashMap cache = new HashMap<>();
         realm.d();
         playlist = (Playlist) realm.C.g.c(playlist, cache);
      }
      if (playlist == null) {
         return new Playlist();
      }
      AppLog.log(playlist.getRadioDataList().size());
      return playlist;
   }

   /**
    * Handles one integer EBML element for the N1.d_2 extractor. Some ids only validate their value
    * and throw for unsupported values. Others set a field on the current track u, after f(id), or
    * on the extractor itself. Unknown ids are ignored without error, and so are unmapped values
    * for 21432, 30321, 21945, 21946 and 21947.
    */
   public void integerElement(int id, long value) throws z1.h0_2 {
      N1.d_2 extractor = (N1.d_2) target;
      extractor.getClass();
      // These two ids are validation only: 20529 must be 0 and 20530 must be 1.
      if (id != 20529) {
         if (id != 20530) {
            boolean defaultFlag = false;
            switch (id) {
               case 131:
                  extractor.f(id);
                  extractor.u.d = (int) value;
                  return;
               case 136:
                  extractor.f(id);
                  // Boolean elements count as true only for the value 1; any other value gives
                  // false.
                  extractor.u.V = value == 1L ? true : defaultFlag;
                  return;
               case 155:
                  // Times pass through extractor.m before being stored, as the block timecode does
                  // in binaryElement.
                  extractor.I = extractor.m(value);
                  return;
               case 159:
                  extractor.f(id);
                  extractor.u.O = (int) value;
                  return;
               case 176:
                  extractor.f(id);
                  extractor.u.m = (int) value;
                  return;
               case 179:
                  extractor.d(id);
                  extractor.C.a(extractor.m(value));
                  return;
               case 186:
                  extractor.f(id);
                  extractor.u.n = (int) value;
                  return;
               case 215:
                  extractor.f(id);
                  extractor.u.c = (int) value;
                  return;
               case 231:
                  extractor.B = extractor.m(value);
                  return;
               case 238:
                  extractor.P = (int) value;
                  return;
               case 241:
                  // Recorded only while E is false, and E is then set, so later elements with this
                  // id change nothing.
                  if (!extractor.E) {
                     extractor.d(id);
                     extractor.D.a(value);
                     extractor.E = true;
                     return;
                  }
                  break;
               case 251:
                  extractor.Q = true;
                  return;
               case 16871:
                  extractor.f(id);
                  extractor.u.g = (int) value;
                  return;
               case 16980:
                  if (value != 3L) {
                     throw z1.h0_2.a("ContentCompAlgo " + value + " not supported", null);
                  }
                  break;
               case 17029:
                  if (value < 1L || value > 2L) {
                     throw z1.h0_2.a("DocTypeReadVersion " + value + " not supported", null);
                  }
                  break;
               case 17143:
                  if (value != 1L) {
                     throw z1.h0_2.a("EBMLReadVersion " + value + " not supported", null);
                  }
                  break;
               case 18401:
                  if (value != 5L) {
                     throw z1.h0_2.a("ContentEncAlgo " + value + " not supported", null);
                  }
                  break;
               case 18408:
                  if (value != 1L) {
                     throw z1.h0_2.a("AESSettingsCipherMode " + value + " not supported", null);
                  }
                  break;
               case 21420:
                  // x is stored as value plus the offset held in q.
                  extractor.x = value + extractor.q;
                  return;
               case 21432:
                  {
                     // Maps 0, 1, 3 and 15 to 0, 2, 1 and 3; any other value leaves w unchanged.
                     int mode = (int) value;
                     extractor.f(id);
                     if (mode != 0) {
                        if (mode != 1) {
                           if (mode != 3) {
                              if (mode != 15) {
                                 break;
                              }
                              extractor.u.w = 3;
                              return;
                           }
                           extractor.u.w = 1;
                           return;
                        }
                        extractor.u.w = 2;
                        return;
                     }
                     extractor.u.w = 0;
                     return;
                  }
               case 21680:
                  extractor.f(id);
                  extractor.u.o = (int) value;
                  return;
               case 21682:
                  extractor.f(id);
                  extractor.u.q = (int) value;
                  return;
               case 21690:
                  extractor.f(id);
                  extractor.u.p = (int) value;
                  return;
               case 21930:
                  extractor.f(id);
                  extractor.u.U = value == 1L ? true : defaultFlag;
                  return;
               case 21998:
                  extractor.f(id);
                  extractor.u.f = (int) value;
                  return;
               case 22186:
                  extractor.f(id);
                  extractor.u.R = value;
                  return;
               case 22203:
                  extractor.f(id);
                  extractor.u.S = value;
                  return;
               case 25188:
                  extractor.f(id);
                  extractor.u.P = (int) value;
                  return;
               case 30114:
                  extractor.R = value;
                  return;
               case 30321:
                  {
                     extractor.f(id);
                     // The values 0 to 3 are stored as they are; any other value leaves r
                     // unchanged.
                     int projection = (int) value;
                     if (projection != 0) {
                        if (projection != 1) {
                           if (projection != 2) {
                              if (projection != 3) {
                                 break;
                              }
                              extractor.u.r = 3;
                              return;
                           }
                           extractor.u.r = 2;
                           return;
                        }
                        extractor.u.r = 1;
                        return;
                     }
                     extractor.u.r = 0;
                     return;
                  }
               case 2352003:
                  extractor.f(id);
                  extractor.u.e = (int) value;
                  return;
               case 2807729:
                  extractor.r = value;
                  return;
               default:
                  switch (id) {
                     case 21945:
                        {
                           extractor.f(id);
                           // 1 becomes 2 and 2 becomes 1; any other value leaves A unchanged.
                           int range = (int) value;
                           if (range != 1) {
                              if (range != 2) {
                                 break;
                              }
                              extractor.u.A = 1;
                              return;
                           }
                           extractor.u.A = 2;
                           return;
                        }
                     case 21946:
                        {
                           extractor.f(id);
                           // When D2.b_2.c gives -1, z keeps its previous value.
                           int colorTransfer = D2.b_2.c((int) value);
                           if (colorTransfer != -1) {
                              extractor.u.z = colorTransfer;
                              return;
                           }
                           break;
                        }
                     case 21947:
                        {
                           extractor.f(id);
                           // x is set before the mapping, so it becomes true even when y is left
                           // unchanged.
                           extractor.u.x = true;
                           int colorSpace = D2.b_2.b((int) value);
                           if (colorSpace != -1) {
                              extractor.u.y = colorSpace;
                              return;
                           }
                           break;
                        }
                     case 21948:
                        extractor.f(id);
                        extractor.u.B = (int) value;
                        return;
                     case 21949:
                        extractor.f(id);
                        extractor.u.C = (int) value;
                        return;
                     default:
                        break;
                  }
                  break;
            }
         } else if (value != 1L) {
            throw z1.h0_2.a("ContentEncodingScope " + value + " not supported", null);
         }
      } else if (value != 0L) {
         throw z1.h0_2.a("ContentEncodingOrder " + value + " not supported", null);
      }
   }

   /**
    * Gives false when target is null as well as when C() is true.
    */
   public boolean isOpen() {
      io.realm.e_2 realm = (w_2) target;
      return realm != null && !realm.C();
   }

   /**
    * Fetches Crashlytics settings from settingsCall's URL with the query built from
    * settingsRequest. On a parsed response, it converts the JSON through controller.c, writes it
    * with an added expires_at to the cache file, stores the request's instance identifier in
    * shared preferences, and publishes the settings through controller.h and the object in
    * controller.i. It completes with o7.b_2.p(null); any Throwable is rethrown unchanged through
    * sneakyThrow.
    */
   @Override
   public r_2 y(Object ignored) {
      try {
         Void unused = (Void) ignored;
         com.google.android.gms.internal.consent_sdk.b_2 controller = (com.google.android.gms.internal.consent_sdk.b_2) target;
         S4.d_2 settingsRequest = (S4.d_2) controller.b;
         A2.e_2 settingsCall = (A2.e_2) controller.f;
         String url = settingsCall.A;
         FileWriter writer = null;
         JSONObject settingsJson;
         try {
            HashMap queryParams = A2.e_2.e(settingsRequest);
            android.support.v4.media.session.w_2 request = new android.support.v4.media.session.w_2(url, queryParams);
            request.F("User-Agent", "Crashlytics Android SDK/18.5.0");
            request.F("X-CRASHLYTICS-DEVELOPER-TOKEN", "YOUR_CRASHLYTICS_DEVELOPER_TOKEN");
            A2.e_2.b(request, settingsRequest);
            String requestMessage = "Requesting settings from " + url;
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
               Log.d("FirebaseCrashlytics", requestMessage, null);
            }
            String paramsMessage = "Settings query params were: " + queryParams;
            if (Log.isLoggable("FirebaseCrashlytics", 2)) {
               Log.v("FirebaseCrashlytics", paramsMessage, null);
            }
            // If the request throws IOException, or parsing gives null, everything below is
            // skipped; the failure is only logged.
            settingsJson = settingsCall.f(request.C());
         } catch (IOException e) {
            Log.e("FirebaseCrashlytics", "Settings request failed.", e);
            settingsJson = null;
         }
         if (settingsJson != null) {
            S4.b_2 settings = ((k5.c_2) controller.c).o(settingsJson);
            long expiresAt = settings.c;
            L0.j_2 cacheFile = (L0.j_2) controller.e;
            cacheFile.getClass();
            if (Log.isLoggable("FirebaseCrashlytics", 2)) {
               Log.v("FirebaseCrashlytics", "Writing settings to cache file...", null);
            }
            // The labelled blocks send three outcomes to a single close. Success breaks to
            // cacheWrite. A failure while adding expires_at or opening the file leaves through
            // openFailed and clears writer, and a write failure leaves through writeFailed. Both
            // failures are logged, the rest of the method still runs, and L4.h_2.c is then called
            // with whatever writer remains.
            cacheWrite: {
               Throwable closeError;
               Exception failure;
               writeFailed: {
                  openFailed: {
                     try {
                        try {
                           // expires_at is added to the same JSON object that is logged and used
                           // afterwards, so it appears there too.
                           settingsJson.put("expires_at", expiresAt);
                           File file = (File) cacheFile.B;
                           writer = new FileWriter(file);
                        } catch (Exception e) {
                           failure = e;
                           break openFailed;
                        }
                        try {
                           writer.write(settingsJson.toString());
                           writer.flush();
                           break cacheWrite;
                        } catch (Exception e) {
                           failure = e;
                           break writeFailed;
                        }
                     } catch (Throwable t) {
                        closeError = t;
                        L4.h_2.c(writer, "Failed to close settings writer.");
                        throw closeError;
                     }
                  }
                  writer = null;
               }
               try {
                  Log.e("FirebaseCrashlytics", "Failed to cache settings", failure);
                  break cacheWrite;
               } catch (Throwable t) {
                  closeError = t;
               }
               L4.h_2.c(writer, "Failed to close settings writer.");
               throw closeError;
            }
            L4.h_2.c(writer, "Failed to close settings writer.");
            com.google.android.gms.internal.consent_sdk.b_2.e("Loaded settings: ", settingsJson);
            String instanceIdentifier = settingsRequest.f;
            // apply queues the preference write asynchronously instead of blocking the call.
            SharedPreferences.Editor editor = ((Context) controller.a)
                    .getSharedPreferences("com.google.firebase.crashlytics", 0).edit();
            editor.putString("existing_instance_identifier", instanceIdentifier);
            editor.apply();
            ((AtomicReference) controller.h).set(settings);
            ((i) ((AtomicReference) controller.i).get()).d(settings);
         }
         return o7.b_2.p(null);
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Logs the error and, when the dispatcher has a handler, posts a v_2 task carrying the error to
    * it; with no handler, the error is only logged.
    */
   public void onAudioSinkError(Exception error) {
      C2.a_2.t("MediaCodecAudioRenderer", "Audio sink error", error);
      B_2 eventDispatcher = ((a0_2) target).f1;
      Handler handler = eventDispatcher.a;
      if (handler != null) {
         handler.post(new v_2(eventDispatcher, error, 1));
      }
   }

   /**
    * target stays null and the boolean argument is not used.
    */
   public TaggedDelegate(int kind, boolean unused) {
      this.kind = kind;
   }

   /**
    * target is holder.B cast to the play_billing r_2 type, so a holder whose B has any other type
    * fails here.
    */
   public TaggedDelegate(V_2 holder) {
      kind = 20;
      target = (com.google.android.gms.internal.play_billing.r_2) holder.B;
   }

   /**
    * A null generator fails at construction instead of later in G or s.
    */
   public TaggedDelegate(j_2 generator) {
      kind = 18;
      Objects.requireNonNull(generator);
      target = generator;
   }

   /**
    * A null media throws IllegalArgumentException, the same rule build enforces on the stored
    * item.
    */
   public TaggedDelegate(MediaInfo media) {
      kind = 27;
      f3.n_2 item = new f3.n_2(media, 0, true, Double.NaN, Double.POSITIVE_INFINITY, 0.0, null, null);
      if (media == null) {
         throw new IllegalArgumentException("media cannot be null.");
      }
      target = item;
   }

   /**
    * Gives kind 27, the same as the MediaInfo constructor, so build works on either instance.
    */
   public TaggedDelegate(JSONObject json) throws JSONException {
      kind = 27;
      target = new f3.n_2(json);
   }

   /**
    * Kind 13 gets a P.g_2 on API 26 and later and a P.f_2 before that, each given this instance.
    * Kind 22 gets an empty LinkedHashSet, and every other kind an empty SparseArray.
    */
   public TaggedDelegate(int kind) {
      this.kind = kind;
      switch (kind) {
         case 13:
            if (Build.VERSION.SDK_INT >= 26) {
               target = new P.g_2(this);
            } else {
               target = new P.f_2(this);
            }
            return;
         case 22:
            target = new LinkedHashSet<>();
            return;
         default:
            target = new SparseArray<>();
            return;
      }
   }

   public TaggedDelegate(WorkDatabase workDatabase) {
      kind = 17;
      D6.h_2.e(workDatabase, "workDatabase");
      target = workDatabase;
   }

   /**
    * w_2.K(context) runs first under the w_2 class lock. The shared configuration is then built on
    * first use under this class's lock, so concurrent constructors build it only once. The Realm
    * instance is obtained through E.b(config.c, true).a(...) and stored in target, and each
    * instance made this way is closed separately through close2.
    */
   public TaggedDelegate(Context context) {
      kind = 0;
      Object lock = w_2.L;
      synchronized (w_2.class) {
         w_2.K(context);
      }
      H_2 config;
      synchronized (TaggedDelegate.class) {
         if (sharedRealmConfig == null) {
            sharedRealmConfig = buildRealmConfiguration();
         }
         config = sharedRealmConfig;
      }
      if (config == null) {
         throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
      }
      ArrayList caches = E.e;
      target = (w_2) E.b(config.c, true).a(config, w_2.class, io.realm.internal.q_2.C);
   }

   /**
    * Gives kind 25; target is a new Pd built around the EditText.
    */
   public TaggedDelegate(EditText editText) {
      kind = 25;
      target = new Pd(editText);
   }

   /**
    * Rethrows any Throwable, checked ones included, without declaring it. The cast to T is
    * unchecked, so the original exception escapes unchanged. The RuntimeException return type lets
    * callers write throw sneakyThrow(e).
    */
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
