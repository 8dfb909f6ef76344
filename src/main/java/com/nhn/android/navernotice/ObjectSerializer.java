/*
 * Turns a Serializable object into a string of lowercase letters and back. serialize runs Java
 * object serialization into a byte array and hands it to encodeBytes. deserialize reverses this
 * with decodeBytes and an ObjectInputStream. Any exception inside either is rethrown as an
 * IOException carrying only the original message.
 */
package com.nhn.android.navernotice;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class ObjectSerializer {
    public ObjectSerializer() {
    }

    public static String serialize(Serializable obj) throws IOException {
        if (obj == null) {
            // A null object maps to the empty string, which deserialize maps back to null, so the
            // pair round-trips null.
            return "";
        } else {
            try {
                ByteArrayOutputStream serialObj = new ByteArrayOutputStream();
                ObjectOutputStream objStream = new ObjectOutputStream(serialObj);
                objStream.writeObject(obj);
                // Closing flushes the object stream, so the byte array holds the whole stream
                // before it is encoded.
                objStream.close();
                return encodeBytes(serialObj.toByteArray());
            } catch (Exception e) {
                throw new IOException("Serialization error: " + e.getMessage());
            }
        }
    }

    public static Object deserialize(String encodedObj) throws IOException {
        if (encodedObj != null && encodedObj.length() != 0) {
            try {
                byte[] objBytes = decodeBytes(encodedObj);
                ByteArrayInputStream bais = new ByteArrayInputStream(objBytes);
                ObjectInputStream ois = new ObjectInputStream(bais);
                return ois.readObject();
            } catch (Exception e) {
                throw new IOException("Deserialization error: " + e.getMessage());
            }
        } else {
            return null;
        }
    }

    // Each byte becomes two letters 'a'..'p', high nibble first.
    public static String encodeBytes(byte[] bytes) {
        StringBuffer strBuf = new StringBuffer();

        for(int i = 0; i < bytes.length; ++i) {
            // Masking with 15 after the shift keeps negative bytes in range: -1 gives 15 for both
            // nibbles and encodes as "pp".
            strBuf.append((char)('a' + (bytes[i] >> 4 & 15)));
            strBuf.append((char)('a' + (bytes[i] & 15)));
        }

        return strBuf.toString();
    }

    public static byte[] decodeBytes(String str) {
        byte[] bytes = new byte[str.length() / 2];

        for(int i = 0; i < str.length(); i += 2) {
            char c = str.charAt(i);
            // c - 97 is c - 'a', the nibble 0..15. For example "bc" decodes to (1 << 4) + 2 = 18,
            // and "pp" gives -16 + 15 = -1 after the byte casts.
            bytes[i / 2] = (byte)(c - 97 << 4);
            c = str.charAt(i + 1);
            bytes[i / 2] += (byte)(c - 97);
        }

        return bytes;
    }
}
