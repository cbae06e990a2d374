package co.cyvario.models.fcm;

public class FcmGroupChatModel {
    private String sender_id;
    private String name;
    private int category;
    private String text;
    private String link;
    private String time;
    private String group_id;
    private String group_name;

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

    public String getGroupId() {
        return group_id;
    }

    public String getGroupName() {
        return group_name;
    }
}
