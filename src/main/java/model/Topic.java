package model;

/**
 * A video topic of v_second, or a sub-topic parsed from its JSON: the name, its other_properties
 * (JSON text: the playlist ids for type 0, else an array of sub-topics) and its type.
 */
public class Topic {
    private final int id;
    private final String name;
    private final String otherProperties;
    private final int type;

    public Topic(int id, String name, String otherProperties, int type) {
        this.id = id;
        this.name = name;
        this.otherProperties = otherProperties;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getOtherProperties() {
        return otherProperties;
    }

    public int getType() {
        return type;
    }
}
