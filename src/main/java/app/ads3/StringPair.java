/*
 * Mutable holder for two strings; both fields may be reassigned or null.
 */
package app.ads3;

public final class StringPair {
    public String first;
    public String second;

    public StringPair(String str, String str2) {
        this.first = str;
        this.second = str2;
    }
}
