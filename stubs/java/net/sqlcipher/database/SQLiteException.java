// Stand-in for SQLCipher (net.zetetic:android-database-sqlcipher), whose native code can't load on
// this JVM: thrown for the host's android.database.SQLException.
package net.sqlcipher.database;

import net.sqlcipher.SQLException;

public class SQLiteException extends SQLException {
    public SQLiteException() {
    }

    public SQLiteException(String error) {
        super(error);
    }
}
