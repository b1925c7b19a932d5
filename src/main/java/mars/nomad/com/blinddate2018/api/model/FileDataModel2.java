package mars.nomad.com.blinddate2018.api.model;

import java.util.List;

/**
 * One picture of a user's profile as the server lists it: its order (sort), the full-size and
 * thumbnail addresses, and whether the login user may see it (worked out by updateAccess).
 */
public class FileDataModel2 {

    private String user_id;
    private int sort;
    private String imageFullString;
    private String thumbFullString;
    /**
     * False until updateAccess or setHasFileAcces grants it; a closed picture is shown blurred.
     */
    private boolean hasFileAcces;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getImageFullString() {
        return imageFullString;
    }

    public void setImageFullString(String imageFullString) {
        this.imageFullString = imageFullString;
    }

    public String getThumbFullString() {
        return thumbFullString;
    }

    public void setThumbFullString(String thumbFullString) {
        this.thumbFullString = thumbFullString;
    }

    public boolean isHasFileAcces() {
        return hasFileAcces;
    }

    public void setHasFileAcces(boolean hasFileAcces) {
        this.hasFileAcces = hasFileAcces;
    }

    /**
     * Opens the picture when it is the login user's own, when its position is below the number of
     * pictures the viewer may see (the viewer's own picture count, or 6 when estimating), or when
     * the viewer bought it (accessList holds the bought sorts).
     */
    public void updateAccess(String loginId, int profileCount, int index, List<Integer> accessList) {
        hasFileAcces = (loginId != null && loginId.equals(user_id))
                || index < profileCount
                || (accessList != null && accessList.contains(sort));
    }
}
