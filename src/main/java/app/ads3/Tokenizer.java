/*
 * Splits a character sequence into an iterator of pieces following a split spec.
 */
package app.ads3;

import java.util.Iterator;

public interface Tokenizer {
    Iterator tokenize(SplitSpec spec, CharSequence charSequence);
}
