/*
 * Streams Java values into JSON through one Android JsonWriter. It works both as a field encoder
 * (the X4.e_2 methods, which write a named member) and as a value encoder (the X4.g_2 methods,
 * which write a bare value). encode picks a JSON form from the runtime type and recurses for array
 * elements, collection items and map values. Registered object and value encoders get this same
 * instance, so nested output goes to the same writer. encodeField writes a member name before its
 * value and drops null members when ignoreNulls is set.
 */
package app.json;

import X4.g_2;

import android.util.Base64;
import android.util.JsonWriter;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class JsonValueEncoder implements X4.e_2, g_2 {
    public final JsonWriter writer;
    /**
     * Both maps are looked up by the exact runtime class of a value, so a subclass does not match
     * an encoder registered for its parent.
     */
    public final HashMap objectEncoders;
    public final HashMap valueEncoders;
    public final FallbackEncoder fallbackEncoder;
    /**
     * When true, null field and map values produce no member at all instead of a name followed by
     * null.
     */
    public final boolean ignoreNulls;
    public final boolean open;

    public JsonValueEncoder(Writer writer, HashMap objectEncoders, HashMap valueEncoders, FallbackEncoder fallbackEncoder, boolean ignoreNulls) {
        this.open = true;
        this.writer = new JsonWriter(writer);
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNulls = ignoreNulls;
    }

    @Override // X4.e_2
    public final X4.e_2 a(X4.c_2 fieldDescriptor, Object value) throws IOException {
        // Goes through encodeField, so object values follow ignoreNulls; the primitive overloads
        // below always write their name because a primitive cannot be null.
        encodeField(value, fieldDescriptor.a);
        return this;
    }

    @Override // X4.e_2
    public final X4.e_2 b(X4.c_2 fieldDescriptor, boolean value) throws IOException {
        checkOpen();
        JsonWriter jsonWriter = this.writer;
        jsonWriter.name(fieldDescriptor.a);
        checkOpen();
        jsonWriter.value(value);
        return this;
    }

    @Override // X4.g_2
    public final g_2 d(boolean value) throws IOException {
        checkOpen();
        this.writer.value(value);
        return this;
    }

    @Override // X4.g_2
    public final g_2 c(String value) throws IOException {
        checkOpen();
        this.writer.value(value);
        return this;
    }

    @Override // X4.e_2
    public final X4.e_2 g(X4.c_2 fieldDescriptor, double value) throws IOException {
        checkOpen();
        JsonWriter jsonWriter = this.writer;
        jsonWriter.name(fieldDescriptor.a);
        checkOpen();
        jsonWriter.value(value);
        return this;
    }

    @Override // X4.e_2
    public final X4.e_2 e(X4.c_2 fieldDescriptor, int value) throws IOException {
        checkOpen();
        JsonWriter jsonWriter = this.writer;
        jsonWriter.name(fieldDescriptor.a);
        checkOpen();
        jsonWriter.value(value);
        return this;
    }

    @Override // X4.e_2
    public final X4.e_2 f(X4.c_2 fieldDescriptor, long value) throws IOException {
        checkOpen();
        JsonWriter jsonWriter = this.writer;
        jsonWriter.name(fieldDescriptor.a);
        checkOpen();
        jsonWriter.value(value);
        return this;
    }

    public final JsonValueEncoder encode(Object obj) {
        try {
            JsonWriter jsonWriter = this.writer;
            // Type checks run in a fixed order: null, Number, arrays, Collection, Map, registered
            // object encoder, registered value encoder, enum, then the fallback. Earlier checks
            // win, so an Integer is always written as a number even if an encoder is registered
            // for Integer.
            if (obj == null) {
                jsonWriter.nullValue();
                return this;
            }
            if (obj instanceof Number) {
                jsonWriter.value((Number) obj);
                return this;
            }
            int i = 0;
            if (obj.getClass().isArray()) {
                if (obj instanceof byte[]) {
                    byte[] bArr = (byte[]) obj;
                    checkOpen();
                    // Flag 2 is Base64.NO_WRAP, so the string has no line breaks; the bytes {1, 2,
                    // 3} become "AQID".
                    jsonWriter.value(Base64.encodeToString(bArr, 2));
                    return this;
                }
                // Primitive arrays are written element by element, e.g. int[]{1, 2} gives [1,2];
                // Number[] and other object arrays recurse through encode, so null elements become
                // null and nested arrays nest.
                jsonWriter.beginArray();
                if (obj instanceof int[]) {
                    int[] iArr = (int[]) obj;
                    int length = iArr.length;
                    while (i < length) {
                        jsonWriter.value(iArr[i]);
                        i++;
                    }
                } else if (obj instanceof long[]) {
                    long[] jArr = (long[]) obj;
                    int length2 = jArr.length;
                    while (i < length2) {
                        long j = jArr[i];
                        checkOpen();
                        jsonWriter.value(j);
                        i++;
                    }
                } else if (obj instanceof double[]) {
                    double[] dArr = (double[]) obj;
                    int length3 = dArr.length;
                    while (i < length3) {
                        jsonWriter.value(dArr[i]);
                        i++;
                    }
                } else if (obj instanceof boolean[]) {
                    boolean[] zArr = (boolean[]) obj;
                    int length4 = zArr.length;
                    while (i < length4) {
                        jsonWriter.value(zArr[i]);
                        i++;
                    }
                } else if (obj instanceof Number[]) {
                    Number[] numberArr = (Number[]) obj;
                    int length5 = numberArr.length;
                    while (i < length5) {
                        encode(numberArr[i]);
                        i++;
                    }
                } else {
                    Object[] objArr = (Object[]) obj;
                    int length6 = objArr.length;
                    while (i < length6) {
                        encode(objArr[i]);
                        i++;
                    }
                }
                jsonWriter.endArray();
                return this;
            }
            // Items are written in iteration order, so a HashSet's order is unspecified.
            if (obj instanceof Collection) {
                jsonWriter.beginArray();
                Iterator it = ((Collection) obj).iterator();
                while (it.hasNext()) {
                    encode(it.next());
                }
                jsonWriter.endArray();
                return this;
            }
            if (obj instanceof Map) {
                jsonWriter.beginObject();
                // Entries go through encodeField, so ignoreNulls drops null map values too, and
                // member order follows the map's entrySet iteration.
                for (Map.Entry entry : (Set<Map.Entry>) ((Map) obj).entrySet()) {
                    Object key = entry.getKey();
                    // A key that is not a String fails the cast and is reported with its value and
                    // class.
                    try {
                        encodeField(entry.getValue(), (String) key);
                    } catch (ClassCastException e) {
                        throw new X4.b_2(String.format("Only String keys are currently supported in maps, got %s of type %s instead.", key, key.getClass()), e);
                    }
                }
                jsonWriter.endObject();
                return this;
            }
            // The object encoder is wrapped in beginObject/endObject here, so it only writes
            // members; a class present in both maps uses this one.
            X4.a_2 objectEncoder = (X4.d_2) this.objectEncoders.get(obj.getClass());
            if (objectEncoder != null) {
                jsonWriter.beginObject();
                objectEncoder.a(obj, this);
                jsonWriter.endObject();
                return this;
            }
            X4.a_2 valueEncoder = (X4.f_2) this.valueEncoders.get(obj.getClass());
            if (valueEncoder != null) {
                valueEncoder.a(obj, this);
                return this;
            }
            if (obj instanceof Enum) {
                // ProtoEnum constants are written as their getNumber() integer; any other enum as
                // its name(), so a constant RED becomes "RED".
                if (obj instanceof ProtoEnum) {
                    int number = ((ProtoEnum) obj).getNumber();
                    checkOpen();
                    jsonWriter.value(number);
                    return this;
                }
                String name = ((Enum) obj).name();
                checkOpen();
                jsonWriter.value(name);
                return this;
            }
            // Anything unmatched opens an object and is passed to fallbackEncoder with this
            // instance.
            jsonWriter.beginObject();
            this.fallbackEncoder.encode(obj, this);
            throw null;
        } catch (Throwable thrown) {
            // rethrowUnchecked throws the caught throwable as it is, so an IOException from the
            // writer reaches the caller although encode declares none.
            throw rethrowUnchecked(thrown);
        }
    }

    public final JsonValueEncoder encodeField(Object obj, String str) throws IOException {
        // With ignoreNulls false, ("title", null) writes "title":null; with it true the same call
        // writes nothing. A non-null value is written after its name in both modes.
        boolean z = this.ignoreNulls;
        JsonWriter jsonWriter = this.writer;
        if (!z) {
            checkOpen();
            jsonWriter.name(str);
            if (obj == null) {
                jsonWriter.nullValue();
                return this;
            }
            encode(obj);
            return this;
        }
        if (obj == null) {
            return this;
        }
        checkOpen();
        jsonWriter.name(str);
        encode(obj);
        return this;
    }

    public final void checkOpen() {
        // Write methods call this before using the writer; it throws IllegalStateException
        // whenever open is false.
        if (!this.open) {
            throw new IllegalStateException("Parent context used since this context was created. Cannot use this context anymore.");
        }
    }

    // Lets checked exceptions from the writer pass through without being declared.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
