/*
 * An event entry: an int type from the constructor, then id, title, period and logo strings read
 * only through getters.
 */
package co.cyvario.models;

public class CollageEventArray {
    private int type;
    private String tnid;
    private String title;
    /**
     * A String; no format is parsed here.
     */
    private String period;
    private String logo;

    public CollageEventArray(int type) {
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

    public String getPeriod() {
        return period;
    }

    public String getLogo() {
        return logo;
    }
}
