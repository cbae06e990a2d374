package co.cyvario.models;

public class CourseMemberLists {
    private String gid;
    private String picture;

    public String getGid() {
        return gid;
    }

    public String getPicture() {
        return picture;
    }
}
