/*
 * Rebuilds many different parcelable value types from an Android Parcel, using one creator class
 * whose integer kind picks the type. createFromParcel switches on that kind. Kind 0 turns a strong
 * binder into a callback holder. Kinds 1, 2, 4 and 5 read plain values in a fixed order or hand
 * the parcel to a constructor. Every other kind walks a header-tagged object with
 * SafeParcelReader, keeps each field in a local, and builds the value only after the end of the
 * object is checked. newArray switches on the same kind, so for a given kind the array element
 * type always matches the single object that createFromParcel returns.
 */
package app.parcel;

import intrinsics.Intrinsics;

import safeparcel.SafeParcelReader;

import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.MediaError;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaTrack;
import com.google.android.gms.common.api.Scope;

import options.ParcelableOptions;

import results.ParcelableResult;

import activityresult.ActivityResult;
import activityresult.IntentSenderRequest;

import castmedia.ApplicationOptions;
import castmedia.AudioInfo;
import castmedia.ChapterInfo;
import castmedia.ErrorInfo;
import castmedia.ImageInfo;
import castmedia.LoadRequest;
import castmedia.MediaSessionInfo;
import castmedia.MediaStatusInfo;
import castmedia.PlaybackOptions;
import castmedia.PointInfo;
import castmedia.QueueItemInfo;
import castmedia.QueueSegment;
import castmedia.QueueSettings;
import castmedia.RangeInfo;
import castmedia.StreamInfo;
import castmedia.TextTrackStyleInfo;
import castmedia.VolumeInfo;

import castsettings.ControlState;
import castsettings.DeviceStatus;
import castsettings.VolumeState;

import castads.AdBreakInfo;

import castutil.DeviceDetails;
import castutil.SafeJsonPrimitive;

import images.ImageSpec;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * One instance serves one type, chosen by kind when the instance is built. Both Parcelable.Creator
 * methods branch on the same kind values, so a new type needs a case in createFromParcel and a
 * case with the same number in newArray. Any kind without its own case falls through to the
 * DeviceStatus branches in both methods.
 */
public final class TypedParcelCreator implements Parcelable.Creator {
    /**
     * Set once in the constructor and read on every call. Values 0 to 28 each select their own
     * type. Any other value, negative or larger, selects DeviceStatus, because both switches end
     * in a default branch rather than throwing.
     */
    public final int kind;

    /**
     * The kind is stored without a range check. For example, new TypedParcelCreator(29) or new
     * TypedParcelCreator(-1) reads and allocates DeviceStatus, the same as any other kind outside
     * 0 to 28.
     */
    public TypedParcelCreator(int kind) {
        this.kind = kind;
    }

