/*
 * Produces MD5 digests as hexadecimal text, either of a file's contents or of a string's bytes,
 * with toHexString turning the file digest into text.
 */
package com.evmero.zaltevia.util;

import android.util.Log;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5
{
    private static final char[] HEX_DIGITS =
    {
        '0', '1', '2', '3', '4', '5',
        '6', '7', '8', '9', 'A', 'B',
        'C', 'D', 'E', 'F'
    };

    /**
     * Logs the uppercase digest of /init.rc under the tag md5.
     */
    public static void main(String[] args)
    {
        Log.i("md5", md5sum("/init.rc"));
    }

    /**
     * Feeds the file to the digest in 1024-byte reads and returns 32 uppercase hex characters; any
     * failure, such as a missing file, returns null.
     */
    public static String md5sum(String filename)
    {
        byte[] data;
        InputStream fis;
        data = new byte[1024];
        try
        {
            int read=0;
            fis = new FileInputStream(filename);
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            while((read = fis.read(data)) > 0)
            {
                md5.update(data, 0, read);
            }
            fis.close();
            return toHexString(md5.digest());
        }
        catch (Exception e)
        {
            return null;
        }
    }

    /**
     * Hashes the string's bytes in the platform default charset and returns lowercase hex, so its
     * case differs from md5sum's; an unavailable algorithm gives an empty string.
     */
    public static String stringToMD5(String string)
    {
        byte[] hash;

        try
        {
            hash = MessageDigest.getInstance("md5").digest(string.getBytes());
        }
        catch (NoSuchAlgorithmException e)
        {
            e.printStackTrace();
            return "";
        }

        StringBuilder hex = new StringBuilder(hash.length * 2);
        for(byte b: hash)
        {
            // Pads bytes below 0x10 with a leading zero, so 0x0A becomes 0a and each byte stays
            // two characters.
            if ((b & 0xFF) < 0x10)
            {
                hex.append("0");
            }
            hex.append(Integer.toHexString(b & 0xFF));
        }

        return hex.toString();
    }

    public static String toHexString(byte[] b)
    {
        StringBuilder sb = new StringBuilder(b.length * 2);
        for(int i=0; i<b.length; i++)
        {
            // The high nibble comes first, so byte 0x3C writes 3 then C.
            sb.append(HEX_DIGITS[(b[i] & 0xF0) >>> 4]);
            sb.append(HEX_DIGITS[b[i] & 0x0F]);
        }
        return sb.toString();
    }
}
