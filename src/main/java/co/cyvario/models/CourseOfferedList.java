/*
 * A course's id and name, read for the teacher's course list.
 */
package co.cyvario.models;

public class CourseOfferedList {
    private String gid;
    private String name;

    public String getGid() {
        return gid;
    }

    public String getName() {
        return name;
    }
}