    /**
     * Reads exactly one value of the type chosen by kind, starting at the parcel's current
     * position and leaving the position after it. Callers that read several values in a row depend
     * on that position being correct. Every branch returns a new object. No state is kept between
     * calls, so one instance can decode any number of parcels.
     */
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        // Each case must read the same fields, in the same layout, that the matching writer put
        // into the parcel. The fixed-order cases need the exact order. The header-tagged cases
        // need only the same field ids and value kinds.
        switch (this.kind) {
            case 0: {
                // The holder is created before the binder is read, so it is returned even when no
                // binder was written. In that case its callback field is null.
                BinderHolder holder = new BinderHolder();
                // readStrongBinder gives null when a null binder was written. The code below tests
                // for that before it asks for a local interface.
                IBinder binder = parcel.readStrongBinder();
                // Touches the stub class before the binder is unwrapped.
                int transactionCode = RemoteCallbackStub.TRANSACTION_CODE;
                // Stays null only when the parcel held a null binder. Both non-null paths below
                // assign either the local object or a proxy.
                RemoteCallback callback = null;
                if (binder != null) {
                    // queryLocalInterface returns the object registered under this descriptor when
                    // the binder lives in the same process. The callback is then used directly
                    // instead of through a proxy.
                    IInterface localInterface = binder.queryLocalInterface(RemoteCallback.DESCRIPTOR);
                    if (localInterface != null && localInterface instanceof RemoteCallback) {
                        callback = (RemoteCallback) localInterface;
                    } else {
                        // When no local object matches, such as a binder from another process, a
                        // proxy is created and given the raw binder. The proxy is assigned to
                        // callback before remote is set, but both happen before the holder is
                        // returned.
                        RemoteCallbackProxy proxy = new RemoteCallbackProxy();
                        callback = proxy;
                        proxy.remote = binder;
                    }
                }
                // The holder owns the callback reference. Callers reach the callback through this
                // field.
                holder.callback = callback;
                return holder;
            }
            case 1: {
                // The constructor takes the parcel and may consume data itself. The reads below
                // continue from wherever the constructor leaves the position, so they must stay
                // after this call.
                ParcelableOptions parcelableOptions = new ParcelableOptions(parcel);
                // A fresh ArrayList is assigned to items and filled in the same statement.
                // readList uses the ParcelableOptions class loader to resolve the elements.
                // Whatever the list held before is replaced.
                parcel.readList(parcelableOptions.items = new ArrayList(), ParcelableOptions.class.getClassLoader());
                // Booleans travel as ints, and any nonzero int counts as true. For example, a
                // written 2 reads as true and 0 reads as false. The same test is used for every
                // flag in this case.
                parcelableOptions.firstFlag = parcel.readInt() != 0;
                // From here to the end of the case the order is fixed: two texts and fourteen
                // ints, broken up by flags, then one long and two more flags. Moving or dropping a
                // single read shifts every later value into the wrong field.
                parcelableOptions.firstText = parcel.readString();
                parcelableOptions.firstNumber = parcel.readInt();
                parcelableOptions.secondNumber = parcel.readInt();
                parcelableOptions.secondText = parcel.readString();
                parcelableOptions.secondFlag = parcel.readInt() != 0;
                parcelableOptions.thirdFlag = parcel.readInt() != 0;
                parcelableOptions.fourthFlag = parcel.readInt() != 0;
                parcelableOptions.fifthFlag = parcel.readInt() != 0;
                parcelableOptions.thirdNumber = parcel.readInt();
                parcelableOptions.fourthNumber = parcel.readInt();
                parcelableOptions.fifthNumber = parcel.readInt();
                parcelableOptions.sixthNumber = parcel.readInt();
                parcelableOptions.seventhNumber = parcel.readInt();
                parcelableOptions.eighthNumber = parcel.readInt();
                parcelableOptions.ninthNumber = parcel.readInt();
                parcelableOptions.tenthNumber = parcel.readInt();
                parcelableOptions.eleventhNumber = parcel.readInt();
                parcelableOptions.twelfthNumber = parcel.readInt();
                parcelableOptions.thirteenthNumber = parcel.readInt();
                parcelableOptions.fourteenthNumber = parcel.readInt();
                parcelableOptions.sixthFlag = parcel.readInt() != 0;
                // The only long in this layout. It takes the width of a long, so a writer that
                // sent an int here would misalign the two flags that follow.
                parcelableOptions.longValue = parcel.readLong();
                parcelableOptions.seventhFlag = parcel.readInt() != 0;
                parcelableOptions.eighthFlag = parcel.readInt() != 0;
                // Returned after the last flag. The parcel position then sits right after this
                // object for whatever the caller reads next.
                return parcelableOptions;
            }
            case 2:
                // All reading for this type happens in the ParcelableResult constructor. This
                // creator only passes the parcel along.
                return new ParcelableResult(parcel);
            case 3: {
                // validateObjectHeader returns the position where this object ends. All later
                // reads in the case are bounded by comparing dataPosition against that value.
                int end = SafeParcelReader.validateObjectHeader(parcel);
                // Every local starts at its default. A field missing from the parcel leaves the
                // default in place. For example, an object with no field 8 gives an expiration of
                // 0, and one with no field 10 gives null scopes.
                long expiration = 0L;
                int versionCode = 0;
                String id = null;
                String token = null;
                String email = null;
                String displayName = null;
                Uri photoUri = null;
                String authCode = null;
                String identifier = null;
                ArrayList scopes = null;
                String givenName = null;
                String familyName = null;
                // The loop runs until the position reaches end. An empty object, where end equals
                // the start position, runs it zero times and builds the account from the defaults
                // alone.
                while (parcel.dataPosition() < end) {
                    // Each field begins with an int header. The full header is passed to the
                    // reader call, and only its low part selects the field.
                    int header = parcel.readInt();
                    // Casting to char keeps the low 16 bits. For example, a header of 0x00100003
                    // becomes 3 and is read as the token. If a field id appears twice, the later
                    // value overwrites the earlier one, because each branch just assigns.
                    switch ((char) header) {
                        case 1:
                            // Field 1 is read here. Most of the cases below have no branch for
                            // field 1, so there it goes to the skip path.
                            versionCode = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 2:
                            id = SafeParcelReader.createString(parcel, header);
                            break;
                        case 3:
                            token = SafeParcelReader.createString(parcel, header);
                            break;
                        case 4:
                            email = SafeParcelReader.createString(parcel, header);
                            break;
                        case 5:
                            displayName = SafeParcelReader.createString(parcel, header);
                            break;
                        case 6:
                            // The Uri is read as a nested parcelable using Uri.CREATOR, with the
                            // header passed along.
                            photoUri = (Uri) SafeParcelReader.createParcelable(parcel, header, Uri.CREATOR);
                            break;
                        case 7:
                            authCode = SafeParcelReader.createString(parcel, header);
                            break;
                        case 8:
                            expiration = SafeParcelReader.readLong(parcel, header);
                            break;
                        case 9:
                            identifier = SafeParcelReader.createString(parcel, header);
                            break;
                        case 10:
                            // The scopes arrive as a typed list whose elements are built by
                            // Scope.CREATOR.
                            scopes = SafeParcelReader.createTypedList(parcel, header, Scope.CREATOR);
                            break;
                        case 11:
                            givenName = SafeParcelReader.createString(parcel, header);
                            break;
                        case 12:
                            familyName = SafeParcelReader.createString(parcel, header);
                            break;
                        default:
                            // Unknown field ids are skipped rather than rejected. For example, a
                            // field 13 written by a newer writer does not stop this case from
                            // reading fields 1 to 12.
                            SafeParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                // Runs after the loop, so the position the loop reached is checked against the end
                // that the header reported. The constructor below runs only after this call
                // returns.
                SafeParcelReader.ensureAtEnd(parcel, end);
                // The arguments follow field-id order except expiration. Field 8 is passed between
                // authCode (field 7) and identifier (field 9), which is its own id position, so
                // the call matches id order throughout.
                return new GoogleSignInAccount(versionCode, id, token, email, displayName, photoUri, authCode, expiration, identifier, scopes, givenName, familyName);
            }
            case 4: {
                // This parameter check appears only in the fixed-order branches, 4 and 5. The
                // other cases call the parcel directly.
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // The layout is fixed: a result code int, then a presence int, then an Intent only
                // when the presence int is nonzero.
                int resultCode = parcel.readInt();
                // The presence int decides whether an Intent follows. For example, 0 gives null
                // data and reads nothing more, while 1 reads an Intent through Intent.CREATOR.
                Intent data = parcel.readInt() != 0 ? Intent.CREATOR.createFromParcel(parcel) : null;
                return new ActivityResult(resultCode, data);
            }
            case 5: {
                Intrinsics.checkNotNullParameter(parcel, "inParcel");
                // The sender is read with the IntentSender class loader. It is passed to
                // checkNotNull before the cast and before any further reads.
                Parcelable readParcelable = parcel.readParcelable(IntentSender.class.getClassLoader());
                Intrinsics.checkNotNull(readParcelable);
                IntentSender sender = (IntentSender) readParcelable;
                // The fill-in Intent gets no null check, so a null written here reaches the
                // request as null.
                Intent fillInIntent = (Intent) parcel.readParcelable(Intent.class.getClassLoader());
                // Two ints follow the two parcelables, in this order: mask, then values. They go
                // to the constructor in that same order.
                int flagsMask = parcel.readInt();
                int flagsValues = parcel.readInt();
                return new IntentSenderRequest(sender, fillInIntent, flagsMask, flagsValues);
            }
            case 6: {
                // Same tagged-object walk as the account case. The difference is that field ids
                // start at 2, and field 13 holds a nested ImageInfo.
                int end = SafeParcelReader.validateObjectHeader(parcel);
                long firstLong = 0L;
                long secondLong = 0L;
                String firstText = null;
                String secondText = null;
                String thirdText = null;
                String fourthText = null;
                String fifthText = null;
                String sixthText = null;
                String seventhText = null;
                String eighthText = null;
                String ninthText = null;
                ImageInfo imageInfo = null;
                // A field 1 in this object has no case, so the default branch below skips it.
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            firstText = SafeParcelReader.createString(parcel, header);
                            break;
                        case 3:
                            secondText = SafeParcelReader.createString(parcel, header);
                            break;
                        case 4:
                            firstLong = SafeParcelReader.readLong(parcel, header);
                            break;
                        case 5:
                            thirdText = SafeParcelReader.createString(parcel, header);
                            break;
                        case 6:
                            fourthText = SafeParcelReader.createString(parcel, header);
                            break;
                        case 7:
                            fifthText = SafeParcelReader.createString(parcel, header);
                            break;
                        case 8:
                            sixthText = SafeParcelReader.createString(parcel, header);
                            break;
                        case 9:
                            seventhText = SafeParcelReader.createString(parcel, header);
                            break;
                        case 10:
                            eighthText = SafeParcelReader.createString(parcel, header);
                            break;
                        case 11:
                            secondLong = SafeParcelReader.readLong(parcel, header);
                            break;
                        case 12:
                            ninthText = SafeParcelReader.createString(parcel, header);
                            break;
                        case 13:
                            // ImageInfo is built by its own CREATOR through createParcelable. The
                            // cast assumes that creator returns an ImageInfo.
                            imageInfo = (ImageInfo) SafeParcelReader.createParcelable(parcel, header, ImageInfo.CREATOR);
                            break;
                        default:
                            SafeParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                // Checked before construction, so the object is built only after the walk has
                // reached the reported end.
                SafeParcelReader.ensureAtEnd(parcel, end);
                // The arguments follow field ids 2 to 13 in order. For example, firstLong is field
                // 4 and comes third, and secondLong is field 11 and comes tenth.
                return new MediaSessionInfo(firstText, secondText, firstLong, thirdText, fourthText, fifthText, sixthText, seventhText, eighthText, secondLong, ninthText, imageInfo);
            }
            case 7: {
                // A two-field object: texts at ids 1 and 2. Both stay null when they are absent.
                int end = SafeParcelReader.validateObjectHeader(parcel);
                String firstText = null;
                String secondText = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    // The if-chain works like a switch. Id 1 sets firstText, id 2 reaches the
                    // final else and sets secondText, and every other id is skipped.
                    if (field == 1) {
                        firstText = SafeParcelReader.createString(parcel, header);
                    } else if (field != 2) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        secondText = SafeParcelReader.createString(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new ErrorInfo(firstText, secondText);
            }
            case 8: {
                // Three float fields at ids 2, 3 and 4. Each defaults to 0.0f when it is missing.
                int end = SafeParcelReader.validateObjectHeader(parcel);
                float x = 0.0f;
                float y = 0.0f;
                float z = 0.0f;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    // The branches are nested. Id 2 sets x, id 3 reaches the outer else and sets
                    // y, id 4 reaches the inner else and sets z, and every other id is skipped.
                    // Keep this mapping intact when you reshape the chain.
                    if (field == 2) {
                        x = SafeParcelReader.readFloat(parcel, header);
                    } else if (field != 3) {
                        if (field != 4) {
                            SafeParcelReader.skipUnknownField(parcel, header);
                        } else {
                            z = SafeParcelReader.readFloat(parcel, header);
                        }
                    } else {
                        y = SafeParcelReader.readFloat(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                // The constructor takes x, y and z in field order 2, 3, 4.
                return new PointInfo(x, y, z);
            }
            case 9: {
                // Holds two nested PointInfo values at ids 2 and 3. Either may be null when its
                // field is absent.
                int end = SafeParcelReader.validateObjectHeader(parcel);
                PointInfo firstPoint = null;
                PointInfo secondPoint = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 2) {
                        // The point is read by PointInfo.CREATOR through createParcelable, with
                        // the whole header passed on.
                        firstPoint = (PointInfo) SafeParcelReader.createParcelable(parcel, header, PointInfo.CREATOR);
                    } else if (field != 3) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        secondPoint = (PointInfo) SafeParcelReader.createParcelable(parcel, header, PointInfo.CREATOR);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                // The first and second points go in id order. A range with neither field gives two
                // nulls.
                return new RangeInfo(firstPoint, secondPoint);
            }
            case 10: {
                // Seven fields at ids 2 to 8: longs, a text, flags, and a string array. All
                // default to zero, false or null.
                int end = SafeParcelReader.validateObjectHeader(parcel);
                long firstLong = 0L;
                long secondLong = 0L;
                boolean firstFlag = false;
                boolean secondFlag = false;
                boolean thirdFlag = false;
                String text = null;
                String[] texts = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            firstLong = SafeParcelReader.readLong(parcel, header);
                            break;
                        case 3:
                            text = SafeParcelReader.createString(parcel, header);
                            break;
                        case 4:
                            secondLong = SafeParcelReader.readLong(parcel, header);
                            break;
                        case 5:
                            firstFlag = SafeParcelReader.readBoolean(parcel, header);
                            break;
                        case 6:
                            // A string array rather than a list. It stays null when field 6 is
                            // missing.
                            texts = SafeParcelReader.createStringArray(parcel, header);
                            break;
                        case 7:
                            secondFlag = SafeParcelReader.readBoolean(parcel, header);
                            break;
                        case 8:
                            thirdFlag = SafeParcelReader.readBoolean(parcel, header);
                            break;
                        default:
                            SafeParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                // The arguments follow ids 2 to 8 in order.
                return new AudioInfo(firstLong, text, secondLong, firstFlag, texts, secondFlag, thirdFlag);
            }
            case 11: {
                // Four fields at ids 2 to 5. The last one is a nested ErrorInfo.
                int end = SafeParcelReader.validateObjectHeader(parcel);
                boolean firstFlag = false;
                String text = null;
                boolean secondFlag = false;
                ErrorInfo errorInfo = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    // The chain checks ids 2, 3 and 4 in turn. Id 5 reaches the final else, and
                    // any other id is skipped.
                    if (field == 2) {
                        firstFlag = SafeParcelReader.readBoolean(parcel, header);
                    } else if (field == 3) {
                        text = SafeParcelReader.createString(parcel, header);
                    } else if (field == 4) {
                        secondFlag = SafeParcelReader.readBoolean(parcel, header);
                    } else if (field != 5) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        // The nested error is read by ErrorInfo.CREATOR. It stays null when field
                        // 5 is absent.
                        errorInfo = (ErrorInfo) SafeParcelReader.createParcelable(parcel, header, ErrorInfo.CREATOR);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                // The arguments follow ids 2 to 5 in order.
                return new ApplicationOptions(firstFlag, text, secondFlag, errorInfo);
            }
            case 12: {
                // Five fields at ids 2 to 6. The last one is a JSON string that is turned into an
                // object after the walk.
                int end = SafeParcelReader.validateObjectHeader(parcel);
                String firstText = null;
                long longValue = 0L;
                // Boxed Integer, so a missing field 4 stays null instead of becoming 0. The
                // constructor can tell absent from zero.
                Integer number = null;
                String secondText = null;
                String json = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 2) {
                        firstText = SafeParcelReader.createString(parcel, header);
                    } else if (field == 3) {
                        longValue = SafeParcelReader.readLong(parcel, header);
                    } else if (field == 4) {
                        // readIntegerObject fills the boxed value. It is the counterpart of the
                        // Integer local above.
                        number = SafeParcelReader.readIntegerObject(parcel, header);
                    } else if (field == 5) {
                        secondText = SafeParcelReader.createString(parcel, header);
                    } else if (field != 6) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        // Field 6 is kept as raw text during the walk. Parsing waits until the
                        // whole object has been read.
                        json = SafeParcelReader.createString(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                // Parsing happens only after ensureAtEnd returns. A string held in json is never
                // parsed before the end check runs.
                JSONObject customData = SafeJsonPrimitive.parse(json);
                // The parsed customData takes the place of the raw JSON text as the last argument.
                return new MediaError(firstText, longValue, number, secondText, customData);
            }
            case 13: {
                // The largest media object: seventeen fields at ids 2 to 18, including nested load
                // request, tracks, style, audio, session and image values.
                int end = SafeParcelReader.validateObjectHeader(parcel);
                long firstLong = 0L;
                long secondLong = 0L;
                // The int defaults to 0. For example, an object without field 3 hands 0 to the
                // constructor.
                int number = 0;
                String firstText = null;
                String secondText = null;
                LoadRequest loadRequest = null;
                ArrayList tracks = null;
                TextTrackStyleInfo textTrackStyle = null;
                String thirdText = null;
                ArrayList audioInfos = null;
                ArrayList sessionInfos = null;
                String fourthText = null;
                ImageInfo imageInfo = null;
                String fifthText = null;
                String sixthText = null;
                String seventhText = null;
                String eighthText = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            firstText = SafeParcelReader.createString(parcel, header);
                            break;
                        case 3:
                            number = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 4:
                            secondText = SafeParcelReader.createString(parcel, header);
                            break;
                        case 5:
                            // The nested LoadRequest is built by LoadRequest.CREATOR.
                            loadRequest = (LoadRequest) SafeParcelReader.createParcelable(parcel, header, LoadRequest.CREATOR);
                            break;
                        case 6:
                            firstLong = SafeParcelReader.readLong(parcel, header);
                            break;
                        case 7:
                            // The tracks are read as a typed list whose elements are built by
                            // MediaTrack.CREATOR. It stays null when field 7 is absent.
                            tracks = SafeParcelReader.createTypedList(parcel, header, MediaTrack.CREATOR);
                            break;
                        case 8:
                            textTrackStyle = (TextTrackStyleInfo) SafeParcelReader.createParcelable(parcel, header, TextTrackStyleInfo.CREATOR);
                            break;
                        case 9:
                            thirdText = SafeParcelReader.createString(parcel, header);
                            break;
                        case 10:
                            // Field 10 holds a list built by AudioInfo.CREATOR, and field 11 holds
                            // one built by MediaSessionInfo.CREATOR.
                            audioInfos = SafeParcelReader.createTypedList(parcel, header, AudioInfo.CREATOR);
                            break;
                        case 11:
                            sessionInfos = SafeParcelReader.createTypedList(parcel, header, MediaSessionInfo.CREATOR);
                            break;
                        case 12:
                            fourthText = SafeParcelReader.createString(parcel, header);
                            break;
                        case 13:
                            imageInfo = (ImageInfo) SafeParcelReader.createParcelable(parcel, header, ImageInfo.CREATOR);
                            break;
                        case 14:
                            secondLong = SafeParcelReader.readLong(parcel, header);
                            break;
                        case 15:
                            fifthText = SafeParcelReader.createString(parcel, header);
                            break;
                        case 16:
                            sixthText = SafeParcelReader.createString(parcel, header);
                            break;
                        case 17:
                            seventhText = SafeParcelReader.createString(parcel, header);
                            break;
                        case 18:
                            eighthText = SafeParcelReader.createString(parcel, header);
                            break;
                        default:
                            SafeParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                // The arguments follow ids 2 to 18 in order. Field 13 (imageInfo) comes before
                // field 14 (secondLong), so the constructor takes the image first.
                return new MediaInfo(firstText, number, secondText, loadRequest, firstLong, tracks, textTrackStyle, thirdText, audioInfos, sessionInfos, fourthText, imageInfo, secondLong, fifthText, sixthText, seventhText, eighthText);
            }
            case 14: {
                // Four fields at ids 2 to 5: two longs, then two flags.
                int end = SafeParcelReader.validateObjectHeader(parcel);
                long firstLong = 0L;
                long secondLong = 0L;
                boolean firstFlag = false;
                boolean secondFlag = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    // Ids 2 and 3 fill the longs, id 4 the first flag, id 5 the second flag
                    // through the final else. Anything else is skipped.
                    if (field == 2) {
                        firstLong = SafeParcelReader.readLong(parcel, header);
                    } else if (field == 3) {
                        secondLong = SafeParcelReader.readLong(parcel, header);
                    } else if (field == 4) {
                        firstFlag = SafeParcelReader.readBoolean(parcel, header);
                    } else if (field != 5) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        secondFlag = SafeParcelReader.readBoolean(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                // The arguments follow ids 2 to 5 in order.
                return new PlaybackOptions(firstLong, secondLong, firstFlag, secondFlag);
            }
            case 15: {
                // Five fields at ids 2 to 6. The third long comes last by id, after the two texts.
                int end = SafeParcelReader.validateObjectHeader(parcel);
                long firstLong = 0L;
                long secondLong = 0L;
                long thirdLong = 0L;
                String firstText = null;
                String secondText = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 2) {
                        firstLong = SafeParcelReader.readLong(parcel, header);
                    } else if (field == 3) {
                        secondLong = SafeParcelReader.readLong(parcel, header);
                    } else if (field == 4) {
                        firstText = SafeParcelReader.createString(parcel, header);
                    } else if (field == 5) {
                        secondText = SafeParcelReader.createString(parcel, header);
                    } else if (field != 6) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        // Id 6 reaches the final else and fills thirdLong.
                        thirdLong = SafeParcelReader.readLong(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                // thirdLong goes last, matching its id 6. The order is longs at 2 and 3, then
                // texts at 4 and 5.
                return new StreamInfo(firstLong, secondLong, firstText, secondText, thirdLong);
            }
            case 16: {
                // Three fields at ids 2 to 4: an image list, a Bundle, and an int.
                int end = SafeParcelReader.validateObjectHeader(parcel);
                ArrayList images = null;
                Bundle bundle = null;
                int number = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 2) {
                        images = SafeParcelReader.createTypedList(parcel, header, ImageSpec.CREATOR);
                    } else if (field == 3) {
                        // The Bundle is read through createBundle. It stays null when field 3 is
                        // absent.
                        bundle = SafeParcelReader.createBundle(parcel, header);
                    } else if (field != 4) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        number = SafeParcelReader.readInt(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                // The arguments follow ids 2 to 4 in order.
                return new LoadRequest(images, bundle, number);
            }
            case 17: {
                // Five fields at ids 2 to 6. Unlike most cases, the object is filled through its
                // fields after the walk instead of through a constructor.
                int end = SafeParcelReader.validateObjectHeader(parcel);
                int type = 0;
                String title = null;
                ArrayList loadRequests = null;
                ArrayList images = null;
                double duration = 0.0d;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 2) {
                        type = SafeParcelReader.readInt(parcel, header);
                    } else if (field == 3) {
                        title = SafeParcelReader.createString(parcel, header);
                    } else if (field == 4) {
                        // A list of LoadRequest values built by LoadRequest.CREATOR, kept in a
                        // local until the walk finishes.
                        loadRequests = SafeParcelReader.createTypedList(parcel, header, LoadRequest.CREATOR);
                    } else if (field == 5) {
                        images = SafeParcelReader.createTypedList(parcel, header, ImageSpec.CREATOR);
                    } else if (field != 6) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        duration = SafeParcelReader.readDouble(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                // A no-argument construction followed by field assignments. Every field gets
                // either its parsed value or its default, so a missing field 6 leaves a duration
                // of 0.0.
                QueueSettings queueSettings = new QueueSettings();
                queueSettings.type = type;
                queueSettings.title = title;
                queueSettings.loadRequests = loadRequests;
                queueSettings.images = images;
                queueSettings.duration = duration;
                return queueSettings;
            }
            case 18: {
                // Ten fields at ids 2 to 11. Like the queue settings case, they are assigned to
                // the object's fields after the walk.
                int end = SafeParcelReader.validateObjectHeader(parcel);
                String id = null;
                String entity = null;
                int type = 0;
                String name = null;
                QueueSettings settings = null;
                int mode = 0;
                ArrayList segments = null;
                int startIndex = 0;
                // startTime and startIndex default to 0 and shuffle defaults to false when their
                // fields are missing.
                long startTime = 0L;
                boolean shuffle = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            id = SafeParcelReader.createString(parcel, header);
                            break;
                        case 3:
                            entity = SafeParcelReader.createString(parcel, header);
                            break;
                        case 4:
                            type = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 5:
                            name = SafeParcelReader.createString(parcel, header);
                            break;
                        case 6:
                            // The nested QueueSettings is read through QueueSettings.CREATOR.
                            // Those values are built field by field, as in case 17 of this method.
                            settings = (QueueSettings) SafeParcelReader.createParcelable(parcel, header, QueueSettings.CREATOR);
                            break;
                        case 7:
                            mode = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 8:
                            segments = SafeParcelReader.createTypedList(parcel, header, QueueSegment.CREATOR);
                            break;
                        case 9:
                            startIndex = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 10:
                            startTime = SafeParcelReader.readLong(parcel, header);
                            break;
                        case 11:
                            shuffle = SafeParcelReader.readBoolean(parcel, header);
                            break;
                        default:
                            SafeParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                // The object is created only after ensureAtEnd returns. Each field is then copied
                // from its local, so no partly filled QueueItemInfo exists before the end check.
                QueueItemInfo queueItemInfo = new QueueItemInfo();
                queueItemInfo.id = id;
                queueItemInfo.entity = entity;
                queueItemInfo.type = type;
                queueItemInfo.name = name;
                queueItemInfo.settings = settings;
                queueItemInfo.mode = mode;
                queueItemInfo.segments = segments;
                queueItemInfo.startIndex = startIndex;
                queueItemInfo.startTime = startTime;
                queueItemInfo.shuffle = shuffle;
                return queueItemInfo;
            }
            case 19: {
                // Eight fields at ids 2 to 9: a nested MediaInfo, an int, a flag, three doubles, a
                // long array and a text.
                int end = SafeParcelReader.validateObjectHeader(parcel);
                double firstDouble = 0.0d;
                double secondDouble = 0.0d;
                double thirdDouble = 0.0d;
                int number = 0;
                boolean flag = false;
                MediaInfo mediaInfo = null;
                long[] longs = null;
                String text = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            mediaInfo = (MediaInfo) SafeParcelReader.createParcelable(parcel, header, MediaInfo.CREATOR);
                            break;
                        case 3:
                            number = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 4:
                            flag = SafeParcelReader.readBoolean(parcel, header);
                            break;
                        case 5:
                            firstDouble = SafeParcelReader.readDouble(parcel, header);
                            break;
                        case 6:
                            secondDouble = SafeParcelReader.readDouble(parcel, header);
                            break;
                        case 7:
                            thirdDouble = SafeParcelReader.readDouble(parcel, header);
                            break;
                        case 8:
                            // A long array read as one field. It stays null when field 8 is
                            // missing.
                            longs = SafeParcelReader.createLongArray(parcel, header);
                            break;
                        case 9:
                            text = SafeParcelReader.createString(parcel, header);
                            break;
                        default:
                            SafeParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                // The arguments follow ids 2 to 9 in order.
                return new QueueSegment(mediaInfo, number, flag, firstDouble, secondDouble, thirdDouble, longs, text);
            }
            case 20: {
                // The status object with the most fields: ids 2 to 22, mixing scalars with nested
                // media, stream, volume, playback and queue values.
                int end = SafeParcelReader.validateObjectHeader(parcel);
                double firstDouble = 0.0d;
                double secondDouble = 0.0d;
                long firstLong = 0L;
                long secondLong = 0L;
                long thirdLong = 0L;
                int firstInt = 0;
                int secondInt = 0;
                int thirdInt = 0;
                boolean firstFlag = false;
                int fourthInt = 0;
                int fifthInt = 0;
                int sixthInt = 0;
                boolean secondFlag = false;
                MediaInfo mediaInfo = null;
                long[] longs = null;
                String text = null;
                ArrayList segments = null;
                StreamInfo streamInfo = null;
                VolumeInfo volumeInfo = null;
                PlaybackOptions playbackOptions = null;
                QueueItemInfo queueItemInfo = null;
                // Any id above 22 or below 2 goes to the default skip. For example, a header whose
                // low 16 bits are 23 is passed over whole.
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            mediaInfo = (MediaInfo) SafeParcelReader.createParcelable(parcel, header, MediaInfo.CREATOR);
                            break;
                        case 3:
                            firstLong = SafeParcelReader.readLong(parcel, header);
                            break;
                        case 4:
                            firstInt = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 5:
                            firstDouble = SafeParcelReader.readDouble(parcel, header);
                            break;
                        case 6:
                            secondInt = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 7:
                            thirdInt = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 8:
                            secondLong = SafeParcelReader.readLong(parcel, header);
                            break;
                        case 9:
                            thirdLong = SafeParcelReader.readLong(parcel, header);
                            break;
                        case 10:
                            secondDouble = SafeParcelReader.readDouble(parcel, header);
                            break;
                        case 11:
                            firstFlag = SafeParcelReader.readBoolean(parcel, header);
                            break;
                        case 12:
                            longs = SafeParcelReader.createLongArray(parcel, header);
                            break;
                        case 13:
                            fourthInt = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 14:
                            fifthInt = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 15:
                            text = SafeParcelReader.createString(parcel, header);
                            break;
                        case 16:
                            sixthInt = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 17:
                            // The segments list is built by QueueSegment.CREATOR from field 17.
                            segments = SafeParcelReader.createTypedList(parcel, header, QueueSegment.CREATOR);
                            break;
                        case 18:
                            secondFlag = SafeParcelReader.readBoolean(parcel, header);
                            break;
                        case 19:
                            streamInfo = (StreamInfo) SafeParcelReader.createParcelable(parcel, header, StreamInfo.CREATOR);
                            break;
                        case 20:
                            volumeInfo = (VolumeInfo) SafeParcelReader.createParcelable(parcel, header, VolumeInfo.CREATOR);
                            break;
                        case 21:
                            playbackOptions = (PlaybackOptions) SafeParcelReader.createParcelable(parcel, header, PlaybackOptions.CREATOR);
                            break;
                        case 22:
                            // The last known field. The queue item is built by
                            // QueueItemInfo.CREATOR.
                            queueItemInfo = (QueueItemInfo) SafeParcelReader.createParcelable(parcel, header, QueueItemInfo.CREATOR);
                            break;
                        default:
                            SafeParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                // The twenty-one arguments follow ids 2 to 22 in order. Keep this call in step
                // with the switch when you add an id.
                return new MediaStatusInfo(mediaInfo, firstLong, firstInt, firstDouble, secondInt, thirdInt, secondLong, thirdLong, secondDouble, firstFlag, longs, fourthInt, fifthInt, text, sixthInt, segments, secondFlag, streamInfo, volumeInfo, playbackOptions, queueItemInfo);
            }
            case 21: {
                // Nine fields at ids 2 to 10. The last one is JSON text parsed after the walk, as
                // in the error case.
                int end = SafeParcelReader.validateObjectHeader(parcel);
                long id = 0L;
                int firstInt = 0;
                int secondInt = 0;
                String firstText = null;
                String secondText = null;
                String thirdText = null;
                String fourthText = null;
                ArrayList texts = null;
                String json = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            id = SafeParcelReader.readLong(parcel, header);
                            break;
                        case 3:
                            firstInt = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 4:
                            firstText = SafeParcelReader.createString(parcel, header);
                            break;
                        case 5:
                            secondText = SafeParcelReader.createString(parcel, header);
                            break;
                        case 6:
                            thirdText = SafeParcelReader.createString(parcel, header);
                            break;
                        case 7:
                            fourthText = SafeParcelReader.createString(parcel, header);
                            break;
                        case 8:
                            secondInt = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 9:
                            // A string list, different from the string array read in the audio
                            // case. It stays null when field 9 is absent.
                            texts = SafeParcelReader.createStringList(parcel, header);
                            break;
                        case 10:
                            json = SafeParcelReader.createString(parcel, header);
                            break;
                        default:
                            SafeParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                // The JSON text is parsed only after ensureAtEnd returns, and the result is passed
                // as the final argument.
                JSONObject customData = SafeJsonPrimitive.parse(json);
                return new MediaTrack(id, firstInt, firstText, secondText, thirdText, fourthText, secondInt, texts, customData);
            }
            case 22: {
                // Eleven field ids from 2 to 12 are known, but only ten values reach the
                // constructor.
                int end = SafeParcelReader.validateObjectHeader(parcel);
                int number = 0;
                String firstText = null;
                String secondText = null;
                ArrayList texts = null;
                String thirdText = null;
                Uri uri = null;
                String fourthText = null;
                String fifthText = null;
                // Boxed Booleans, so missing fields 10 and 11 stay null. The constructor can tell
                // absent from false.
                Boolean firstBool = null;
                Boolean secondBool = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            firstText = SafeParcelReader.createString(parcel, header);
                            break;
                        case 3:
                            secondText = SafeParcelReader.createString(parcel, header);
                            break;
                        case 4:
                            // Read to advance past the field; the list is not kept.
                            SafeParcelReader.createTypedList(parcel, header, ImageSpec.CREATOR);
                            break;
                        case 5:
                            texts = SafeParcelReader.createStringList(parcel, header);
                            break;
                        case 6:
                            thirdText = SafeParcelReader.createString(parcel, header);
                            break;
                        case 7:
                            uri = (Uri) SafeParcelReader.createParcelable(parcel, header, Uri.CREATOR);
                            break;
                        case 8:
                            fourthText = SafeParcelReader.createString(parcel, header);
                            break;
                        case 9:
                            fifthText = SafeParcelReader.createString(parcel, header);
                            break;
                        case 10:
                            // readBooleanObject fills the boxed flag. Field 11 uses the same call
                            // for the second one.
                            firstBool = SafeParcelReader.readBooleanObject(parcel, header);
                            break;
                        case 11:
                            secondBool = SafeParcelReader.readBooleanObject(parcel, header);
                            break;
                        case 12:
                            number = SafeParcelReader.readInt(parcel, header);
                            break;
                        default:
                            SafeParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                // The arguments follow the kept ids in order: 2, 3, 5 to 11, then 12. Field 4 has
                // no argument.
                return new ChapterInfo(firstText, secondText, texts, thirdText, uri, fourthText, fifthText, firstBool, secondBool, number);
            }
            case 23: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                // Twelve fields at ids 2 to 13: a leading float, nine ints, and two texts placed
                // at ids 10 and 13.
                float scale = 0.0f;
                int firstInt = 0;
                int secondInt = 0;
                int thirdInt = 0;
                int fourthInt = 0;
                int fifthInt = 0;
                int sixthInt = 0;
                int seventhInt = 0;
                int eighthInt = 0;
                int ninthInt = 0;
                String firstText = null;
                String secondText = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            scale = SafeParcelReader.readFloat(parcel, header);
                            break;
                        case 3:
                            firstInt = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 4:
                            secondInt = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 5:
                            thirdInt = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 6:
                            fourthInt = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 7:
                            fifthInt = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 8:
                            sixthInt = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 9:
                            seventhInt = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 10:
                            // The text at id 10 sits between the ints of ids 9 and 11. The
                            // constructor keeps it in that same spot.
                            firstText = SafeParcelReader.createString(parcel, header);
                            break;
                        case 11:
                            eighthInt = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 12:
                            ninthInt = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 13:
                            secondText = SafeParcelReader.createString(parcel, header);
                            break;
                        default:
                            SafeParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                // The arguments follow ids 2 to 13 in order, so firstText comes between seventhInt
                // and eighthInt.
                return new TextTrackStyleInfo(scale, firstInt, secondInt, thirdInt, fourthInt, fifthInt, sixthInt, seventhInt, firstText, eighthInt, ninthInt, secondText);
            }
            case 24: {
                // A two-text object at ids 2 and 3. Both are null when absent.
                int end = SafeParcelReader.validateObjectHeader(parcel);
                String firstText = null;
                String secondText = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    if (field == 2) {
                        firstText = SafeParcelReader.createString(parcel, header);
                    } else if (field != 3) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        secondText = SafeParcelReader.createString(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                // The arguments follow ids 2 and 3.
                return new ImageInfo(firstText, secondText);
            }
            case 25: {
                // Three ints at ids 2 to 4. Each defaults to 0 when it is missing.
                int end = SafeParcelReader.validateObjectHeader(parcel);
                int firstInt = 0;
                int secondInt = 0;
                int thirdInt = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char field = (char) header;
                    // Ids 2 and 3 fill the first two ints, id 4 reaches the final else, and other
                    // ids are skipped.
                    if (field == 2) {
                        firstInt = SafeParcelReader.readInt(parcel, header);
                    } else if (field == 3) {
                        secondInt = SafeParcelReader.readInt(parcel, header);
                    } else if (field != 4) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        thirdInt = SafeParcelReader.readInt(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                // The arguments follow ids 2 to 4 in order.
                return new VolumeInfo(firstInt, secondInt, thirdInt);
            }
            case 26: {
                // A device description of nineteen fields at ids 2 to 20. It mixes texts, ints, an
                // image list, raw bytes, nested details and boxed values.
                int end = SafeParcelReader.validateObjectHeader(parcel);
                // The only default in this case that is not zero or null. When field 10 is absent,
                // the constructor receives -1 for status, while port, capabilities and thirdInt
                // get 0.
                int status = -1;
                int port = 0;
                int capabilities = 0;
                int thirdInt = 0;
                boolean flag = false;
                String firstText = null;
                String secondText = null;
                String thirdText = null;
                String fourthText = null;
                String fifthText = null;
                ArrayList images = null;
                String sixthText = null;
                String seventhText = null;
                String eighthText = null;
                byte[] bytes = null;
                String ninthText = null;
                DeviceDetails deviceDetails = null;
                Integer number = null;
                Boolean bool = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            firstText = SafeParcelReader.createString(parcel, header);
                            break;
                        case 3:
                            secondText = SafeParcelReader.createString(parcel, header);
                            break;
                        case 4:
                            thirdText = SafeParcelReader.createString(parcel, header);
                            break;
                        case 5:
                            fourthText = SafeParcelReader.createString(parcel, header);
                            break;
                        case 6:
                            fifthText = SafeParcelReader.createString(parcel, header);
                            break;
                        case 7:
                            port = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 8:
                            images = SafeParcelReader.createTypedList(parcel, header, ImageSpec.CREATOR);
                            break;
                        case 9:
                            capabilities = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 10:
                            status = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 11:
                            sixthText = SafeParcelReader.createString(parcel, header);
                            break;
                        case 12:
                            seventhText = SafeParcelReader.createString(parcel, header);
                            break;
                        case 13:
                            thirdInt = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 14:
                            eighthText = SafeParcelReader.createString(parcel, header);
                            break;
                        case 15:
                            // Raw bytes read as one array. They are passed on unchanged and stay
                            // null when field 15 is missing.
                            bytes = SafeParcelReader.createByteArray(parcel, header);
                            break;
                        case 16:
                            ninthText = SafeParcelReader.createString(parcel, header);
                            break;
                        case 17:
                            flag = SafeParcelReader.readBoolean(parcel, header);
                            break;
                        case 18:
                            // The nested details are built by DeviceDetails.CREATOR.
                            deviceDetails = (DeviceDetails) SafeParcelReader.createParcelable(parcel, header, DeviceDetails.CREATOR);
                            break;
                        case 19:
                            // Boxed values for fields 19 and 20, so their absence shows as null
                            // rather than 0 or false.
                            number = SafeParcelReader.readIntegerObject(parcel, header);
                            break;
                        case 20:
                            bool = SafeParcelReader.readBooleanObject(parcel, header);
                            break;
                        default:
                            SafeParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                // The arguments follow ids 2 to 20 in order. status, from field 10, comes ninth.
                return new CastDevice(firstText, secondText, thirdText, fourthText, fifthText, port, images, capabilities, status, sixthText, seventhText, thirdInt, eighthText, bytes, ninthText, flag, deviceDetails, number, bool);
            }
            case 27: {
                // Holds a single boolean at id 2. It defaults to false.
                int end = SafeParcelReader.validateObjectHeader(parcel);
                boolean flag = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // Only id 2 is kept. Every other id is skipped, so an object with no field 2
                    // yields false.
                    if ((char) header != 2) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        flag = SafeParcelReader.readBoolean(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                // Built from the single flag.
                return new ControlState(flag);
            }
            case 28: {
                // Holds a single int at id 2. It defaults to 0.
                int end = SafeParcelReader.validateObjectHeader(parcel);
                int number = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // Only id 2 is read as the value, and every other id is skipped.
                    if ((char) header != 2) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        number = SafeParcelReader.readInt(parcel, header);
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                // Built from the single int.
                return new VolumeState(number);
            }
            // Handles kind 29 and every other value outside 0 to 28, including negatives. Nineteen
            // ids from 2 to 20 are known, and all but id 15 reach the constructor.
            default: {
                int end = SafeParcelReader.validateObjectHeader(parcel);
                // The only double here. It defaults to 0.0 when field 9 is absent.
                double value = 0.0d;
                boolean firstFlag = false;
                boolean secondFlag = false;
                boolean thirdFlag = false;
                boolean fourthFlag = false;
                boolean fifthFlag = false;
                boolean sixthFlag = false;
                boolean seventhFlag = false;
                boolean eighthFlag = false;
                boolean ninthFlag = false;
                boolean tenthFlag = false;
                String text = null;
                ArrayList firstTexts = null;
                ApplicationOptions applicationOptions = null;
                AdBreakInfo adBreakInfo = null;
                ArrayList secondTexts = null;
                ControlState controlState = null;
                VolumeState volumeState = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            text = SafeParcelReader.createString(parcel, header);
                            break;
                        case 3:
                            firstTexts = SafeParcelReader.createStringList(parcel, header);
                            break;
                        case 4:
                            firstFlag = SafeParcelReader.readBoolean(parcel, header);
                            break;
                        case 5:
                            // Nested ApplicationOptions built by its own CREATOR.
                            applicationOptions = (ApplicationOptions) SafeParcelReader.createParcelable(parcel, header, ApplicationOptions.CREATOR);
                            break;
                        case 6:
                            secondFlag = SafeParcelReader.readBoolean(parcel, header);
                            break;
                        case 7:
                            adBreakInfo = (AdBreakInfo) SafeParcelReader.createParcelable(parcel, header, AdBreakInfo.CREATOR);
                            break;
                        case 8:
                            thirdFlag = SafeParcelReader.readBoolean(parcel, header);
                            break;
                        case 9:
                            value = SafeParcelReader.readDouble(parcel, header);
                            break;
                        case 10:
                            fourthFlag = SafeParcelReader.readBoolean(parcel, header);
                            break;
                        case 11:
                            fifthFlag = SafeParcelReader.readBoolean(parcel, header);
                            break;
                        case 12:
                            sixthFlag = SafeParcelReader.readBoolean(parcel, header);
                            break;
                        case 13:
                            secondTexts = SafeParcelReader.createStringList(parcel, header);
                            break;
                        case 14:
                            seventhFlag = SafeParcelReader.readBoolean(parcel, header);
                            break;
                        case 15:
                            // Read to advance past the field; the value is not kept.
                            SafeParcelReader.readInt(parcel, header);
                            break;
                        case 16:
                            eighthFlag = SafeParcelReader.readBoolean(parcel, header);
                            break;
                        case 17:
                            // Fields 17 and 18 hold nested ControlState and VolumeState values
                            // built by their CREATORs.
                            controlState = (ControlState) SafeParcelReader.createParcelable(parcel, header, ControlState.CREATOR);
                            break;
                        case 18:
                            volumeState = (VolumeState) SafeParcelReader.createParcelable(parcel, header, VolumeState.CREATOR);
                            break;
                        case 19:
                            ninthFlag = SafeParcelReader.readBoolean(parcel, header);
                            break;
                        case 20:
                            tenthFlag = SafeParcelReader.readBoolean(parcel, header);
                            break;
                        default:
                            SafeParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end);
                // The eighteen arguments follow the kept ids in order: 2 to 14, then 16 to 20.
                // Field 15 has no argument.
                return new DeviceStatus(text, firstTexts, firstFlag, applicationOptions, secondFlag, adBreakInfo, thirdFlag, value, fourthFlag, fifthFlag, sixthFlag, secondTexts, seventhFlag, eighthFlag, controlState, volumeState, ninthFlag, tenthFlag);
            }
        }
    }

    /**
     * Allocates an array of length size for the type that createFromParcel returns for the same
     * kind. The entries start as null. A negative size throws NegativeArraySizeException.
     */
    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        // Uses the same kind numbers as createFromParcel. Changing one mapping without the other
        // gives arrays whose element type does not match the objects read.
        switch (this.kind) {
            case 0:
                // Kind 0 pairs with the binder holder, matching the first case above.
                return new BinderHolder[size];
            case 1:
                return new ParcelableOptions[size];
            case 2:
                return new ParcelableResult[size];
            case 3:
                return new GoogleSignInAccount[size];
            case 4:
                return new ActivityResult[size];
            case 5:
                return new IntentSenderRequest[size];
            case 6:
                return new MediaSessionInfo[size];
            case 7:
                return new ErrorInfo[size];
            case 8:
                return new PointInfo[size];
            case 9:
                return new RangeInfo[size];
            case 10:
                return new AudioInfo[size];
            case 11:
                return new ApplicationOptions[size];
            case 12:
                return new MediaError[size];
            case 13:
                return new MediaInfo[size];
            case 14:
                return new PlaybackOptions[size];
            case 15:
                return new StreamInfo[size];
            case 16:
                return new LoadRequest[size];
            case 17:
                return new QueueSettings[size];
            case 18:
                return new QueueItemInfo[size];
            case 19:
                return new QueueSegment[size];
            case 20:
                return new MediaStatusInfo[size];
            case 21:
                return new MediaTrack[size];
            case 22:
                return new ChapterInfo[size];
            case 23:
                return new TextTrackStyleInfo[size];
            case 24:
                return new ImageInfo[size];
            case 25:
                return new VolumeInfo[size];
            case 26:
                return new CastDevice[size];
            case 27:
                return new ControlState[size];
            case 28:
                return new VolumeState[size];
            // Like createFromParcel, every unmatched kind maps to DeviceStatus. Kind 29 and kind
            // -1 both get DeviceStatus arrays.
            default:
                return new DeviceStatus[size];
        }
    }
}
