/*
 * Stores each AdResponse in the shared ResponseState, then passes it on to the next RendererStep
 * only if every renderer string of every entry contains FirstPartyRenderer; otherwise it completes
 * immediately with null.
 */
package app.ads3;

import java.util.List;

public final class FirstPartyRendererCheck
        implements AsyncStep {
    public final RendererStep next;
    public final ResponseState state;

    public FirstPartyRendererCheck(
            final ResponseState state,
            final RendererStep next
    ) {
        this.state = state;
        this.next = next;
    }

    @Override
    public final PendingResult apply(final Object object) {
        boolean hasFirstPartyRenderer = false;
        final AdResponse value = (AdResponse) object;
        // The response is recorded before the check, so it is stored even when it is rejected.
        state.response = value;
        // Only responses whose renderers are all first-party go on to the next step.
        for (final AdEntry type : (List<AdEntry>)
                value.body.entries
        ) {
            for (final String str : type.renderers) {
                if (!str.contains(
                        "FirstPartyRenderer")) {
                    return PendingResults.immediate(null);
                }
                hasFirstPartyRenderer = true;
            }
        }
        // An empty entry list, or entries with no renderers, leave the flag false, so such a
        // response also yields null instead of reaching next.
        if (hasFirstPartyRenderer) {
            return (PendingResult) next.apply(
                    PendingResults.immediate(value)
            );
        }
        return PendingResults.immediate(null);
    }
}
