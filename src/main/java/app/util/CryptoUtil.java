/*
 * Encrypts and decrypts files with AES-CBC under a 32-byte key derived from the config-backup key.
 * It also decrypts Base64 strings under a 16-byte key taken from the other provided key, and
 * computes hex MD5 digests. encryptFile and decryptFile use the same key derivation,
 * transformation and fixed IV, so a file written by one is read back by the other. Both file
 * methods are synchronized on the class, so only one file operation runs at a time.
 */
package app.util;

import android.util.Base64;

import com.naver.android.keybox.Keybox;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtil {
    /**
     * Both keys are read from Keybox once, when the class is loaded.
     */
    private static final String cipherKey   = Keybox.getCipherPK();
    private static final String configBackupCipherKey  = Keybox.getConfigBackupCipherPK();

    synchronized public static void decryptFile(final File input, final File output) throws GeneralSecurityException, IOException {
        // A missing or zero-length input is rejected with IllegalArgumentException before any
        // stream is opened.
        if ((input == null) || !input.exists() || (input.length() == 0)) {
            throw new IllegalArgumentException("Input file is null or does not exist");
        }
        if (output == null) {
            throw new IllegalArgumentException("Output file is null");
        }

        FileInputStream   fis = null;
        FileOutputStream  fos = null;
        CipherInputStream cis = null;

        try {
            fis = new FileInputStream(input);
            fos = new FileOutputStream(output);

            SecretKeySpec key = deriveKeySpec(configBackupCipherKey);

            byte[] iv = new byte[16];
            Arrays.fill(iv, (byte) 0x00);
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);

            // Must match the transformation in encryptFile, and CBC needs the 16-byte IV built
            // above.
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            cipher.init(Cipher.DECRYPT_MODE, key, ivParameterSpec);

            cis = new CipherInputStream(fis, cipher);

            byte[] d = new byte[8];

            // Reads 8 bytes at a time; the cipher stream removes the padding when it reaches the
            // end of the input.
            for (int b; (b = cis.read(d)) != -1; ) { fos.write(d, 0, b); }
            fos.flush();
        } finally {
            // Closing the cipher stream also closes the file input stream beneath it, and closing
            // an already closed file stream has no effect.
            if (cis != null) { cis.close(); }
            if (fos != null) { fos.close(); }
            if (fis != null) { fis.close(); }
        }
    }

    public static String decryptString(String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

        // The first 16 UTF-8 bytes of the key serve as both the AES-128 key and the IV; a shorter
        // key leaves the remaining bytes at zero.
        byte[] keyBytes = new byte[16];
        byte[] textBytes = cipherKey.getBytes("UTF-8");

        int len = textBytes.length;
        int max = keyBytes.length;
        System.arraycopy(textBytes, 0, keyBytes, 0, len<=max?len:max);
        IvParameterSpec ivSpec = new IvParameterSpec(keyBytes);

        SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "AES");

        cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivSpec);
        // Input must be Base64 without line breaks; a wrong key or bad padding makes doFinal
        // throw.
        byte[] results = cipher.doFinal(Base64.decode(text, Base64.NO_WRAP));

        return new String(results, "UTF-8");
    }

    synchronized public static void encryptFile(final File input, final File output) throws GeneralSecurityException, IOException {
        if ((input == null) || !input.exists() || (input.length() == 0)) {
            throw new IllegalArgumentException("Input file is null or does not exist");
        }
        if (output == null) {
            throw new IllegalArgumentException("Output file is null");
        }

        FileInputStream   fis = null;
        FileOutputStream  fos = null;
        CipherOutputStream cos = null;

        try {
            SecretKeySpec key = deriveKeySpec(configBackupCipherKey);

            byte[] iv = new byte[16];
            Arrays.fill(iv, (byte) 0x00);
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);

            fis = new FileInputStream(input);
            fos = new FileOutputStream(output);

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key, ivParameterSpec);

            // Closing this stream in the finally block writes the final padded block and also
            // closes fos.
            cos = new CipherOutputStream(fos, cipher);

            byte[] d = new byte[8];
            for (int b = -1; (b = fis.read(d)) != -1; ) { cos.write(d, 0, b); }
            cos.flush();
        } finally {
            if (cos != null) { cos.close(); }
            if (fis != null) { fis.close(); }
        }
    }

    private static SecretKeySpec deriveKeySpec(String key) throws UnsupportedEncodingException {
        // Key text is UTF-8 encoded, then truncated to 32 bytes or padded with zero bytes, so it
        // always gives a 256-bit AES key.
        byte[] keyBytes = new byte[32];
        Arrays.fill(keyBytes, (byte) 0x00);

        byte[] textBytes = key.getBytes("UTF-8");

        int len = textBytes.length;
        int max = keyBytes.length;
        System.arraycopy(textBytes, 0, keyBytes, 0, len<=max?len:max);

        return new SecretKeySpec(keyBytes, "AES");
    }

    public static String md5(String s) throws NoSuchAlgorithmException {
        MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
        // getBytes() uses the platform default charset, so that charset decides the bytes hashed
        // for any non-ASCII input.
        digest.update(s.getBytes());
        byte messageDigest[] = digest.digest();

        StringBuilder MD5Hash = new StringBuilder();
        for (byte aMessageDigest : messageDigest) {
            // Masking with 0xFF turns negative bytes positive, and the loop pads each byte to two
            // digits: 0x0A gives "a", padded to "0a", and -1 gives "ff". The 16 digest bytes make
            // a 32-character lowercase string.
            String h = Integer.toHexString(0xFF & aMessageDigest);
            while (h.length() < 2)
                h = "0" + h;
            MD5Hash.append(h);
        }

        return MD5Hash.toString();
    }
}
