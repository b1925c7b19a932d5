package mars.nomad.com.blinddate2018.api.model.like;

import mars.nomad.com.blinddate2018.api.model.BaseResponseModel;

/**
 * Special-like popover for a target user: message holds the image address, imageWidth and
 * imageHeight its size, and error_message the text to show when the special like is sent.
 */
public class CheckMatchReserversionResult extends BaseResponseModel {

    private long imageWidth;
    private long imageHeight;

    public long getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(long imageWidth) {
        this.imageWidth = imageWidth;
    }

    public long getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(long imageHeight) {
        this.imageHeight = imageHeight;
    }
}
