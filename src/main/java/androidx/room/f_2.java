/*
 * Holds two untyped slots, b and c, whose roles are set by the constructor used, and each method
 * casts them to the types its role expects. An instance can carry SQL text with positional
 * arguments, a config reader with a value derived from four hex entries, a heap graph with one
 * field value read as an int, long, object id, object or string, the two callbacks of an OkHttp
 * request, a pair of maps, or a database with an identity set. A method called on an instance
 * built for another role fails with a ClassCastException. i() calls c() and g() on the f_2 values
 * that HeapField.getValue() returns.
 */
package androidx.room;

import android.util.Log;

import callback.ErrorCallback;
import callback.ResponseCallback;
import config.ConfigReader;
import config.HexCodec;
import config.KeyDerivation;
import database.SqlQuery;
import keys.ThreeClassKey;
import androidx.collection.ArrayMap;
import statement.SqlProgram;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.nio.charset.Charset;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import shark.HeapField;
import shark.HeapGraph;
import shark.HeapObject;
import shark.HprofHeapGraph;
import shark.HprofRecord.HeapDumpRecord.ObjectRecord;
import shark.HprofRecord.HeapDumpRecord.ObjectRecord.PrimitiveArrayDumpRecord;
import shark.ValueHolder;

public final class f_2 implements SqlQuery, Callback {
    /**
     * First slot: config reader, SQL text, heap graph, error callback, HashMap, AtomicReference or
     * identity set, depending on the constructor.
     */
    public Object b;
    /**
     * Second slot: derived config value, bind arguments, ValueHolder, response callback, HashMap,
     * ArrayMap or RoomDatabase; null when the config constructor could not derive a value.
     */
    public Object c;

    public f_2(ConfigReader reader) {
        this.b = reader;
        // The reader stays in b whatever happens; c gets the derived value only when all four
        // entries are present and neither decoding nor derivation throws one of the three caught
        // exceptions.
        try {
            String keyProtectedString = reader.getString("/code/code1", null);
            String keyProtectedString2 = reader.getString("/code/code2", null);
            String keyProtectedString3 = reader.getString("/code/code3", null);
            String keyProtectedString4 = reader.getString("/code/code4", null);
            // A single missing entry returns early, leaving c at its default null without logging,
            // unlike the exception paths below.
            if (keyProtectedString == null || keyProtectedString2 == null || keyProtectedString3 == null || keyProtectedString4 == null) {
                return;
            }
            // Each entry is decoded from hex first, and the four byte arrays are passed in order
            // from code1 to code4.
            this.c = KeyDerivation.derive(10000, HexCodec.hexToBytes(keyProtectedString), HexCodec.hexToBytes(keyProtectedString2), HexCodec.hexToBytes(keyProtectedString3), HexCodec.hexToBytes(keyProtectedString4));
        } catch (NoSuchAlgorithmException e) {
            // All three catch blocks log the same message and clear c, so callers can tell only
            // that c is null, not which failure happened.
            Log.e("ExclamationMark", "Exception when reading the 'K&I' for 'Config'.");
            this.c = null;
        } catch (InvalidKeySpecException e) {
            Log.e("ExclamationMark", "Exception when reading the 'K&I' for 'Config'.");
            this.c = null;
        } catch (IllegalArgumentException e) {
            Log.e("ExclamationMark", "Exception when reading the 'K&I' for 'Config'.");
            this.c = null;
        }
    }

    @Override
    public final void bindTo(SqlProgram program) {
        // Reads c as the argument array; a null array binds nothing.
        Object[] args = (Object[]) this.c;
        if (args == null) {
            return;
        }
        for (int index = 0; index < args.length; index++) {
            Object obj = args[index];
            // Bind positions start at 1, so args[0] goes to position 1; for {"a", 5, null} this
            // binds a string at 1, the long 5 at 2 and null at 3.
            int position = index + 1;
            if (obj == null) {
                program.bindNull(position);
            } else if (obj instanceof byte[]) {
                program.bindBlob(position, (byte[]) obj);
            } else if (obj instanceof Float) {
                // Floats are widened to double; bindDouble takes the value before the position,
                // the reverse of the other bind calls.
                program.bindDouble(((Float) obj).floatValue(), position);
            } else if (obj instanceof Double) {
                program.bindDouble(((Double) obj).doubleValue(), position);
            } else if (obj instanceof Long) {
                program.bindLong(position, ((Long) obj).longValue());
            } else if (obj instanceof Integer) {
                // Integer, Short and Byte are widened to long, so every whole-number type ends in
                // bindLong.
                program.bindLong(position, ((Integer) obj).intValue());
            } else if (obj instanceof Short) {
                program.bindLong(position, ((Short) obj).shortValue());
            } else if (obj instanceof Byte) {
                program.bindLong(position, ((Byte) obj).byteValue());
            } else if (obj instanceof String) {
                program.bindString(position, (String) obj);
            } else if (obj instanceof Boolean) {
                // Booleans are stored as 1 or 0.
                program.bindLong(position, ((Boolean) obj).booleanValue() ? 1L : 0L);
            } else {
                // Any other type, such as a Character, throws here; arguments at earlier positions
                // have already been bound by then.
                throw new IllegalArgumentException("Cannot bind " + obj + " at index " + position + " Supported types: null, byte[], float, double, long, int, short, byte, string");
            }
        }
    }

