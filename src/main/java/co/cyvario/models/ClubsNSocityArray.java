/*
 * An entry with an int type from the constructor, and id, title and image strings that have no
 * setters in this class.
 */
package co.cyvario.models;

public class ClubsNSocityArray {
    private int type;
    private String tnid;
    private String title;
    private String image;

    public ClubsNSocityArray(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public String getTnid() {
        return tnid;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }
}
