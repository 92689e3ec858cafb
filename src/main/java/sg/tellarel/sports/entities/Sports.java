package sg.tellarel.sports.entities;

/**
 * One sport offered by the server, with the file name of its picture.
 */
public class Sports {
    private int id;
    private String name;
    /**
     * Only a file name is kept; getImagePath returns it exactly as it was given.
     */
    private String imagePath;

    public Sports(int id, String name, String imagePath) {
        this.id = id;
        this.name = name;
        this.imagePath = imagePath;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImagePath() {
        return imagePath;
    }
}
