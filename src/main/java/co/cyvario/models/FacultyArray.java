/*
 * A faculty entry: an int type from the constructor, then user id, first and last name, department
 * and picture strings, readable only through getters.
 */
package co.cyvario.models;

public class FacultyArray {
    private int type;
    private String uid;
    private String first_name;
    private String last_name;
    private String department;
    private String picture;

    /**
     * Only type is assigned; every other field starts null.
     */
    public FacultyArray(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public String getFirst_name() {
        return first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public String getDepartment() {
        return department;
    }

    public String getPicture() {
        return picture;
    }
}
