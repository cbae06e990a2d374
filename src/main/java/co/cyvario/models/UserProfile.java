/*
 * Holds a user's first name, last name and picture strings, with getters only and no setters.
 */
package co.cyvario.models;

public class UserProfile {
    private String first_name;
    private String last_name;
    private String picture;

    public String getFirst_name() {
        return first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public String getPicture() {
        return picture;
    }
}
