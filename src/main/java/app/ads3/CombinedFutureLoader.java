/*
 * Signal source with id 47 whose fetch joins two results that are already complete with null into
 * one CombinedResult, which a ResultCombiner finishes on the default executor.
 */
package app.ads3;

import com.google.android.gms.ads.internal.client.zzba;

public final class CombinedFutureLoader implements SignalSource {

  public final FutureExecutor delegate;

  public CombinedFutureLoader(FutureExecutor delegate) {
    this.delegate = delegate;
  }

  @Override
  public final int getId() {
    return 47;
  }

  @Override
  public final PendingResult fetch() {
    PendingResult pauseTask = Results.immediate(null);
    // The flag is read on every fetch, and either branch leaves pauseTask as a completed null
    // result.
    if (((Boolean) zzba.zzc().readFlag(Flags.secondFetchFlag)).booleanValue()) {
      pauseTask = Results.immediate(null);
    }
    PendingResult taskPause = Results.immediate(null);
    // ResultList and ResultCombiner get the same two results in the same order.
    ResultList resultList = ResultList.copyOf(new PendingResult[]{pauseTask, taskPause});
    ResultCombiner runnable = new ResultCombiner(pauseTask, taskPause);
    TaskExecutor executor = TaskExecutors.defaultExecutor;
    return new CombinedResult(resultList, true, executor, runnable);
  }
}
