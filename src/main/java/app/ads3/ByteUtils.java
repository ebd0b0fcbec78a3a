/*
 * Static helpers for pixel to dp conversion by display density, a null-or-empty string test, and
 * hex string to byte array decoding.
 */
package app.ads3;

import android.util.DisplayMetrics;

public final class ByteUtils
{
    public static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    public static long pxToDp(double px, DisplayMetrics displayMetrics)
    {
        float density = displayMetrics.density;
        double dp = px;
        Double.isNaN(dp);
        double densityDouble = density;
        Double.isNaN(densityDouble);
        // Divides pixels by density and rounds half up, e.g. 301 px at density 2.0 gives 150.5,
        // returned as 151.
        return Math.round(dp / densityDouble);
    }

    public static boolean isNullOrEmpty(String str)
    {
        return str == null || str.isEmpty();
    }

    public static byte[] hexToBytes(String str)
    {
        int length = str.length();
        if (length % 2 != 0)
        {
            throw new IllegalArgumentException("String must be of even-length");
        }
        // Each output byte comes from two characters, high nibble first: "1f" gives (1 << 4) + 15
        // = 31, and an empty string gives an empty array.
        byte[] bytes = new byte[length / 2];
        for (int i = 0; i < length; i += 2)
        {
            bytes[i / 2] = (byte) (
                    (Character.digit(str.charAt(i), 16) << 4) +
                            (Character.digit(str.charAt(i + 1), 16))
            );

        }
        return bytes;
    }
}
