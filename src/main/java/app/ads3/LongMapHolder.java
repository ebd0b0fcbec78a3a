/*
 * Holds five optional Long values keyed 0 to 4. The constructor fills them from the map that
 * MapBase.parse returns for the string and leaves all five null when that map is null. map()
 * writes them back under the same keys, nulls included.
 */
package app.ads3;

import java.util.HashMap;

/** Long map holder. */
public final class LongMapHolder extends MapBase {
  public Long firstValue;
  public Long secondValue;
  public Long thirdValue;
  public Long fourthValue;
  public Long fifthValue;

  public LongMapHolder(String value) {
    HashMap map = MapBase.parse(value);
    if (map != null) {
      firstValue = (Long) map.get(0);
      secondValue = (Long) map.get(1);
      thirdValue = (Long) map.get(2);
      fourthValue = (Long) map.get(3);
      fifthValue = (Long) map.get(4);
    }
  }

  @Override public final HashMap map() {
    HashMap map = new HashMap<>();
    map.put(0, firstValue);
    map.put(1, secondValue);
    map.put(2, thirdValue);
    map.put(3, fourthValue);
    map.put(4, fifthValue);
    return map;
  }

} // class LongMapHolder
