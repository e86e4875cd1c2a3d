package model;

/**
 * One class of a book type, from b_first or o_first: the row id and the class number shown on
 * the tile.
 */
public class ClassItem {
    private final int id;
    private final int classNumber;

    public ClassItem(int id, int classNumber) {
        this.id = id;
        this.classNumber = classNumber;
    }

    public int getId() {
        return id;
    }

    public int getClassNumber() {
        return classNumber;
    }
}
