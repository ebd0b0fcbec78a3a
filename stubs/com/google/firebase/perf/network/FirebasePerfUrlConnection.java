// Stand-in for Firebase Performance's URL connection wrapper, which is not served here: the
// connection is handed back unchanged, so requests run as plain HttpURLConnection calls.
package com.google.firebase.perf.network;

import java.io.IOException;

public class FirebasePerfUrlConnection {
    public static Object instrument(Object connection) throws IOException {
        return connection;
    }
}
