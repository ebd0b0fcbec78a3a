/*
 * Records one signal: its name, id, JSON payload and enabled flag, plus the content type read from
 * ContentInfo when constructed.
 */
package app.ads3;

import org.json.JSONObject;

public final class SignalInfo {
    public final boolean enabled;
    public final JSONObject json;
    public final String name;
    public final String id;
    public final String contentType;

    public SignalInfo(String name, ContentInfo info, String id, JSONObject json, boolean enabled) {
        // Only the content type is kept from info; later reassignment of that field on info is not
        // seen here.
        this.contentType = info.contentType;
        this.json = json;
        this.name = name;
        this.id = id;
        this.enabled = enabled;
    }
}
