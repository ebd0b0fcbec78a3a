package app.ui.handlers;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Toast;

import com.dortevia.webpagehtmlsource.StandaloneActivities.ReviewUs;

import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

/**
 * Loads events from the database and attaches their metadata rows.
 * Also acts as a failure listener that closes the rating screen.
 */
public final class EventLoader implements b7.b_2, u3.v_2.a_2 {

    /**
     * Its meaning depends on the entry point: for apply it is the store and an event batch, and
     * for d it is a ReviewUs activity and a view.
     */
    private final Object source;
    private final Object extra;

    public EventLoader(Object source, Object extra) {
        this.source = source;
        this.extra = extra;
    }

    @Override
    public final Object apply(Object input) {
        u3.v_2 store = (u3.v_2) source;
        n3.q eventBatch = (n3.q) extra;
        SQLiteDatabase db = (SQLiteDatabase) input;

        // Loads events of the batch's own priority first, up to the limit store.w.c().
        List<u3.i_2> eventList = store.p(db, eventBatch, store.w.c());
        k3.d_2[] eventPriorities = k3.d_2.values();

        // Fill any remaining slots with events of the other priorities.
        for (k3.d_2 eventPriority : eventPriorities) {
            // Tops up from each other priority in enum order until the limit is reached; for
            // example, a limit of 10 with 7 loaded leaves 3 slots.
            if (eventPriority != eventBatch.d()) {
                int remainingSlots = store.w.c() - eventList.size();
                if (remainingSlots <= 0) {
                    break;
                }
                eventList.addAll(store.p(db, eventBatch.e(eventPriority), remainingSlots));
            }
        }

        // Build the lookup of metadata columns for the loaded events.
        HashMap<Long, Set<u3.v_2.b_2>> metadata = new HashMap<>();
        // Builds an IN list of event ids, for example "event_id IN (4,9)". An empty list yields
        // "IN ()".
        StringBuilder selection = new StringBuilder("event_id IN (");
        for (int i = 0; i < eventList.size(); i++) {
            selection.append(eventList.get(i).b());
            if (i < eventList.size() - 1) {
                selection.append(',');
            }
        }
        selection.append(')');
        String[] metadataProjection = {"event_id", "name", "value"};
        Cursor cursor = db.query(
                "event_metadata",
                metadataProjection,
                selection.toString(),
                null,
                null,
                null,
                null
        );
        u3.v_2.r(cursor, new u3.m_2(metadata));

        // Inject the metadata into the corresponding events.
        ListIterator<u3.i_2> iterator = eventList.listIterator();
        // Events that have no metadata rows are left as they are.
        while (iterator.hasNext()) {
            u3.i_2 event = iterator.next();
            if (!metadata.containsKey(event.b())) {
                continue;
            }
            n3.m_2.a_2 builder = event.a().j();
            for (u3.v_2.b_2 metadataEntry : metadata.get(event.b())) {
                builder.b(metadataEntry.a, metadataEntry.b);
            }
            // The event is replaced with a rebuilt copy carrying its metadata, keeping the same id
            // and second field.
            u3.b_2 replacement = new u3.b_2(event.b(), event.c(), builder.c());
            iterator.set(replacement);
        }
        return eventList;
    }

    @Override
    public final void d(Exception e) {
        ReviewUs activity = (ReviewUs) source;
        View view = (View) extra;
        Toast.makeText(activity, "In-App Request Failed", Toast.LENGTH_SHORT).show();
        activity.close_rating_activity(view);
    }
}