    @Override
    public final String getSql() {
        // The cast fails unless b holds a String, as the two-object constructor can set it.
        return (String) this.b;
    }

    public final Integer c() {
        ValueHolder holder = (ValueHolder) this.c;
        // Returns null for any holder other than an int one, including a null c, since instanceof
        // is false for null.
        return holder instanceof ValueHolder.IntHolder ? Integer.valueOf(((ValueHolder.IntHolder) holder).getValue()) : null;
    }

    public final Long d() {
        ValueHolder holder = (ValueHolder) this.c;
        // Same pattern for long values; an IntHolder gives null here, not a widened long.
        return holder instanceof ValueHolder.LongHolder ? Long.valueOf(((ValueHolder.LongHolder) holder).getValue()) : null;
    }

    public final Long f() {
        ValueHolder holder = (ValueHolder) this.c;
        // Yields the object id only for a non-null reference, so a null reference and a primitive
        // holder both give null.
        return holder instanceof ValueHolder.ReferenceHolder && !((ValueHolder.ReferenceHolder) holder).isNull()
                ? Long.valueOf(((ValueHolder.ReferenceHolder) holder).getValue()) : null;
    }

    public final HeapObject g() {
        ValueHolder holder = (ValueHolder) this.c;
        if (holder instanceof ValueHolder.ReferenceHolder && !((ValueHolder.ReferenceHolder) holder).isNull()) {
            // Looks the id up in the graph held in b with findObjectById, whereas i() uses
            // findObjectByIdOrNull.
            return ((HeapGraph) this.b).findObjectById(((ValueHolder.ReferenceHolder) holder).getValue());
        }
        return null;
    }

    public final void h(Class firstClass, Class secondClass, Class thirdClass, List list) {
        // Locks on the ArrayMap itself, since ArrayMap does not synchronize; only the int
        // constructor with type 3 puts an ArrayMap in c, and any other instance fails this cast.
        // As with any map put, an equal key replaces the earlier list.
        synchronized ((ArrayMap) this.c) {
            ((ArrayMap) this.c).put(new ThreeClassKey(firstClass, secondClass, thirdClass), list);
        }
    }

