/*
 * Iterates a LazyList by replaying its cached elements first and then pulling from its source,
 * appending each pulled element to the shared cache so other iterators over the same list can
 * replay it.
 */
package app.ads3;

import java.util.Iterator;
import java.util.List;

public final class CachingIterator implements Iterator {
    public final LazyList target;
    public int index;

    public CachingIterator(LazyList list) {
        this.target = list;
    }

    @Override
    public final boolean hasNext() {
        return this.index < this.target.cached.size() || this.target.source.hasNext();
    }

    @Override
    public final Object next() {
        if (this.index < this.target.cached.size()) {
            List list = this.target.cached;
            int i = this.index;
            this.index = i + 1;
            return list.get(i);
        }
        // Past the end of the cache, one source element is appended and the recursive call returns
        // it through the cached branch, advancing the index.
        LazyList lazyList = this.target;
        lazyList.cached.add(lazyList.source.next());
        return next();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
