/*
 * Merges a stored JSON object into the content_info object of each JSON passed to update, copying
 * every top-level key across and logging rather than throwing on a JSON error.
 */
package app.ads3;

import com.google.android.gms.ads.internal.util.zzbu;
import com.google.android.gms.ads.internal.util.zze;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class AppIndexJsonWriter implements JsonUpdater
{
    public final JSONObject appIndexJson;

    public AppIndexJsonWriter(JSONObject appIndexJSON)
    {
        this.appIndexJson = appIndexJSON;
    }

    @Override
    public final void update(Object o)
    {
        // An argument that is not a JSONObject throws ClassCastException here, outside the catch.
        JSONObject obj = (JSONObject) o;
        try
        {
            JSONObject contentInfo = zzbu.zzf(obj, "content_info");
            JSONObject appIndex = this.appIndexJson;
            Iterator<String> it = appIndex.keys();
            while (it.hasNext())
            {
                String key = it.next();
                // JSONObject.put replaces an existing key, so appIndexJson values win over
                // content_info; after a JSONException, keys already copied stay.
                contentInfo.put(key, appIndex.get(key));
            }
        }
        catch (JSONException e)
        {
            zze.zza("Failed putting app indexing json.");
        }
    }
}
