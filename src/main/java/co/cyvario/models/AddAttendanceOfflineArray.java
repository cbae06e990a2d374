/*
 * A mutable holder for one attendance entry, every field a String with a plain getter and setter:
 * user id, attendance value, course id, class id, date and type. Nothing is checked or converted,
 * so a field that is never set reads back as null.
 */
package co.cyvario.models;

public class AddAttendanceOfflineArray {
    private String uid;
    private String attendance;
    private String course_id;
    private String classsId;
    /**
     * Kept as a String; no date format is enforced or parsed here.
     */
    private String date;
    private String type;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAttendance() {
        return attendance;
    }

    public void setAttendance(String attendance) {
        this.attendance = attendance;
    }

    public String getCourse_id() {
        return course_id;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public String getClasssId() {
        return classsId;
    }

    public void setClasssId(String classsId) {
        this.classsId = classsId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
