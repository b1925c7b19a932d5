/*
 * Plain holder for one banner record: a long id, two URL strings, an int show_banner value and two
 * timestamp strings, with one getter and setter per field and no logic of its own.
 */
package mars.nomad.com.blinddate2018.api.model.mypage;

public class BannerResponse {

    private long bannerId;
    private String banner_url;
    private String target_url;
    /**
     * Kept as an int rather than a boolean; no value of it is interpreted in this class.
     */
    private int show_banner;
    /**
     * Both timestamps stay raw strings and are never parsed here.
     */
    private String createdAt;
    private String updatedAt;

    public long getBannerId() {
        return bannerId;
    }

    public void setBannerId(long bannerId) {
        this.bannerId = bannerId;
    }

    public String getBanner_url() {
        return banner_url;
    }

    public void setBanner_url(String banner_url) {
        this.banner_url = banner_url;
    }

    public String getTarget_url() {
        return target_url;
    }

    public void setTarget_url(String target_url) {
        this.target_url = target_url;
    }

    public int getShow_banner() {
        return show_banner;
    }

    public void setShow_banner(int show_banner) {
        this.show_banner = show_banner;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }
}
