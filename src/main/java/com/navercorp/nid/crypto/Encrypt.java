package com.navercorp.nid.crypto;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;

/**
 * Encrypts a password for the sign-in server with its RSA public key (modulus and exponent in
 * hex). The plain text is the session key, the id and the password, each preceded by one
 * character giving its length; the result is the cipher text in hex.
 */
public class Encrypt {

    public enum ENCRYPT_ERROR_TABLE {
        ENCRYPT_SUCCESS,
        ENCRYPT_INVALID_KEY,
        ENCRYPT_FAIL
    }

    public static final class Result {
        private final ENCRYPT_ERROR_TABLE status;
        private final String encryptedPassword;

        Result(ENCRYPT_ERROR_TABLE status, String encryptedPassword) {
            this.status = status;
            this.encryptedPassword = encryptedPassword;
        }

        public ENCRYPT_ERROR_TABLE getStatus() {
            return status;
        }

        public String getEncryptedPassword() {
            return encryptedPassword;
        }
    }

    public Result encryptPassword(String sessionKey, String id, String password, String modulusHex, String exponentHex) {
        if (modulusHex == null || modulusHex.isEmpty() || exponentHex == null || exponentHex.isEmpty()) {
            return new Result(ENCRYPT_ERROR_TABLE.ENCRYPT_INVALID_KEY, "");
        }
        try {
            String plain = lengthPrefixed(sessionKey) + lengthPrefixed(id) + lengthPrefixed(password);
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
                    new RSAPublicKeySpec(new BigInteger(modulusHex, 16), new BigInteger(exponentHex, 16)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] encrypted = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : encrypted) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return new Result(ENCRYPT_ERROR_TABLE.ENCRYPT_SUCCESS, hex.toString());
        } catch (Exception e) {
            return new Result(ENCRYPT_ERROR_TABLE.ENCRYPT_FAIL, "");
        }
    }

    private static String lengthPrefixed(String value) {
        String text = value == null ? "" : value;
        return (char) text.length() + text;
    }
}
