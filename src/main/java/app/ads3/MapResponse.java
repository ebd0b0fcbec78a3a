/*
 * Response whose getMap is redeclared to return a Map.
 */
package app.ads3;

import java.util.Map;

public interface MapResponse extends Response {
    @Override
    Map getMap();
}
