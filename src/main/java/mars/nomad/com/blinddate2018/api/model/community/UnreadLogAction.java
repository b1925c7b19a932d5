/*
 * Holds four unread-log counters as longs. Each field carries a Gson @SerializedName, so JSON keys
 * such as unread_count bind to the camelCase fields, and a key missing from the JSON leaves that
 * field at 0.
 */
package mars.nomad.com.blinddate2018.api.model.community;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UnreadLogAction implements Serializable {

    /**
     * The JSON key comes from the annotation, so renaming the Java field keeps the binding, but
     * changing an annotation value breaks it.
     */
    @SerializedName("max_id")
    private long maxId;

    @SerializedName("unread_count")
    private long unreadCount;

    @SerializedName("min_id")
    private long minId;

    @SerializedName("current_id")
    private long currentId;


    public long getMaxId() {
        return maxId;
    }

    public void setMaxId(long maxId) {
        this.maxId = maxId;
    }

    public long getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(long unreadCount) {
        this.unreadCount = unreadCount;
    }

    public long getMinId() {
        return minId;
    }

    public void setMinId(long minId) {
        this.minId = minId;
    }

    public long getCurrentId() {
        return currentId;
    }

    public void setCurrentId(long currentId) {
        this.currentId = currentId;
    }
}
