/*
 * One chat message as kept for display: whether it is mine, its category, text, link, time, status
 * and a downloading flag. Each setter returns this, so a message can be built in one chained
 * expression, and no value is validated.
 */
package co.cyvario.models.chat;

public class ChatModel {
    private int isMine;
    private int category;
    private String text;
    /**
     * Neither text nor link is required; both stay null until their setters run.
     */
    private String link;
    private String time;
    /**
     * An int code with no range check; it is 0 until set.
     */
    private int status;
    /**
     * The only boolean here; it is false until setDownloading(true) is called.
     */
    private boolean downloading;

    public int getIsMine() {
        return isMine;
    }

    public ChatModel setIsMine(int isMine) {
        this.isMine = isMine;
        return this;
    }

    public int getCategory() {
        return category;
    }

    public ChatModel setCategory(int category) {
        this.category = category;
        return this;
    }

    public String getText() {
        return text;
    }

    public ChatModel setText(String text) {
        this.text = text;
        return this;
    }

    public String getLink() {
        return link;
    }

    public ChatModel setLink(String link) {
        this.link = link;
        return this;
    }

    public String getTime() {
        return time;
    }

    public ChatModel setTime(String time) {
        this.time = time;
        return this;
    }

    public int getStatus() {
        return status;
    }

    public ChatModel setStatus(int status) {
        this.status = status;
        return this;
    }

    public boolean isDownloading() {
        return downloading;
    }

    public ChatModel setDownloading(boolean downloading) {
        this.downloading = downloading;
        return this;
    }
}
