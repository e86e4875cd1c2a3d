package model;

/**
 * A tile with a number and a title: a subject, book, state, year or video class read from the
 * database (the number is the row id), or one of the fixed CBSE choices (the number is the class).
 */
public class ClassItem3 {
    private final int id;
    private final String title;

    public ClassItem3(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
