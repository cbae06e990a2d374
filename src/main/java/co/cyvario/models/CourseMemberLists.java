/*
 * Holds a course's id, picture and member list; TeacherCourseModule parses every element of its
 * course array into one of these.
 */
package co.cyvario.models;

import java.util.List;

public class CourseMemberLists {
    private String gid;
    private String picture;
    private List<AllFriends> members;

    public String getGid() {
        return gid;
    }

    public String getPicture() {
        return picture;
    }

    public List<AllFriends> getMembers() {
        return members;
    }
}
