package mars.nomad.com.blinddate2018.api.model.user;

/**
 * One app version entry of the application data: version_type is the platform ("android"),
 * is_require 1 makes the update mandatory, message is the text of the update prompt.
 */
public class AppVersionDataModel {

    private String version_type;
    private String version_name;
    private int is_require;
    private String message;

    public String getVersion_type() {
        return version_type;
    }

    public void setVersion_type(String version_type) {
        this.version_type = version_type;
    }

    public String getVersion_name() {
        return version_name;
    }

    public void setVersion_name(String version_name) {
        this.version_name = version_name;
    }

    public int getIs_require() {
        return is_require;
    }

    public void setIs_require(int is_require) {
        this.is_require = is_require;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
