package app.ads3;

import info.InfoPair;

/** Turns an info pair, or a missing one, into an immediate result. */
public final class ResultWrapper implements AsyncTransform {

 public static final ResultWrapper INSTANCE = new ResultWrapper();

  /**
   * A null pair becomes a result with a null value and code -1. Otherwise the pair's value and
   * code are copied in. Either way the future is already complete.
   */
  @Override public final ResultFuture zza(Object object) { InfoPair pair = (InfoPair) object; return (pair == null) ? ResultFutures.immediate(new InfoResult(null, -1)) : ResultFutures.immediate( new InfoResult(pair.value, pair.code)); }

}
