/*
 * A group chat message as kept for display: the same fields as ChatModel plus the id of the
 * sender. The setters return this for chaining, and no field is validated.
 */
package co.cyvario.models.chat;

public class GroupChatModel {
    /**
     * An int rather than a boolean; it is 0 until set.
     */
    private int isMine;
    private int category;
    private String text;
    private String link;
    private String time;
    /**
     * An int code with no range check; it is 0 until set.
     */
    private int status;
    /**
     * The one field ChatModel lacks; it is null until setSenderId runs.
     */
    private String senderId;
    /**
     * False by default until setDownloading(true) is called.
     */
    private boolean downloading;

    public int getIsMine() {
        return isMine;
    }

    public GroupChatModel setIsMine(int isMine) {
        this.isMine = isMine;
        return this;
    }

    public int getCategory() {
        return category;
    }

    public GroupChatModel setCategory(int category) {
        this.category = category;
        return this;
    }

    public String getText() {
        return text;
    }

    public GroupChatModel setText(String text) {
        this.text = text;
        return this;
    }

    public String getLink() {
        return link;
    }

    public GroupChatModel setLink(String link) {
        this.link = link;
        return this;
    }

    public String getTime() {
        return time;
    }

    public GroupChatModel setTime(String time) {
        this.time = time;
        return this;
    }

    public int getStatus() {
        return status;
    }

    public GroupChatModel setStatus(int status) {
        this.status = status;
        return this;
    }

    public String getSenderId() {
        return senderId;
    }

    public GroupChatModel setSenderId(String senderId) {
        this.senderId = senderId;
        return this;
    }

    public boolean isDownloading() {
        return downloading;
    }

    public GroupChatModel setDownloading(boolean downloading) {
        this.downloading = downloading;
        return this;
    }
}
