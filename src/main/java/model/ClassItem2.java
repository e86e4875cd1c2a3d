package model;

/**
 * One level of the reference book solutions (s_second, s_third, s_five): the row id, its title
 * and its type, which picks the next screen.
 */
public class ClassItem2 {
    private final int id;
    private final String title;
    private final int type;

    public ClassItem2(int id, String title, int type) {
        this.id = id;
        this.title = title;
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }
}
