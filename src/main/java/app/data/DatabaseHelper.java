/*
 * Supplies an SQLCipher-encrypted database that ships in the assets under databases/<name> and is
 * copied into the app's databases directory on first use. getOpenDatabase() is the entry point: if
 * the static handle is null or closed it runs createDatabase(), which copies the asset only when
 * the existing file fails to open read-only with the key from HomeActivity.getKeys(), and then
 * openDatabase() opens the file read-write. refreshDatabase() overwrites the file with a fresh
 * asset copy and reopens it, but only while a handle is already open. The handle is static, so
 * every instance shares it.
 */
package app.data;

import android.content.Context;
import android.util.Log;

import com.mobile.ncert.HomeActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import net.sqlcipher.SQLException;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteException;
import net.sqlcipher.database.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper
{
    private final String databaseName;
    private final Context context;
    private final Integer version;
    private final String databasePath;
    /**
     * Shared by all instances; openDatabase and replaceDatabaseFromAssets assign it, and the other
     * methods read or close it.
     */
    private static SQLiteDatabase database;

    public DatabaseHelper(Context context, String name, int databaseVersion) {

        super(context, name, null, databaseVersion);

        this.context = context;
        this.databaseName = name;
        version = databaseVersion;
        // Ends with a slash, so full paths are built as databasePath + databaseName.
        databasePath = context.getApplicationInfo().dataDir + "/databases/";

    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }


    /**
     * Returns true only if the file opens read-only with the current key; any SQLiteException from
     * the open is swallowed and counts as the file being absent.
     */
    private boolean databaseExists()
    {
        boolean exist = true;
        SQLiteDatabase checkDB = null;
        try
        {
            // The native SQLCipher libraries must be loaded before any open call, and this probe
            // is the first one made through getOpenDatabase.
            SQLiteDatabase.loadLibs(context);
            checkDB = SQLiteDatabase.openDatabase(databasePath + databaseName,
                    HomeActivity.getKeys(), null,
                    SQLiteDatabase.OPEN_READONLY);
        } catch (SQLiteException e) {
        }
        if (checkDB != null)
            checkDB.close();
        exist = checkDB == null ? false : true;

        return exist;
    }

    private void copyDatabaseFromAssets() throws IOException {
        InputStream myInput = null;
        OutputStream myOutput = null;
        myInput = context.getAssets().open("databases/" + databaseName);
        String outFileName = databasePath + databaseName;
        myOutput = new FileOutputStream(outFileName);

        byte[] buffer = new byte[1024];
        int length;
        // read returns -1 at end of stream, which ends the loop; copying in 1 KB chunks keeps
        // memory use fixed whatever the asset size.
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }
        myOutput.flush();
        myOutput.close();
        myInput.close();
    }

    private void replaceDatabaseFromAssets() throws IOException {
        database = SQLiteDatabase.openDatabase(databasePath + databaseName,
                HomeActivity.getKeys(), null, SQLiteDatabase.OPEN_READWRITE);
        database.close();
        // Removes the old file, and the journal files the platform call also targets, before the
        // copy below writes a new one.
        android.database.sqlite.SQLiteDatabase.deleteDatabase(new File(databasePath + "/" + databaseName));

        InputStream myInput = null;
        OutputStream myOutput = null;
        myInput = context.getAssets().open("databases/" + databaseName);
        String outFileName = databasePath + databaseName;
        myOutput = new FileOutputStream(outFileName);

        byte[] buffer = new byte[1024];
        int length;
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }
        myOutput.flush();
        myOutput.close();
        myInput.close();
    }

    public void createDatabase() throws IOException
    {
        boolean dbExist = databaseExists();

        if(dbExist)
        {
            Log.d("Database","exist");
        }
        else
        {
            // Opening through the helper first creates the databases directory and a file there,
            // so the FileOutputStream in copyDatabaseFromAssets has a directory to write into; the
            // copy then overwrites that file.
            SQLiteDatabase db = this.getReadableDatabase(HomeActivity.getKeys());
            db.close();

            try {
                copyDatabaseFromAssets();
            } catch (IOException e) {
                // The IOException becomes an unchecked Error, so the IOException catch in
                // getOpenDatabase does not handle it.
                throw new Error("Error copying database");
            }
        }

    }


    public void openDatabase() throws SQLException
    {
        String myPath = databasePath + databaseName;
        database = SQLiteDatabase.openDatabase(myPath, HomeActivity.getKeys(),
                null, SQLiteDatabase.OPEN_READWRITE);

    }

    @Override
    public synchronized void close()
    {
        if(database != null)
        {
            database.close();
            super.close();
        }
        super.close();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        Log.d("Database","Upgrade");
    }


    public synchronized SQLiteDatabase refreshDatabase()
    {
        if(database != null && database.isOpen())
        {
            // Closed before replaceDatabaseFromAssets, which opens and closes the same file once
            // more before deleting it.
            database.close();

            try
            {
                replaceDatabaseFromAssets();
                openDatabase();
                return database;
            } catch (IOException e)
            {
                e.printStackTrace();
            }
            // Null means the copy failed; the else branch returns null when no open handle
            // existed.
            return null;
        }
        else
        {
            return null;
        }
    }



    public synchronized SQLiteDatabase getOpenDatabase()
    {

        if(database == null || !database.isOpen())
        {
            try {
                createDatabase();
                openDatabase();
                return database;
            }
            catch (IOException e)
            {
                e.printStackTrace();
                return  null;
            }
        } else {
            return database;
        }


    }




}
