/*
 * An entry of an int type from the constructor plus a title and a path string, with getters and no
 * setters.
 */
package co.cyvario.models;

public class ListImportanLink {
    private int type;
    private String title;
    private String path;

    public ListImportanLink(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getPath() {
        return path;
    }
}
