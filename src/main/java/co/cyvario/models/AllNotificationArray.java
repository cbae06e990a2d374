/*
 * Holds an id and a message fixed at construction; SessionManager keeps a JSON list of these under
 * ALL_APP_NOTIFICATION and appends to it.
 */
package co.cyvario.models;

public class AllNotificationArray {
    private String id;
    private String message;

    public AllNotificationArray(String id, String message) {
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
