// Stand-in replacing Firebase's com.google.firebase.database.DatabaseError (the in-memory tree cancels a
// listener only when its user signs out, with PERMISSION_DENIED; other errors come from fromException).
package com.google.firebase.database;

public class DatabaseError {
    public static final int PERMISSION_DENIED = -3;
    public static final int UNKNOWN_ERROR = -999;
    private final int code;
    private final String message;

    private DatabaseError(int code, String message) { this.code = code; this.message = message; }
    public static DatabaseError fromException(Throwable e) { return new DatabaseError(UNKNOWN_ERROR, "An unknown error occurred: " + e.getMessage()); }
    /**
     * The real DatabaseError.fromCode throws IllegalArgumentException for a code it does not
     * define; this stub accepts any code and builds an "Unknown error code" message.
     */
    public static DatabaseError fromCode(int code) { return new DatabaseError(code, code == PERMISSION_DENIED ? "Permission denied" : "Unknown error code: " + code); }
    public int getCode() { return code; }
    public String getMessage() { return message; }
    public DatabaseException toException() { return new DatabaseException("Firebase Database error: " + message); }
    @Override public String toString() { return "DatabaseError: " + message; }
}
