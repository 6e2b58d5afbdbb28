/*
 * Tests a whole string against a regex without a null check at the caller; the pattern is compiled
 * anew on each call.
 */
package com.ixmeza.train.util;

import java.util.regex.Pattern;

public class RegexUtils {

    /**
     * Whether the whole input matches the pattern; null input never matches.
     */
    public static boolean isMatch(String regex, CharSequence input) {
        return input != null && Pattern.matches(regex, input);
    }
}
