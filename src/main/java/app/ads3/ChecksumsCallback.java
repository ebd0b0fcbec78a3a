/*
 * Receives the checksums that PackageManager reports for a package, picks the whole-file SHA-256
 * entry, turns its bytes into a hex string and hands that string to the SettableResult given at
 * construction. Each path through onChecksumsReady ends with a set call.
 */
package app.ads3;

import android.content.pm.ApkChecksum;
import android.content.pm.Checksum;
import android.content.pm.PackageManager;

import java.util.List;

/**
 * Passes the hex form of the first checksum of type 8 (whole-file SHA-256) to the result,
 * or null when there is none or reading fails.
 */
public final class ChecksumsCallback implements PackageManager.OnChecksumsReadyListener {
    public final SettableResult callback;

    public ChecksumsCallback(SettableResult result) {
        this.callback = result;
    }

    @Override
    public final void onChecksumsReady(List list) {
        SettableResult result = this.callback;
        // A null list is answered at once with null rather than falling through to the catch
        // below.
        if (list == null) {
            result.set(null);
            return;
        }
        try {
            int size = list.size();
            int j = 0;
            for (int i = 0; i < size; i++) {
                ApkChecksum apkChecksum = (ApkChecksum) list.get(i);
                if (apkChecksum.getType() == Checksum.TYPE_WHOLE_SHA256) {
                    byte[] value = apkChecksum.getValue();
                    int length = value.length;
                    char[] hex = new char[length + length];
                    for (; j < value.length; j++) {
                        // Masking turns a signed byte into 0..255, so a byte of -1 gives 255
                        // instead of a negative array index.
                        int unsigned = value[j] & 0xff;
                        char[] hexDigits = HexDigits.DIGITS;
                        char high = hexDigits[unsigned >>> 4];
                        // Byte j fills chars 2j and 2j+1, high nibble first; for example, byte
                        // 0x3C yields DIGITS[3] followed by DIGITS[12].
                        int pos = j + j;
                        hex[pos] = high;
                        hex[pos + 1] = hexDigits[unsigned & 0xf];
                    }
                    result.set(new String(hex));
                    return;
                }
            }
            result.set(null);
        } catch (Throwable th) {
            result.set(null);
        }
    }
}