    // Reads the referenced java.lang.String instance from the heap dump as text
    public final String i() {
        // Returns null unless c is a non-null reference whose object exists in the graph in b and
        // is a java.lang.String instance; the text is rebuilt from its count, offset and value
        // fields.
        ValueHolder holder = (ValueHolder) this.c;
        Integer offset = null;
        String result = null;
        if (holder instanceof ValueHolder.ReferenceHolder && !((ValueHolder.ReferenceHolder) holder).isNull()) {
            HeapObject heapObject = ((HeapGraph) this.b).findObjectByIdOrNull(((ValueHolder.ReferenceHolder) holder).getValue());
            if (heapObject != null) {
                HeapObject.HeapInstance instance;
                if (heapObject instanceof HeapObject.HeapInstance) {
                    instance = (HeapObject.HeapInstance) heapObject;
                } else {
                    instance = null;
                }
                if (instance != null && "java.lang.String".equals(instance.getInstanceClassName())) {
                    HeapField countField = instance.readField("java.lang.String", "count");
                    f_2 countValue;
                    Integer count;
                    // A String without a count field, or whose count is not an int value, leaves
                    // count null, and the text then comes from the whole char array or from the
                    // bytes.
                    if (countField != null && (countValue = countField.getValue()) != null) {
                        count = countValue.c();
                    } else {
                        count = null;
                    }
                    // A count of 0 returns "" at once without reading the value array; a null
                    // count carries on.
                    if (count == null || count.intValue() != 0) {
                        HeapField valueField = instance.readField("java.lang.String", "value");
                        // The value field's reference is resolved to the backing array object
                        // through g() on the nested f_2 value.
                        HeapObject valueObject = valueField.getValue().g();
                        ObjectRecord record = valueObject.readRecord();
                        if (record instanceof PrimitiveArrayDumpRecord.CharArrayDump) {
                            HeapField offsetField = instance.readField("java.lang.String", "offset");
                            if (offsetField != null) {
                                f_2 offsetValue = offsetField.getValue();
                                if (offsetValue != null) {
                                    offset = offsetValue.c();
                                }
                            }
                            char[] chars;
                            // Slicing needs both count and offset; the end is clamped to the array
                            // length, so offset 2 and count 5 over a 6-char array copy indexes 2
                            // to 5, four chars.
                            if (count != null && offset != null) {
                                char[] array = ((PrimitiveArrayDumpRecord.CharArrayDump) record).getArray();
                                int end;
                                if (count.intValue() + offset.intValue() > array.length) {
                                    end = array.length;
                                } else {
                                    end = offset.intValue() + count.intValue();
                                }
                                chars = Arrays.copyOfRange(array, offset.intValue(), end);
                            } else {
                                // Without count or offset the whole char array becomes the string.
                                chars = ((PrimitiveArrayDumpRecord.CharArrayDump) record).getArray();
                            }
                            result = new String(chars);
                        } else {
                            // A value that is neither a char nor a byte array throws, naming the
                            // field value and the instance id.
                            if (!(record instanceof PrimitiveArrayDumpRecord.ByteArrayDump)) {
                                HeapField field = instance.readField("java.lang.String", "value");
                                throw new UnsupportedOperationException("'value' field " + field.getValue()
                                        + " was expected to be either a char or byte array in string instance with id "
                                        + instance.getObjectId());
                            }
                            byte[] bytes = ((PrimitiveArrayDumpRecord.ByteArrayDump) record).getArray();
                            // Byte arrays are decoded as UTF-8, without using count or offset.
                            Charset charset = Charset.forName("UTF-8");
                            result = new String(bytes, charset);
                        }
                    } else {
                        result = "";
                    }
                }
            }
        }
        return result;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        // Timeouts report code 1 and every other I/O failure code 0; code 2 comes only from
        // onResponse, for a successful reply with no body.
        int code = e instanceof SocketTimeoutException ? 1 : 0;
        // A null exception message becomes "Unknown error", so the error callback never receives
        // null text.
        String message = e.getMessage() != null ? e.getMessage() : "Unknown error";
        ((ErrorCallback) this.b).invoke(code, String.valueOf(message));
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        // b is the error callback and c the success callback, the layout the two-object
        // constructor gives.
        Object errorCallback = this.b;
        if (response.isSuccessful()) {
            ResponseBody body = response.body();
            if (body != null) {
                ResponseCallback callback = (ResponseCallback) this.c;
                // string() reads the whole body into memory, and an IOException from it leaves
                // this method without calling either callback.
                String text = body.string();
                callback.invoke(text);
            } else {
                ((ErrorCallback) errorCallback).invoke(2, "response body is null");
            }
        } else {
            // The unread error body is closed so OkHttp can release the connection; the callback
            // then gets code 0 with the status, such as "HTTP error code: 404".
            ResponseBody errorBody = response.body();
            if (errorBody != null) {
                errorBody.close();
            }
            ((ErrorCallback) errorCallback).invoke(0, "HTTP error code: " + response.code());
        }
    }

    /**
     * Only type 3 gets an AtomicReference and a ArrayMap. Every other value, negatives included,
     * gets two HashMaps.
     */
    public f_2(int type) {
        if (type != 3) {
            this.b = new HashMap<>();
            this.c = new HashMap<>();
            return;
        }
        // This layout is the one h() needs, as it casts c to ArrayMap.
        this.b = new AtomicReference<>();
        this.c = new ArrayMap<>();
    }

    public f_2(RoomDatabase roomDatabase) {
        // An identity-based set compares entries with == rather than equals, so two equal but
        // distinct objects are both kept.
        this.b = Collections.newSetFromMap(new IdentityHashMap());
        this.c = roomDatabase;
    }

    public f_2(HprofHeapGraph graph, ValueHolder holder) {
        this.b = graph;
        this.c = holder;
    }

    /**
     * Stores the pair as given; getSql and bindTo expect a String and an Object[], onFailure and
     * onResponse an ErrorCallback and a ResponseCallback.
     */
    public f_2(Object first, Object second) {
        this.b = first;
        this.c = second;
    }

    // Returns the hex digits of a "[!...]" prefix, or "" when there is none
    public static String a(String str) {
        try {
            // The pattern is anchored at the start and compiled on each call: "[!1aF]text" gives
            // "1aF", "[!]text" gives "" like a string with no prefix, and "x[!12]" gives ""
            // because the prefix is not first. A null str throws NullPointerException from
            // matcher(), which is not caught.
            Matcher matcher = Pattern.compile("^\\[!([A-Fa-f0-9]*)]").matcher(str);
            return matcher.find() ? matcher.group(1) : "";
        } catch (IllegalStateException e) {
            Log.e("ExclamationMark", "getRawString exception");
            return "";
        } catch (IndexOutOfBoundsException e) {
            Log.e("ExclamationMark", "getRawString exception");
            return "";
        }
    }
}
