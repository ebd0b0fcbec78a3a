/*
 * Two-slot holder whose slots mean different things for each method: every method casts first and
 * second to the types it needs, so a payload must be used only by the method its construction
 * matches, or a ClassCastException follows. Constructors fill the slots for a JSON event target, a
 * Base64 buffer, flag-filtered event infos, or any pair with a caller-chosen kind. Only toString
 * reads kind. Other methods dispatch JSON events to a web view, build track candidates, bind event
 * handlers, open a length-prefixed stream, or merge a session status bundle into a session
 * registry.
 */
package app.ads3;

import android.content.Intent;
import android.os.Bundle;
import android.util.Base64OutputStream;
import android.util.SparseArray;

import androidx.lifecycle.g0_2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import app.events.EventHandler;
import app.events.HandlerBinder;
import app.status.StatusRules;
import app.util.ChunkState;
import app.util.PackServiceClient;
import app.util.PackState;
import app.util.SessionRegistry;
import app.util.SessionState;
import app.util.SessionStatusHandler;
import app.util.SliceState;

public class TaggedPayload implements StreamFactory, ListenerEvent, IterationCallback, CandidateFactory, HandlerBinder, SessionStatusHandler {
    /**
     * Only toString branches on this; value 2 turns it into a one-time read of the Base64 buffer.
     */
    public final int kind;
    public Object first;
    public Object second;

