package sg.tellarel.sports.entities;

/**
 * A place where matches are played.
 */
public class Venue {
    private int id;
    private String name;

    public Venue(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * The name, as the venue spinner shows it.
     */
    @Override
    public String toString() {
        // ArrayAdapter shows each item by its toString, so changing this changes the spinner's
        // text.
        return name;
    }
}
