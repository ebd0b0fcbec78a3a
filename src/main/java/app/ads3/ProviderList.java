/*
 * Merges single-value providers and collection providers into one set each time get is called,
 * sizing a HashSet from the counts and returning an unmodifiable view of it.
 */
package app.ads3;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public final class ProviderList implements ValueSource {
    public static final int EMPTY_SIZE;
    public final List individualProviders;
    public final List collectionProviders;

    static {
        EMPTY_SIZE = 0;
        ConstantSupplier.of(Collections.emptySet());
    }

    /**
     * Both lists are stored as given, not copied, so changes made to them after construction
     * affect later get calls.
     */
    public ProviderList(List individualProviders, List collectionProviders) {
        this.individualProviders = individualProviders;
        this.collectionProviders = collectionProviders;
    }

    public static androidx.appcompat.widget.m_2 builder(int individualCount, int collectionCount) {
        return new androidx.appcompat.widget.m_2(individualCount, collectionCount);
    }

    // Each individual provider adds one element; each collection provider adds all of its elements.
    @Override
    public final Set get() {
        // size starts at the single-provider count and grows by each collection's size. For
        // example, two single providers plus collections of 3 and 4 elements give 9. Duplicates
        // can make the set smaller than this capacity hint.
        int size = this.individualProviders.size();
        ArrayList collections = new ArrayList<>(this.collectionProviders.size());
        int collectionCount = this.collectionProviders.size();
        int i = 0;
        for (int j = 0; j < collectionCount; j++) {
            // Each collection provider's get runs once per call and its result is kept, so the
            // sizing pass and the adding pass see the same collection.
            Collection collection = (Collection) ((ValueSupplier) this.collectionProviders.get(j)).get();
            size += collection.size();
            collections.add(collection);
        }
        HashSet hashSet = new HashSet<>(CapacityMath.forSize(size));
        int individualCount = this.individualProviders.size();
        for (int j = 0; j < individualCount; j++) {
            Object element = ((ValueSupplier) this.individualProviders.get(j)).get();
            // A null element from either kind of provider throws NullPointerException, and no set
            // is returned.
            Objects.requireNonNull(element);
            // Duplicate elements collapse into one entry.
            hashSet.add(element);
        }
        int gatheredCount = collections.size();
        for (; i < gatheredCount; i++) {
            for (Object element : (Collection) collections.get(i)) {
                Objects.requireNonNull(element);
                hashSet.add(element);
            }
        }
        // Returns a read-only view of a set built for this call, so callers cannot add to it.
        return Collections.unmodifiableSet(hashSet);
    }
}
