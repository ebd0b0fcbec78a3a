/*
 * Builds an AdComponent from the request options with a RequestFlowModule and keeps it as the
 * result. It then returns a chain that loads the component's request, passes the outcome to
 * LoadCallback, and maps it through ResultMapper. LoadCallback and ResultMapper share one
 * ResultHolder.
 */
package app.ads3;

public final class RequestFlow implements AdRequestTask {
    public AdComponent config;

    @Override
    public final PendingResult create(RequestParams params, ComponentFactory factory) {
        return createWithConfig(params, factory, null);
    }

    public final PendingResult createWithConfig(RequestParams params, ComponentFactory factory, AdComponent component) {
        ComponentBuilder builder = factory.newBuilder(params.options);
        builder.setModule(new RequestFlowModule());
        AdComponent built = (AdComponent) builder.build();
        // Stored before the load starts, so getResult returns the component even while the load is
        // still pending.
        this.config = built;
        LoadedRequest request = built.getLoadedRequest();
        // One holder is shared by the async step and the final mapping, letting the mapper read
        // what the callback stored.
        ResultHolder holder = new ResultHolder();
        FluentResult result = FluentResult.from(request.load());
        LoadCallback callback = new LoadCallback(holder, request);
        DirectExecutor executor = DirectExecutor.INSTANCE;
        return FutureUtils.transform(FutureUtils.transformAsync(result, callback, executor), new ResultMapper(holder, 2), executor);
    }

    @Override
    public final Object getResult() {
        return this.config;
    }
}
