/*
 * A mutable holder for one calendar entry, as read from the local database and shown by the
 * calendar screens. Dates and times are plain strings, with no parsing or checking. The
 * no-argument constructor pairs with the setters; the full constructor sets every field at once.
 */
package co.cyvario.calendersection;

public class EventModel {
    /**
     * Numeric key, separate from the string displayid.
     */
    private int id;
    /**
     * Start date; the end date has its own field.
     */
    private String strDate;
    private String strDateEnd;
    /**
     * Start and end times are strings, kept apart from the dates.
     */
    private String strStartTime;
    private String strEndTime;
    private String strName;
    private String strDetails;
    /**
     * A string identifier, unlike the int id; both are stored as given.
     */
    private String displayid;

    public EventModel() {
    }

    /**
     * Arguments follow the field order: id, start date, end date, start time, end time, name,
     * details, displayid. The String parameters can be swapped without a compile error, so a wrong
     * order silently mislabels the entry.
     */
    public EventModel(int id, String strDate, String strDateEnd, String strStartTime, String strEndTime, String strName, String strDetails, String displayid) {
        this.id = id;
        this.strDate = strDate;
        this.strDateEnd = strDateEnd;
        this.strStartTime = strStartTime;
        this.strEndTime = strEndTime;
        this.strName = strName;
        this.strDetails = strDetails;
        this.displayid = displayid;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getStrDate() {
        return strDate;
    }

    public void setStrDate(String strDate) {
        this.strDate = strDate;
    }

    public String getStrDateEnd() {
        return strDateEnd;
    }

    public void setStrDateEnd(String strDateEnd) {
        this.strDateEnd = strDateEnd;
    }

    public String getStrStartTime() {
        return strStartTime;
    }

    public void setStrStartTime(String strStartTime) {
        this.strStartTime = strStartTime;
    }

    public String getStrEndTime() {
        return strEndTime;
    }

    public void setStrEndTime(String strEndTime) {
        this.strEndTime = strEndTime;
    }

    public String getStrName() {
        return strName;
    }

    public void setStrName(String strName) {
        this.strName = strName;
    }

    public String getStrDetails() {
        return strDetails;
    }

    public void setStrDetails(String strDetails) {
        this.strDetails = strDetails;
    }

    public String getDisplayid() {
        return displayid;
    }

    public void setDisplayid(String displayid) {
        this.displayid = displayid;
    }
}
