/*
 * Holds a chat push's sender id, name, category, text, link and time, with getters only, so the
 * values can arrive only by reflection, such as JSON parsing.
 */
package co.cyvario.models.fcm;

public class FcmChatModel {
    private String sender_id;
    private String name;
    private int category;
    private String text;
    private String link;
    private String time;

    public String getSenderId() {
        return sender_id;
    }

    public String getName() {
        return name;
    }

    public int getCategory() {
        return category;
    }

    public String getText() {
        return text;
    }

    public String getLink() {
        return link;
    }

    public String getTime() {
        return time;
    }
}
