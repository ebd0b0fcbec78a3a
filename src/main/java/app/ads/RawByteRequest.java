/*
 * Request that sends an optional byte body and headers, then decodes the reply into a String.
 * parseResponse takes the charset from the Content-Type header and pairs the text with cache data
 * parsed from the response. deliverResponse logs the text through the DebugLogger, then completes
 * the ResponseCallback with it.
 */
package app.ads;

import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.Map;

import app.ads3.BaseRequest;
import app.ads3.CacheEntry;
import app.ads3.DebugLogger;
import app.ads3.HeaderParser;
import app.ads3.ParsedResponse;
import app.ads3.RawResponse;
import app.ads3.RequestErrorListener;

public final class RawByteRequest extends BaseRequest {

    public final byte[] body;
    public final Map headers;
    public final DebugLogger listener;
    /**
     * Guards the read of callback in deliverResponse.
     */
    public final Object lock;
    public final ResponseCallback callback;

    public RawByteRequest(int method, String url, ResponseCallback listener, RequestErrorListener errorListener, byte[] body, Map headers, DebugLogger requestLogger) {
        super(method, url, errorListener);
        this.lock = new Object();
        this.body = body;
        this.headers = headers;
        this.listener = requestLogger;
        this.callback = listener;
    }

    @Override
    public final ParsedResponse parseResponse(RawResponse response) {
        String dataString;
        try {
            byte[] data = response.data;
            Map respHeaders = response.headers;
            // Used when there is no header map, no Content-Type, or no charset parameter.
            String charset = "ISO-8859-1";
            if(respHeaders != null) {
                String[] fields;
                String contentTypeHeader = (String)respHeaders.get("Content-Type");
                if(contentTypeHeader != null) {
                    // Field 0 is the media type, so the loop starts at 1. For example, "text/html;
                    // charset=UTF-8" yields " charset=UTF-8", which is trimmed and split into
                    // charset and UTF-8. The name match is case-sensitive, and the first match
                    // wins.
                    fields = contentTypeHeader.split(";", 0);
                    for(int i = 1; i < fields.length; ++i) {
                        String[] parts = fields[i].trim().split("=", 0);
                        if(parts.length == 2 && parts[0].equals("charset")) {
                            charset = parts[1];
                            break;
                        }
                    }
                }
            }
            dataString = new String(data, charset);
        }
        catch(UnsupportedEncodingException e) {
            byte[] data = response.data;
            dataString = new String(data);
        }
        CacheEntry entry = HeaderParser.parseCacheHeaders(response);
        return new ParsedResponse(dataString, entry);
    }

    @Override
    public final void deliverResponse(Object obj) {
        String data = (String)obj;
        this.listener.logResponse(data);
        ResponseCallback callback = null;
        synchronized(this.lock) {
            callback = this.callback;
        }
        callback.complete(data);
    }

    @Override
    public final Map zzl() {
        // Missing headers give an empty map rather than null.
        return this.headers == null ? Collections.emptyMap() : this.headers;
    }

    @Override
    public final byte[] zzx() {
        return this.body == null ? null : this.body;
    }
}
