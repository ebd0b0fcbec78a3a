package app.ads3;

import java.util.Comparator;
import java.util.Objects;

/**
 * Orders ranked tracks by comparing primary ranks with the primary ordering, then secondary ranks,
 * then primary ranks again in the order chosen from the left track's flags.
 */
public final class SortKeyComparator implements Comparator {
    public static final SortKeyComparator INSTANCE = new SortKeyComparator();

    @Override
    public final int compare(Object obj, Object obj2) {
        RankedTrack left = (RankedTrack) obj;
        RankedTrack right = (RankedTrack) obj2;
        // Default order only when both flags hold, reversed otherwise
        SortOrder order = (left.isWithinLimits && left.isSupported) ? RankOrderings.defaultOrder : RankOrderings.defaultOrder.reverse();
        CompareChain chain = CompareChains.start;
        // Throws NullPointerException if the left track has no source, even though the value is
        // not used in the comparison.
        Objects.requireNonNull(left.source);
        // Each later step is consulted only on a tie, so the secondary rank decides only between
        // tracks whose primary ranks are equal under primaryOrder.
        return chain.compare(left.primaryRank, right.primaryRank, RankOrderings.primaryOrder).compare(left.secondaryRank, right.secondaryRank, order).compare(left.primaryRank, right.primaryRank, order).result();
    }
}
