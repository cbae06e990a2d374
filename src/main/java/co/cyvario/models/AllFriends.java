/*
 * Holds one member's first name, last name and picture as public fields; CourseMemberLists keeps a
 * list of these.
 */
package co.cyvario.models;

public class AllFriends {
    public String field_firstname;
    public String field_lastname;
    public String picture;

    public String getField_lastname() {
        return field_lastname;
    }

    public String getPicture() {
        return picture;
    }
}
