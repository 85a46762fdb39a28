/*
 * Splits text on a regular expression and returns the parts as a fixed-size list backed by the
 * array.
 */
package text;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

public final class StringSplitter {
    private StringSplitter() {
    }

    /**
     * All parts around the separator, trailing empty ones included, so "flags\t\t: " still gives
     * a key and an (empty) value.
     */
    public static List<String> split(CharSequence input, Pattern separator) {
        return Arrays.asList(separator.split(input, -1));
    }
}
