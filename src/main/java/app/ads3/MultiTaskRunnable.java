/*
 * Runs one of three jobs chosen by kind, reusing the four Object fields as differently typed
 * arguments for each job. Kind 0 sends a load event through an AnalyticsCollector. Kind 1 passes a
 * load event straight to a LoadListener. Any other kind, including the 2 fixed by the measurement
 * constructor, asks the measurement service client for a value.
 */
package app.ads3;

import android.util.Pair;

import java.util.concurrent.atomic.AtomicReference;

public final class MultiTaskRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object source;
    public final Object extra;
    public final Object owner;

    /**
     * Fixes kind at 2, so run takes the default branch, reading the two strings from owner and
     * extra.
     */
    public MultiTaskRunnable(e5.MeasurementComponent measurement, AtomicReference atomicReference, String str, String str2) {
        this.kind = 2;
        this.target = measurement;
        this.source = atomicReference;
        this.owner = str;
        this.extra = str2;
    }

    /**
     * Kind is chosen by the caller: 0 expects obj to be a MediaEventRelay and obj2 a Pair, while 1
     * expects a ListenerEntry and a LoadListener.
     */
    public MultiTaskRunnable(Object obj, Object obj2, LoadEventInfo loadInfo, MediaInfo mediaInfo, int i) {
        this.kind = i;
        this.source = obj;
        this.owner = obj2;
        this.extra = loadInfo;
        this.target = mediaInfo;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                MediaEventRelay relay = (MediaEventRelay) this.source;
                Pair pair = (Pair) this.owner;
                LoadEventInfo loadInfo = (LoadEventInfo) this.extra;
                MediaInfo mediaInfo = (MediaInfo) this.target;
                AnalyticsSink analytics = relay.dispatcher.analytics;
                // The pair supplies an Integer index and a PeriodId, which select the EventTime
                // for the event sent under code 1002.
                int intValue = (Integer) pair.first;
                PeriodId second = (PeriodId) pair.second;
                AnalyticsCollector collector = (AnalyticsCollector) analytics;
                EventTime eventTime = collector.eventTimeFor(intValue, second);
                collector.sendEvent(eventTime, 1002, new LoadEventCall(eventTime, loadInfo, mediaInfo, 3));
                return;
            }
            case 1: {
                ListenerEntry entry = (ListenerEntry) this.source;
                LoadListener listener = (LoadListener) this.owner;
                LoadEventInfo loadInfo = (LoadEventInfo) this.extra;
                MediaInfo mediaInfo = (MediaInfo) this.target;
                // The entry's index is passed along with the load info and media info, with no
                // analytics step in between.
                listener.onLoadEvent(entry.index, loadInfo, mediaInfo);
                return;
            }
            default: {
                e5.ServiceClient client = ((e5.MeasurementComponent) this.target).host.getServiceClient();
                AtomicReference atomicReference = (AtomicReference) this.source;
                String str = (String) this.owner;
                String str2 = (String) this.extra;
                // Both checks run before the client info is read and a ValueRequestTask carrying
                // the reference and both strings is queued.
                client.checkOnWorkerThread();
                client.checkInitialized();
                e5.ClientInfo info = client.getClientInfo(false);
                client.runTask(new e5.ValueRequestTask(client, atomicReference, str, str2, info));
                return;
            }
        }
    }
}
