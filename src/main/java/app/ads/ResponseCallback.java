/*
 * ResultFuture that requests complete with response text, or with null when loading fails.
 */
package app.ads;

import app.ads3.ResultFuture;

public final class ResponseCallback extends ResultFuture {}
