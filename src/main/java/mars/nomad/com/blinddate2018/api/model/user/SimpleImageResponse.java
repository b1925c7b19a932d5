package mars.nomad.com.blinddate2018.api.model.user;

/**
 * One image address from the board server, e.g. the user's animal photo.
 */
public class SimpleImageResponse {

    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
