// Stand-in for SnappyDB's exception (the library ships only Android native code): thrown for a
// missing key or a failed read or write.
package com.snappydb;

public class SnappydbException extends Exception {
    public SnappydbException(String message) {
        super(message);
    }

    public SnappydbException(Throwable cause) {
        super(cause);
    }
}
