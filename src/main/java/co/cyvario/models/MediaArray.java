package co.cyvario.models;

public class MediaArray {
    private int type;
    private String tnid;
    private String title;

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
}
