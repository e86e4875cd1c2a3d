package app.data;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

import model.ClassItem;
import model.ClassItem2;
import model.ClassItem3;
import model.Download;
import model.Paper;
import model.Topic;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * The app's data access over the content database that the app ships (assets/databases/content.db,
 * made from src/main/sql/content.sql). Every instance goes through DatabaseHelper's one shared
 * connection, which is opened, and copied from the assets on first use, by the first query.
 *
 * Row states in the status and dstatus columns: 0 new, 1 queued, 2 downloading, 3 done. The queue
 * tables (b_four, o_four, s_six, p_four) hold id, title, file (p_four: path), position, progress,
 * dstatus and the id of the first paper of the list that the row was queued from.
 */
public class ContentDatabase {

    /**
     * The user_version of the database that the app ships; content.sql sets the same value.
     */
    public static final int VERSION = 1;

    private final DatabaseHelper helper;

    public ContentDatabase(Context context) {
        helper = new DatabaseHelper(context, "content.db", VERSION);
    }

    private SQLiteDatabase database() {
        return helper.getOpenDatabase();
    }

    public void execSql(String sql) {
        database().execSQL(sql);
    }

    /**
     * True when the installed copy is older than the database that the app ships.
     */
    public boolean isOutdated() {
        return database().getVersion() < VERSION;
    }

    /**
     * Replaces an outdated installed copy with the one from the assets. isOutdated opens the
     * connection first, which refreshDatabase needs.
     */
    public void upgradeIfOutdated() {
        if (isOutdated()) {
            helper.refreshDatabase();
        }
    }

    // NCERT Books: classes per language, subjects of a class, papers of a subject

    /**
     * b_first holds the classes of NCERT Books only, so type (the tile's title) selects nothing.
     */
    public ArrayList<ClassItem> listBFirstByLang(String type, String lang) {
        return classes("select id, class from b_first where lang=? order by class, id", new String[]{lang});
    }

    public ArrayList<ClassItem3> listBSecondByFid(int fid) {
        return items("select id, title from b_second where fid=? order by id", new String[]{"" + fid});
    }

    public ArrayList<Paper> listBThirdBySid(int sid) {
        return papers("select id, title, file, null, status from b_third where sid=? order by id", new String[]{"" + sid});
    }

    public Paper findBThirdById(String id) {
        return paper("select id, title, file, null, status from b_third where id=?", new String[]{id});
    }

    public int countBFour() {
        return firstInt("select count(*) from b_four");
    }

    public int getBPendingId() {
        return firstInt("select id from b_four where dstatus=2 order by rowid limit 1");
    }

    public Download findBFourDownloading() {
        return nextDownload("select id, file, null, position, first_id from b_four where dstatus=1 order by rowid limit 1");
    }

    // Other book types (NCERT Solution, NCERT Notes, Exemplar Books, Exemplar Solution) and the
    // entries of the two state tiles (States UT Book, School Kits & Lab Manual)

    public ArrayList<ClassItem> listOFirstByLangType(String type, String lang) {
        return classes("select id, class from o_first where type=? and lang=? order by class, id", new String[]{type, lang});
    }

    /**
     * The entries stored for a type, by title: the states and union territories, or the kits and
     * manuals.
     */
    public ArrayList<ClassItem3> listOFirstByType(String type) {
        return items("select id, title from o_first where type=? order by id", new String[]{type});
    }

    public ArrayList<ClassItem3> listOSecondByFid(int fid) {
        return items("select id, title from o_second where fid=? order by id", new String[]{"" + fid});
    }

    public ArrayList<Paper> listOThirdBySid(int sid) {
        return papers("select id, title, file, null, status from o_third where sid=? order by id", new String[]{"" + sid});
    }

    public Paper findOThirdById(String id) {
        return paper("select id, title, file, null, status from o_third where id=?", new String[]{id});
    }

    public int countOFourRows() {
        return firstInt("select count(*) from o_four");
    }

    public int getOPendingId() {
        return firstInt("select id from o_four where dstatus=2 order by rowid limit 1");
    }

    public Download findOFourDownloading() {
        return nextDownload("select id, file, null, position, first_id from o_four where dstatus=1 order by rowid limit 1");
    }

    // Reference book solutions: books (s_first), then s_second, s_third and s_five by type,
    // papers (s_four) of whichever level leads to the list

    public ArrayList<ClassItem3> listSFirst() {
        return items("select id, title from s_first order by id", null);
    }

    public ArrayList<ClassItem2> listClassesByFid(int fid) {
        return levels("select id, title, type from s_second where fid=? order by id", new String[]{"" + fid});
    }

    public ArrayList<ClassItem2> listSThirdBySid(int sid) {
        return levels("select id, title, type from s_third where sid=? order by id", new String[]{"" + sid});
    }

