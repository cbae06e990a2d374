/*
 * One campus-service entry: an int type from the constructor, plus id, title, logo and description
 * strings.
 */
package co.cyvario.models;

public class CampusServiceArray {
    private int type;
    private String tnid;
    private String title;
    private String logo;
    private String description;

    /**
     * Only type is set here; the string fields have no setters, so they stay null unless
     * reflection fills them.
     */
    public CampusServiceArray(int type) {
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

    public String getLogo() {
        return logo;
    }

    public String getDescription() {
        return description;
    }
}
