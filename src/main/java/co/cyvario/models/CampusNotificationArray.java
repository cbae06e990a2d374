/*
 * Same shape as AllNotificationArray; SessionManager keeps its own JSON list of these under
 * CAMPUS_NOTIFICATION.
 */
package co.cyvario.models;

public class CampusNotificationArray {
    private String id;
    private String message;

    public CampusNotificationArray(String id, String message) {
        this.id = id;
        this.message = message;
    }

    public String getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }
}
