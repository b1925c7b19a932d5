/*
 * Holds a user's category details: three timestamp Strings, a code and error pair, a numeric
 * sidoGroup and several category names. Only getLocationName does any work, turning sidoGroup into
 * a Korean region label; every other member is a plain getter or setter.
 */
package mars.nomad.com.blinddate2018.api.model.community;

public class UserCategoryInfo {

    private String createdAt;
    private String updatedAt;
    private String deletedAt;
    private int code;
    private String error;
    private int sidoGroup;
    private String locationCategoryName;
    private String ageCategoryName;
    private String ageName;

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

    public String getDeletedAt() {
        return deletedAt;
    }

    public void setDeletedAt(String deletedAt) {
        this.deletedAt = deletedAt;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public int getSidoGroup() {
        return sidoGroup;
    }

    public void setSidoGroup(int sidoGroup) {
        this.sidoGroup = sidoGroup;
    }

    public String getLocationCategoryName() {
        return locationCategoryName;
    }

    public void setLocationCategoryName(String locationCategoryName) {
        this.locationCategoryName = locationCategoryName;
    }

    public String getAgeCategoryName() {
        return ageCategoryName;
    }

    public void setAgeCategoryName(String ageCategoryName) {
        this.ageCategoryName = ageCategoryName;
    }

    public String getAgeName() {
        return ageName;
    }

    public void setAgeName(String ageName) {
        this.ageName = ageName;
    }

    /**
     * Maps sidoGroup 1 through 6 to one of six fixed region labels and any other value to "지역없음".
     * For example sidoGroup 3 returns "충청권", while 0 (the value when nothing was set) or 7 both
     * fall through to "지역없음". The result is never null. Adding a region means adding a branch
     * here, since the labels live only in this chain.
     */
    public String getLocationName() {

        if(sidoGroup == 1) {
            return "수도권";
        } else if(sidoGroup == 2) {
            return "강원권";
        } else if(sidoGroup == 3) {
            return "충청권";
        } else if(sidoGroup == 4) {
            return "전라권";
        } else if(sidoGroup == 5) {
            return "경상권";
        } else if(sidoGroup == 6) {
            return "제주권";
        } else {
            return "지역없음";
        }


    }
}
