/*
 * Input checks for the account forms: character filtering and email format.
 */
package com.talvavia.dysdk.utils;

import android.util.Patterns;

public final class InputUtils {
    /**
     * Keeps the visible ASCII characters of an account name or password, dropping spaces and
     * anything else.
     */
    public static String filterInput(String input) {
        // Example: "play er1" becomes "player1", since the space lies outside 0x21 to 0x7E.
        return input.replaceAll("[^\\x21-\\x7E]", "");
    }

    public static boolean isValidEmail(String email) {
        // matches() requires the whole string to fit the pattern, so "player1-example.com" fails.
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
