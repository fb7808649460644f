/*
 * Encodes a byte array as Base64 text using the standard 64-character alphabet and '=' padding,
 * turning every 3 input bytes into 4 characters; a static block also builds a reverse lookup table
 * from the alphabet.
 */
package com.elnotor.formbay;

public abstract class Base642
{
    private static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();
    private static final int[] DECODE_TABLE = new int[128];

    public static String encode(byte[] data)
    {
        int len = data.length;
        // The output length rounds up to whole 4-character groups, so 4 input bytes give
        // ((4+2)/3)*4 = 8 characters.
        char[] out = new char[((len + 2) / 3) * 4];
        int index = 0;
        for (int i = 0; i < len; i += 3)
        {
            int val = (data[i] & 0xff) << 16;
            if (i + 1 < len)
            {
                val |= (data[i + 1] & 0xff) << 8;
            }

            if (i + 2 < len)
            {
                val |= data[i + 2] & 0xff;
            }

            out[index++] = ALPHABET[(val >> 18) & 63];
            out[index++] = ALPHABET[(val >> 12) & 63];
            out[index++] = ALPHABET[(val >> 6) & 63];
            out[index++] = ALPHABET[val & 63];
        }

        // Padding: one missing byte gives one '=', two missing bytes give two
        switch (len % 3)
        {
            // Case 1 has no break, so it falls into case 2 and both '=' are written, each one
            // stepping index back from the end.
            case 1:
                out[--index] = '=';
            case 2:
                out[--index] = '=';
        }
        return new String(out);
    }

    /**
     * Maps each alphabet character's code to its 6-bit index; every other slot stays 0.
     */
    static
    {
        for(int i = 0;i<ALPHABET.length;i++)
        {
            DECODE_TABLE[ALPHABET[i]] = i;
        }
    }

}
