/*
 * Holds the strings a subscription purchase display draws from: three fields named as images and
 * two as texts. Every field starts null and the class does no checking, so callers must handle a
 * missing value.
 */
package mars.nomad.com.blinddate2018.api.model.common;

public class SubscriptionBuyInfo {


    /**
     * The three image fields are plain Strings; nothing here resolves or loads them, so any code
     * that shows them does its own lookup.
     */
    private String titleImage;
    private String ballonImage;
    private String textsImage;
    private String buttonText;
    private String descText;

    public String getTitleImage() {
        return titleImage;
    }

    public void setTitleImage(String titleImage) {
        this.titleImage = titleImage;
    }

    public String getBallonImage() {
        return ballonImage;
    }

    public void setBallonImage(String ballonImage) {
        this.ballonImage = ballonImage;
    }

    public String getTextsImage() {
        return textsImage;
    }

    public void setTextsImage(String textsImage) {
        this.textsImage = textsImage;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public String getDescText() {
        return descText;
    }

    public void setDescText(String descText) {
        this.descText = descText;
    }
}
