/*
 * Mutable holder for one tone. Its fields stay null or 0 until their setters run. The list adapter
 * reads the name and picture for display and passes the path on for playback and for the set-as
 * screen.
 */
package util;

/**
 * One tone of the list: its file name, its path inside the assets folder and its picture.
 */
public class RingtoneItem {
    private String name;
    private String path;
    /**
     * A drawable resource id, passed straight to setImageResource.
     */
    private int image;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }
}
