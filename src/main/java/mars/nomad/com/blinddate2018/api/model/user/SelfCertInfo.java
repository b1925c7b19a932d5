/*
 * Carries the identity-check result as four text fields with getters and setters and no checks. It
 * implements Serializable, which lets it travel in an intent extra; that works because every field
 * is a String.
 */
package mars.nomad.com.blinddate2018.api.model.user;

import java.io.Serializable;

/**
 * Result of the self-certification (identity check) screen, returned under the "DATA" extra.
 */
public class SelfCertInfo implements Serializable {

    private String name;
    private String phone;
    /**
     * birthday and gender are kept as text exactly as given; no date format or code format is
     * enforced here.
     */
    private String birthday;
    private String gender;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }
}
