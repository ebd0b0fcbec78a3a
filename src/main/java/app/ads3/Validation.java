/*
 * Argument checks that throw with a message naming the bad input.
 */
package app.ads3;

import androidx.recyclerview.widget.b_2;

public final class Validation {
    /**
     * Zero passes; the value is returned so the check can be used inline.
     */
    public static int checkNonNegative(int i, String str) {
        if (i >= 0) {
            return i;
        }
        throw new IllegalArgumentException(str + " cannot be negative but was: " + i);
    }

    public static void checkEntry(Object obj, Object obj2) {
        // The key is checked first, so when both are null the message reports a null key, e.g. key
        // null with value 5 gives "null key in entry: null=5".
        if (obj == null) {
            throw new NullPointerException("null key in entry: null=".concat(String.valueOf(obj2)));
        }
        if (obj2 == null) {
            throw new NullPointerException(b_2.c("null value in entry: ", obj.toString(), "=null"));
        }
    }
}
