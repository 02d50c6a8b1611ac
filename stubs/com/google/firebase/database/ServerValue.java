// Stand-in for the missing Firebase database library: the server-timestamp placeholder.
package com.google.firebase.database;

import java.util.Collections;
import java.util.Map;

/**
 * Placeholders a write may carry instead of a value; the store puts its own clock in their place.
 */
public class ServerValue {
    /** Replaced by the current time in epoch milliseconds when the record is stored. */
    public static final Map<String, String> TIMESTAMP = Collections.singletonMap(".sv", "timestamp");

    private ServerValue() {
    }
}
