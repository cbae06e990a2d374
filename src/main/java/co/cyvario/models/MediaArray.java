/*
 * A media entry: an int type from the constructor, an id, a title and a list of image strings.
 */
package co.cyvario.models;

import java.util.List;

public class MediaArray {
    private int type;
    private String tnid;
    private String title;
    /**
     * Has no setter and no default, so it is null until filled from outside, not an empty list.
     */
    private List<String> images;

    public MediaArray(int type) {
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

    public List<String> getImages() {
        return images;
    }
}