    /**
     * s_five rows always lead to the papers, so they have no type.
     */
    public ArrayList<ClassItem2> listSFiveByRid(int rid) {
        return levels("select id, title, 0 from s_five where rid=? order by id", new String[]{"" + rid});
    }

    public ArrayList<Paper> listSFourByTid(int tid) {
        return papers("select id, title, file, null, status from s_four where tid=? order by id", new String[]{"" + tid});
    }

    public Paper findSFourById(String id) {
        return paper("select id, title, file, null, status from s_four where id=?", new String[]{id});
    }

    public int countSSixRows() {
        return firstInt("select count(*) from s_six");
    }

    public int getSPendingId() {
        return firstInt("select id from s_six where dstatus=2 order by rowid limit 1");
    }

    public Download findSSixDownloading() {
        return nextDownload("select id, file, null, position, first_id from s_six where dstatus=1 order by rowid limit 1");
    }

    // CBSE papers: subjects of a type and class, years of a subject, papers

    public ArrayList<ClassItem3> listSubjectsByTypeClass(String type, String cls) {
        return items("select min(id), subject from p_data where type=? and class=? group by subject order by min(id)", new String[]{type, cls});
    }

    public ArrayList<ClassItem3> listYearsBySubject(String type, String cls, String subject) {
        return items("select min(id), year from p_data where type=? and class=? and subject=? group by year order by year desc", new String[]{type, cls, subject});
    }

    public ArrayList<Paper> listPDataByTypeClassSubject(String type, String cls, String subject) {
        return papers("select id, name, null, path, status from p_data where type=? and class=? and subject=? order by id", new String[]{type, cls, subject});
    }

    public ArrayList<Paper> listPDataByTypeClassSubjectYear(String type, String cls, String subject, String year) {
        return papers("select id, name, null, path, status from p_data where type=? and class=? and subject=? and year=? order by id", new String[]{type, cls, subject, year});
    }

    public Paper findPDataById(String id) {
        return paper("select id, name, null, path, status from p_data where id=?", new String[]{id});
    }

    public int countPFourRows() {
        return firstInt("select count(*) from p_four");
    }

    public int getPPendingId() {
        return firstInt("select id from p_four where dstatus=2 order by rowid limit 1");
    }

    public Download findPFourDownloading() {
        return nextDownload("select id, null, path, position, first_id from p_four where dstatus=1 order by rowid limit 1");
    }

    // Videos: classes, and the topics of a class

    public ArrayList<ClassItem3> listVFirst() {
        return items("select id, title from v_first order by id", null);
    }

    public ArrayList<Topic> listVSecondByFid(int fid) {
        return rows("select id, name, other_properties, type from v_second where fid=? order by id", new String[]{"" + fid},
                cursor -> new Topic(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getInt(3)));
    }

    // Readers of the query results; each takes the columns in the order of its select.

    /** Makes one list item from the cursor's current row. */
    private interface RowReader<T> {
        T read(Cursor cursor);
    }

    /** Every row of the query, read by {@code reader}. */
    private <T> ArrayList<T> rows(String sql, String[] args, RowReader<T> reader) {
        ArrayList<T> list = new ArrayList<>();
        Cursor cursor = database().rawQuery(sql, args);
        try {
            while (cursor.moveToNext()) {
                list.add(reader.read(cursor));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /** Columns: id, class. */
    private ArrayList<ClassItem> classes(String sql, String[] args) {
        return rows(sql, args, cursor -> new ClassItem(cursor.getInt(0), cursor.getInt(1)));
    }

    /** Columns: id, title. */
    private ArrayList<ClassItem3> items(String sql, String[] args) {
        return rows(sql, args, cursor -> new ClassItem3(cursor.getInt(0), cursor.getString(1)));
    }

    /** Columns: id, title, type. */
    private ArrayList<ClassItem2> levels(String sql, String[] args) {
        return rows(sql, args, cursor -> new ClassItem2(cursor.getInt(0), cursor.getString(1), cursor.getInt(2)));
    }

    /** Columns: id, title, file, path, status. */
    private ArrayList<Paper> papers(String sql, String[] args) {
        return rows(sql, args, cursor -> new Paper(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getInt(4)));
    }

    /** The first paper found, or null. */
    private Paper paper(String sql, String[] args) {
        ArrayList<Paper> list = papers(sql, args);
        return list.isEmpty() ? null : list.get(0);
    }

    /** The first column of the first row, or 0 when no row is found. */
    private int firstInt(String sql) {
        Cursor cursor = database().rawQuery(sql, null);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /** Columns: id, file, path, position, first_id; null when no row is found. */
    private Download nextDownload(String sql) {
        ArrayList<Download> list = rows(sql, null, cursor ->
                new Download(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getInt(3), cursor.getInt(4)));
        return list.isEmpty() ? null : list.get(0);
    }
}
