/*
 * Describes one option in a list of extra matching choices: a numeric id, a message, a heart
 * amount, an int drawableId and an optional location code. Three constructors build an empty item,
 * an item without a location code, or an item with one. Setters can change every value after
 * construction.
 */
package mars.nomad.com.blinddate2018.api.model.user;

public class MoreMatchingItem {
    private int id;
    private String message;
    /**
     * Stored as given with no range check, so zero or negative amounts are accepted.
     */
    private int heart;
    private int drawableId;
    private String locationCode;

    /**
     * Leaves every field at its default: the ints are 0 and the strings are null.
     */
    public MoreMatchingItem() { }
    /**
     * Leaves locationCode null; the five-argument constructor is the one that sets it.
     */
    public MoreMatchingItem(int id, String message, int heart, int drawableId) {
        this.id = id;
        this.message = message;
        this.heart = heart;
        this.drawableId = drawableId;
    }

    public MoreMatchingItem(int id, String message, int heart, int drawableId, String locationCode) {
        this.id = id;
        this.message = message;
        this.heart = heart;
        this.drawableId = drawableId;
        this.locationCode = locationCode;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getHeart() {
        return heart;
    }

    public void setHeart(int heart) {
        this.heart = heart;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

    public String getLocationCode() {
        return locationCode;
    }

    public void setLocationCode(String locationCode) {
        this.locationCode = locationCode;
    }
}
