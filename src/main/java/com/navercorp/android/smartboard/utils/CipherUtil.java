/*
 * Encrypts and decrypts short strings and whole files with AES, using keys read from
 * ClientIDWrapper once when the class loads. The string methods use a 16-byte key derived from
 * cipherKey in CBC mode and exchange Base64 text, so decrypt inverts only what encrypt produced.
 * The file methods stream data through CipherOutputStream or CipherInputStream with a 32-byte key
 * derived from configBackupCipherKey and a fixed IV. Both file methods are static synchronized, so
 * only one file operation runs at a time. md5 returns a hex digest of a string.
 */
package com.navercorp.android.smartboard.utils;

import android.util.Base64;

import com.navercorp.android.smartboard.common.keystore.ClientIDWrapper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CipherUtil {

    /**
     * Both keys are read during class initialization and reused by every call.
     */
    private final static String cipherKey = ClientIDWrapper.getCipherPKValue();
    private final static String configBackupCipherKey = ClientIDWrapper.getConfigBackupCipherPKValue();

    //File 처리
    private static final int READ_BUFFER_SIZE = 8;
    /**
     * AES-256 key length in bytes. Key strings shorter than this are zero-padded up to it by
     * createKeySpec.
     */
    private static final int KEY_SIZE = 32;
    /**
     * AES block size, which CBC requires as the IV length.
     */
    private static final int IV_SIZE = 16;
    private static final String AES_ALGORITHM = "AES";
    /**
     * Padding for the file methods. With 16-byte AES blocks it pads the same way as the
     * PKCS5Padding used by the string methods.
     */
    private static final String AES256_CIPHER_TRANSFORMATION = "AES/CBC/PKCS7Padding";
    private static final String MD5 = "MD5";

    /**
     * Encrypts the UTF-8 bytes of msg and returns Base64 without line breaks. The key is the first
     * 16 UTF-8 bytes of cipherKey, zero-padded when shorter, which gives AES-128. The same bytes
     * also serve as the IV, so decrypt must derive them identically.
     */
    public static String encrypt(String msg) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

        byte[] keyBytes= new byte[16];
        byte[] kk = cipherKey.getBytes("UTF-8");
        int length = kk.length;

        // For example, a 20-byte key string is cut to 16 bytes, while a 10-byte one fills bytes 0
        // to 9 and leaves bytes 10 to 15 as zero.
        if(length > keyBytes.length)  length = keyBytes.length;

        System.arraycopy(kk, 0, keyBytes, 0, length);

        SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");
        cipher.init(Cipher.ENCRYPT_MODE, keySpec, new IvParameterSpec(keyBytes));
        byte[] encrypted = cipher.doFinal(msg.getBytes("UTF-8"));

        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }

    /**
     * Inverse of encrypt: it decodes the Base64 input, decrypts with the same key and IV
     * derivation, and returns UTF-8 text. A wrong key or altered input usually fails the padding
     * check and throws.
     */
    public static String decrypt(String msg) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

        byte[] keyBytes= new byte[16];
        byte[] kk = cipherKey.getBytes("UTF-8");
        int length = kk.length;

        if(length > keyBytes.length)  length = keyBytes.length;

        System.arraycopy(kk, 0, keyBytes, 0, length);

        SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");
        cipher.init(Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec(keyBytes));
        byte[] rstBytes = Base64.decode(msg, Base64.NO_WRAP);
        byte[] decrypted = cipher.doFinal(rstBytes);
        return new String(decrypted,"UTF-8");

    }

    /**
     * Builds the 32-byte file key by copying the UTF-8 bytes of key from the start. Bytes past 32
     * are dropped and unused positions stay zero, so a 40-byte key keeps bytes 0 to 31 and a
     * 5-byte key fills 0 to 4.
     */
    private static SecretKeySpec createKeySpec(String key) throws UnsupportedEncodingException {
        byte[] keyBytes= new byte[KEY_SIZE];
        Arrays.fill(keyBytes, (byte) 0x0);

        byte[] keys = key.getBytes("UTF-8");
        int length = keys.length < keyBytes.length ? keys.length : keyBytes.length;
        System.arraycopy(keys, 0, keyBytes, 0, length);

        return new SecretKeySpec(keyBytes, AES_ALGORITHM);
    }

    /**
     * Writes the AES-256-CBC encryption of inputFile to outputFile, replacing outputFile's
     * contents. A missing, null or empty input, or a null output, is rejected with
     * IllegalArgumentException before any stream is opened.
     */
    public static synchronized void encryptFile(File inputFile, File outputFile) throws GeneralSecurityException, IOException {
            if (inputFile == null || !inputFile.exists() || inputFile.length() == 0) {
                throw new IllegalArgumentException("Input file is null or does not exist");
            }
            if (outputFile == null) {
                throw new IllegalArgumentException("Output file is null");
            }

            FileInputStream inputStream = null;
            CipherOutputStream cipherOutputStream = null;
            try {
                SecretKeySpec keySpec = createKeySpec(configBackupCipherKey);

                byte[] ivBytes = new byte[IV_SIZE];

                //IV는 0으로 채움
                Arrays.fill(ivBytes, (byte) 0x0);
                IvParameterSpec ivSpec = new IvParameterSpec(ivBytes);

                inputStream = new FileInputStream(inputFile);
                FileOutputStream outputStream = new FileOutputStream(outputFile);
                Cipher cipher = Cipher.getInstance(AES256_CIPHER_TRANSFORMATION);
                cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);

                cipherOutputStream = new CipherOutputStream(outputStream, cipher);

                // Data is read 8 bytes at a time. CipherOutputStream accumulates partial 16-byte
                // blocks itself, so the chunk size does not change the output.
                byte[] buffer = new byte[READ_BUFFER_SIZE];
                int readBytes;
                while ((readBytes = inputStream.read(buffer)) != -1) {
                    cipherOutputStream.write(buffer, 0, readBytes);
                }
                cipherOutputStream.flush();
            } finally {
                if (cipherOutputStream != null) {
                    // Closing the cipher stream runs doFinal, which writes the final padded block;
                    // without this the file would be truncated. It also closes the wrapped
                    // FileOutputStream.
                    cipherOutputStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            }
    }

    /**
     * Reverses encryptFile with the same key and IV and writes the plaintext to outputFile. The
     * padding is stripped when the cipher stream reaches the end of the input. Both file streams
     * are opened before the try block.
     */
    public static synchronized void decryptFile(File inputFile, File outputFile) throws GeneralSecurityException, IOException {

        if (inputFile == null || !inputFile.exists() || inputFile.length() == 0) {
            throw new IllegalArgumentException("Input file is null or does not exist");
        }

        if (outputFile == null) {
            throw new IllegalArgumentException("Output file is null");
        }

        FileInputStream inputStream = new FileInputStream(inputFile);
        FileOutputStream outputStream = new FileOutputStream(outputFile);
        CipherInputStream cipherInputStream = null;

        try {

            SecretKeySpec keySpec = createKeySpec(configBackupCipherKey);

            byte[] ivBytes = new byte[IV_SIZE];

            //IV는 0으로 채움
            Arrays.fill(ivBytes, (byte) 0x0);
            IvParameterSpec ivSpec = new IvParameterSpec(ivBytes);

            Cipher cipher = Cipher.getInstance(AES256_CIPHER_TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);

            cipherInputStream = new CipherInputStream(inputStream, cipher);

            byte[] buffer = new byte[READ_BUFFER_SIZE];

            int readBytes;
            while ((readBytes = cipherInputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, readBytes);
            }

            outputStream.flush();
        } finally {
            // Closing the cipher stream also closes inputStream, and outputStream is closed
            // separately below.
            if (cipherInputStream != null) {
                cipherInputStream.close();
            }
            outputStream.close();
        }
    }

    /**
     * Hashes the string's bytes in the platform default charset, which is UTF-8 on Android, and
     * returns the 128-bit digest as lowercase hex.
     */
    public static String md5(String s) throws NoSuchAlgorithmException {
        MessageDigest m = MessageDigest.getInstance(MD5);
        byte[] bytes = s.getBytes();
        m.update(bytes, 0, bytes.length);
        // BigInteger drops leading zero bytes, and %032x pads the result back to 32 digits. For
        // example, a digest starting with 0x0a still yields 32 characters beginning "0a".
        return String.format("%032x", new BigInteger(1, m.digest()));
    }
}
