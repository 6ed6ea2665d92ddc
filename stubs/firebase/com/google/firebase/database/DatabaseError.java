// Stand-in replacing Firebase's com.google.firebase.database.DatabaseError (the in-memory tree never cancels a
// listener, so an error only comes from fromException).
package com.google.firebase.database;

public class DatabaseError {
    public static final int UNKNOWN_ERROR = -999;
    private final String message;

    private DatabaseError(String message) { this.message = message; }
    public static DatabaseError fromException(Throwable e) { return new DatabaseError("An unknown error occurred: " + e.getMessage()); }
    public int getCode() { return UNKNOWN_ERROR; }
    public String getMessage() { return message; }
    public DatabaseException toException() { return new DatabaseException("Firebase Database error: " + message); }
    @Override public String toString() { return "DatabaseError: " + message; }
}
