/*
 * Base provider that holds its map behind a read-only view.
 */
package app.ads3;

import java.util.Collections;
import java.util.Map;

public abstract class ImmutableMapSupplier implements Provider {
    public final Map map;

    public ImmutableMapSupplier(Map aMap) {
        // The view still reflects later changes made through aMap; a null aMap throws
        // NullPointerException.
        this.map = Collections.unmodifiableMap(aMap);
    }
}
