/*
 * Holds three long counters for free hearts, paid hearts and remaining likes, each with a plain
 * getter and setter and each reading 0 when unset.
 */
package mars.nomad.com.blinddate2018.api.model.user;

public class UserHeartRemainData {
    private long free_heart;
    private long paid_heart;
    private long like_remain;

    public long getFree_heart() {
        return free_heart;
    }

    public void setFree_heart(long free_heart) {
        this.free_heart = free_heart;
    }

    public long getPaid_heart() {
        return paid_heart;
    }

    public void setPaid_heart(long paid_heart) {
        this.paid_heart = paid_heart;
    }

    public long getLike_remain() {
        return like_remain;
    }

    public void setLike_remain(long like_remain) {
        this.like_remain = like_remain;
    }
}
