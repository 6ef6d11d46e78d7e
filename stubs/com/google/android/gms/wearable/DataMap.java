package com.google.android.gms.wearable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the Wearable data layer's DataMap (Google Play services is not available here): a
 * map of int and String entries that travels as bytes. toByteArray and fromByteArray make a real
 * round trip; bytes that are not a serialised DataMap throw IllegalArgumentException. A missing
 * int reads as 0, a missing String as null.
 */
public class DataMap {
    private static final int MAGIC = 0x44614d70;
    private static final byte INT = 1;
    private static final byte STRING = 2;
    private static final byte NULL = 0;

    /**
     * Holds only int and String values; the library's DataMap also holds longs, booleans, floats,
     * arrays, assets and nested DataMaps.
     */
    private final Map<String, Object> entries = new LinkedHashMap<>();

    public void putInt(String key, int value) {
        entries.put(key, value);
    }

    public void putString(String key, String value) {
        entries.put(key, value);
    }

    public int getInt(String key) {
        Object value = entries.get(key);
        return value instanceof Integer ? (Integer) value : 0;
    }

    public String getString(String key) {
        Object value = entries.get(key);
        return value instanceof String ? (String) value : null;
    }

    public byte[] toByteArray() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (DataOutputStream out = new DataOutputStream(bytes)) {
            out.writeInt(MAGIC);
            out.writeInt(entries.size());
            for (Map.Entry<String, Object> entry : entries.entrySet()) {
                out.writeUTF(entry.getKey());
                Object value = entry.getValue();
                if (value instanceof Integer) {
                    out.writeByte(INT);
                    out.writeInt((Integer) value);
                } else if (value instanceof String) {
                    out.writeByte(STRING);
                    out.writeUTF((String) value);
                } else {
                    out.writeByte(NULL);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    public static DataMap fromByteArray(byte[] bytes) {
        DataMap map = new DataMap();
        try (DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes))) {
            if (in.readInt() != MAGIC) {
                throw new IllegalArgumentException("Not a DataMap");
            }
            for (int count = in.readInt(); count > 0; count--) {
                String key = in.readUTF();
                byte type = in.readByte();
                if (type == INT) {
                    map.putInt(key, in.readInt());
                } else if (type == STRING) {
                    map.putString(key, in.readUTF());
                } else if (type == NULL) {
                    map.putString(key, null);
                } else {
                    throw new IllegalArgumentException("Unknown entry type " + type);
                }
            }
            if (in.available() > 0) {
                throw new IllegalArgumentException("Trailing bytes after the DataMap");
            }
        } catch (IOException e) {
            throw new IllegalArgumentException("Not a DataMap", e);
        }
        return map;
    }
}