    public TaggedPayload(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    public TaggedPayload() {
        this.kind = 2;
        this.first = new ByteArrayOutputStream(4096);
        // Bytes written through second are encoded into the buffer held in first; the encoded text
        // is read out by toString.
        this.second = new Base64OutputStream((ByteArrayOutputStream) this.first, 10);
    }

    public TaggedPayload(String str, EventCallback callback) {
        this.kind = 1;
        this.first = str;
        this.second = callback;
    }

    /**
     * Copies only the entries whose keys are set in flagSet, e.g. flags {3, 7} over infos for 3, 7
     * and 9 keep 3 and 7; a set flag with no info throws NullPointerException.
     */
    public TaggedPayload(FlagSet flagSet, SparseArray sparseArray) {
        this.kind = 5;
        this.first = flagSet;
        SparseArray entries = new SparseArray(flagSet.size());
        for (int i = 0; i < flagSet.size(); i++) {
            int key = flagSet.keyAt(i);
            EventInfo info = (EventInfo) sparseArray.get(key);
            Objects.requireNonNull(info);
            entries.append(key, info);
        }
        this.second = entries;
    }

    @Override
    public final List createCandidates(int i, MediaGroup group, int[] iArr) {
        SelectionParams params = (SelectionParams) this.first;
        String str = (String) this.second;
        SortOrder order = RankOrderings.defaultOrder;
        ListBuilder builder = new ListBuilder();
        // A null group fails here even when iArr is empty.
        Objects.requireNonNull(group);
        int index = 0;
        // Runs once per track, so every iArr entry is read and the list holds one
        // candidate per track.
        while (index < iArr.length) {
            // Each candidate gets its position in the group and that position's iArr entry, e.g.
            // iArr {4, 0} gives candidates for index 0 with 4 and index 1 with 0.
            builder.add(new TrackCandidate(i, group, index, params, iArr[index], str));
            index++;
        }
        return builder.build();
    }

    @Override
    public final EventTarget bind(EventHandler handler) {
        ((EventTarget) this.first).addHandler((String) this.second, handler);
        return (EventTarget) this.first;
    }

    /**
     * Only valid on a payload built from a FlagSet; a key with no entry throws
     * NullPointerException.
     */
    public final EventInfo getEntry(int i) {
        EventInfo info = (EventInfo) ((SparseArray) this.second).get(i);
        Objects.requireNonNull(info);
        return info;
    }

    @Override
    public final void onIterationFinished(Object obj, FlagSet flagSet) {
        ((PlayerListener) obj).onEvents((PlayerHandle) this.second, new TaggedPayload(flagSet, ((PlayerCore) this.first).eventInfos));
    }

    public final boolean isFlagSet(int i) {
        return ((FlagSet) this.first).flags.get(i);
    }

    /**
     * The event carries the message plus the action stored in second; with no web view nothing is
     * sent, and JSON failures are logged, not thrown.
     */
    public final void dispatchError(String message) {
        try {
            JSONObject event = new JSONObject().put("message", message).put("action", (String) this.second);
            JsEventSink sink = (AdWebView) this.first;
            if (sink != null) {
                sink.dispatchEvent("onError", event);
            }
        } catch (JSONException e) {
            AdLog.logError("Error occurred while dispatching error event.", e);
        }
    }

    /**
     * Unlike dispatchError, there is no null check here: a null web view throws
     * NullPointerException.
     */
    public final void dispatchScreenInfo(int width, int height, int maxSizeWidth, int maxSizeHeight, float density, int rotation) {
        try {
            JSONObject event = new JSONObject().put("width", width).put("height", height).put("maxSizeWidth", maxSizeWidth).put("maxSizeHeight", maxSizeHeight).put("density", density).put("rotation", rotation);
            ((AdWebView) this.first).dispatchEvent("onScreenInfoChanged", event);
        } catch (JSONException e) {
            AdLog.logError("Error occurred while obtaining screen information.", e);
        }
    }

    /**
     * Sends the position and size as one onSizeChanged event; JSON failures are only logged.
     */
    public final void dispatchSizeChange(int x, int y, int width, int height) {
        try {
            ((AdWebView) this.first).dispatchEvent("onSizeChanged", new JSONObject().put("x", x).put("y", y).put("width", width).put("height", height));
        } catch (JSONException e) {
            AdLog.logError("Error occurred while dispatching size change.", e);
        }
    }

    public final void dispatchStateChange(String state) {
        try {
            ((AdWebView) this.first).dispatchEvent("onStateChanged", new JSONObject().put("state", state));
        } catch (JSONException e) {
            AdLog.logError("Error occurred while dispatching state change.", e);
        }
    }

    @Override
    public final String toString() {
        // The Base64 stream must be closed before the buffer is read so its last partial block is
        // flushed into the buffer; reading first would cut the text short.
        switch (this.kind) {
            case 2:
                try {
                    ((Base64OutputStream) this.second).close();
                } catch (IOException e) {
                    // A close failure is logged and the buffer is still read.
                    AdLog.logError("HashManager: Unable to convert to Base64.", e);
                }
                try {
                    ((ByteArrayOutputStream) this.first).close();
                    return ((ByteArrayOutputStream) this.first).toString();
                } catch (IOException e2) {
                    AdLog.logError("HashManager: Unable to convert to Base64.", e2);
                    return "";
                } finally {
                    // Both slots are cleared whatever happens, so the encoded text can be read
                    // only once.
                    this.first = null;
                    this.second = null;
                }
            default:
                return super.toString();
        }
    }

    @Override // app.util.SessionStatusHandler
    public final Object handleSessionStatus() {
        Boolean bool;
        SessionRegistry registry = (SessionRegistry) this.first;
        Bundle bundle = (Bundle) this.second;
        Objects.requireNonNull(registry);
        // getInt yields 0 when the key is absent, so a bundle without a session id also returns
        // FALSE.
        int i = bundle.getInt("session_id");
        if (i == 0) {
            bool = Boolean.FALSE;
        } else {
            if (registry.sessions.containsKey(Integer.valueOf(i))) {
                SessionState session = registry.getSession(i);
                // Per-pack keys are built with g0_2.l from a base name and the stored pack name,
                // so the bundle must use the same pack name.
                int i2 = bundle.getInt(g0_2.l("status", session.packState.name));
                PackState packState = session.packState;
                int i3 = packState.status;
                // On a stale update the stored status is kept, and the notification is chosen by
                // that stored status; statuses other than 4, 5 and 6 send nothing.
                if (StatusRules.isStale(i3, i2)) {
                    SessionRegistry.LOG.info("Found stale update for session %s with status %d.", Integer.valueOf(i), Integer.valueOf(i3));
                    PackState currentState = session.packState;
                    String str = currentState.name;
                    int i4 = currentState.status;
                    if (i4 == 4) {
                        ((PackServiceClient) registry.serviceProvider.get()).notifyPackUpdate(i, str);
                    } else if (i4 == 5) {
                        ((PackServiceClient) registry.serviceProvider.get()).notifySessionUpdate(i);
                    } else if (i4 == 6) {
                        ((PackServiceClient) registry.serviceProvider.get()).notifyPacksUpdate(Arrays.asList(str));
                    }
                } else {
                    // The new status is stored before checking finality, so a final status is
                    // recorded even as the session is removed.
                    packState.status = i2;
                    if (StatusRules.isFinal(i2)) {
                        // Session removal goes through the registry's executor, while the pack
                        // store entry is removed right here.
                        registry.execute(new RemoveSessionTask(registry, i));
                        registry.packStore.remove(session.packState.name);
                    } else {
                        // A chunk is marked ready only when the intent at its position is non-null
                        // and carries data; chunks are never set back to not ready, and a slice
                        // with no intent list is skipped.
                        for (SliceState slice : (List<SliceState>) packState.slices) {
                            List<Intent> parcelableArrayList = bundle.getParcelableArrayList(g0_2.r("chunk_intents", session.packState.name, slice.sliceId));
                            if (parcelableArrayList != null) {
                                for (int i5 = 0; i5 < parcelableArrayList.size(); i5++) {
                                    if (parcelableArrayList.get(i5) != null && parcelableArrayList.get(i5).getData() != null) {
                                        ((ChunkState) slice.chunks.get(i5)).ready = true;
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // Unknown session: the whole pack state is read from the bundle, and missing slice
                // or chunk lists count as empty.
                String packName = SessionRegistry.getPackName(bundle);
                long version = bundle.getLong(g0_2.l("pack_version", packName));
                String versionTag = bundle.getString(g0_2.l("pack_version_tag", packName), "");
                int status = bundle.getInt(g0_2.l("status", packName));
                long totalBytes = bundle.getLong(g0_2.l("total_bytes_to_download", packName));
                List<String> stringArrayList = bundle.getStringArrayList(g0_2.l("slice_ids", packName));
                ArrayList slices = new ArrayList();
                if (stringArrayList == null) {
                    stringArrayList = Collections.emptyList();
                }
                for (String sliceId : stringArrayList) {
                    List<Intent> chunkIntents = bundle.getParcelableArrayList(g0_2.r("chunk_intents", packName, sliceId));
                    ArrayList chunks = new ArrayList();
                    if (chunkIntents == null) {
                        chunkIntents = Collections.emptyList();
                    }
                    Iterator<Intent> iterator = chunkIntents.iterator();
                    while (iterator.hasNext()) {
                        // A new chunk starts ready whenever its intent is non-null, e.g. [intent,
                        // null] gives [ready, not ready]; unlike the update path above, data is
                        // not checked.
                        chunks.add(new ChunkState(iterator.next() != null));
                    }
                    String hash = bundle.getString(g0_2.r("uncompressed_hash_sha256", packName, sliceId));
                    long size = bundle.getLong(g0_2.r("uncompressed_size", packName, sliceId));
                    int patchFormat = bundle.getInt(g0_2.r("patch_format", packName, sliceId), 0);
                    // A nonzero patch format forces compression format 0 without reading it;
                    // otherwise compression is read and patch format is 0, so at most one of the
                    // two is nonzero.
                    slices.add(patchFormat != 0 ? new SliceState(sliceId, hash, size, chunks, 0, patchFormat) : new SliceState(sliceId, hash, size, chunks, bundle.getInt(g0_2.r("compression_format", packName, sliceId), 0), 0));
                }
                PackState newPackState = new PackState(packName, version, status, totalBytes, slices, versionTag);
                SessionState sessionState = new SessionState(i, bundle.getInt("app_version_code"), newPackState);
                // Later bundles with this id take the known-session branch above.
                registry.sessions.put(Integer.valueOf(i), sessionState);
            }
            bool = Boolean.TRUE;
        }
        return bool;
    }

    @Override // app.ads3.StreamFactory
    public final DataStream open() {
        StreamFactory factory = (StreamFactory) this.first;
        byte[] bArr = (byte[]) this.second;
        // The inner stream is opened before the wrapper, and every call reads the same byte array
        // through a new stream.
        DataStream inner = factory.open();
        return new SizedStream(new ByteArrayStream(bArr), bArr.length, inner);
    }

    @Override
    public final void invoke(Object obj) {
        // The argument is only cast, so any non-PlayerListener throws ClassCastException and
        // nothing else happens.
        PlayerListener listener = (PlayerListener) obj;
    }
}
