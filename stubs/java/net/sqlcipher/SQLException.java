// Stand-in for SQLCipher (net.zetetic:android-database-sqlcipher), whose native code can't load on
// this JVM: the stand-in hands on to the host's android.database.sqlite.
package net.sqlcipher;

public class SQLException extends RuntimeException {
    public SQLException() {
    }

    public SQLException(String error) {
        super(error);
    }
}
