/*
 * A chat push plus a group id and name; Utils keys group conversations by that id.
 */
package co.cyvario.models.fcm;

public class FcmGroupChatModel extends FcmChatModel {
    private String group_id;
    private String group_name;

    public String getGroupId() {
        return group_id;
    }

    public String getGroupName() {
        return group_name;
    }
}
