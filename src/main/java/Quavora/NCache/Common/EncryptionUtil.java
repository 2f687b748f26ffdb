/*
 * Encrypts and decrypts strings with AES under a fixed 128-bit key built into the class, so any
 * two processes loading this class produce and accept the same bytes. Text is UTF-8 encoded before
 * encryption and decoded after decryption. A null input passes through as null, and any cipher
 * failure becomes an IllegalArgumentException that names the direction.
 */
package Quavora.NCache.Common;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the credentials that clients send to the host, with a key both sides share.
 */
public class EncryptionUtil
{
    private static final SecretKeySpec KEY = new SecretKeySpec("BridgeHostCredKy".getBytes(StandardCharsets.UTF_8), "AES");

    public static byte[] Encrypt(String text)
    {
        return text == null ? null : Run(Cipher.ENCRYPT_MODE, text.getBytes(StandardCharsets.UTF_8));
    }

    public static String Decrypt(byte[] cypherText)
    {
        return cypherText == null ? null : new String(Run(Cipher.DECRYPT_MODE, cypherText), StandardCharsets.UTF_8);
    }

    private static byte[] Run(int mode, byte[] input)
    {
        try
        {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, KEY);
            return cipher.doFinal(input);
        }
        catch (GeneralSecurityException e)
        {
            // For example, decrypting bytes whose length is not a multiple of 16, or whose padding
            // is wrong, ends here.
            throw new IllegalArgumentException("Credentials can not be " + (mode == Cipher.ENCRYPT_MODE ? "encrypted" : "decrypted"), e);
        }
    }
}
