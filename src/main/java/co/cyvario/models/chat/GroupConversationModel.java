/*
 * One row of the group conversation list: group id and name, picture URL, the sender of the last
 * message, that message's category, text, time and status, whether it was mine, and the unread
 * count. Utils.saveGroupChatMessage builds one from each stored push by chaining the setters,
 * which all return this, and sets the unread count last. Nothing is checked, so unset strings stay
 * null and unset ints stay 0.
 */
package co.cyvario.models.chat;

public class GroupConversationModel {
    private String senderId;
    private String name;
    private String dpUrl;
    private int mine;
    private int lastMsgCategory;
    private String lastMsgText;
    private String lastMsgTime;
    private int lastMsgStatus;
    /**
     * An absolute count, not a delta: Utils writes the stored count plus 1, so a group with 2
     * unread gets 3, and a new group gets 1.
     */
    private int unreadCount;
    private String groupId;

    public String getSenderId() {
        return senderId;
    }

    public GroupConversationModel setSenderId(String senderId) {
        this.senderId = senderId;
        return this;
    }

    public String getName() {
        return name;
    }

    public GroupConversationModel setName(String name) {
        this.name = name;
        return this;
    }

    public String getDpUrl() {
        return dpUrl;
    }

    public GroupConversationModel setDpUrl(String dpUrl) {
        this.dpUrl = dpUrl;
        return this;
    }

    /**
     * Returns the int flag, not a boolean; Utils sets it to QuestinContract.MINE_NO for received
     * pushes.
     */
    public int isMine() {
        return mine;
    }

    public GroupConversationModel setMine(int mine) {
        this.mine = mine;
        return this;
    }

    public int getLastMsgCategory() {
        return lastMsgCategory;
    }

    public GroupConversationModel setLastMsgCategory(int lastMsgCategory) {
        this.lastMsgCategory = lastMsgCategory;
        return this;
    }

    public String getLastMsgText() {
        return lastMsgText;
    }

    public GroupConversationModel setLastMsgText(String lastMsgText) {
        this.lastMsgText = lastMsgText;
        return this;
    }

    public String getLastMsgTime() {
        return lastMsgTime;
    }

    public GroupConversationModel setLastMsgTime(String lastMsgTime) {
        this.lastMsgTime = lastMsgTime;
        return this;
    }

    public int getLastMsgStatus() {
        return lastMsgStatus;
    }

    public GroupConversationModel setLastMsgStatus(int lastMsgStatus) {
        this.lastMsgStatus = lastMsgStatus;
        return this;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public GroupConversationModel setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
        return this;
    }

    public String getGroupId() {
        return groupId;
    }

    public GroupConversationModel setGroupId(String groupId) {
        this.groupId = groupId;
        return this;
    }
}
