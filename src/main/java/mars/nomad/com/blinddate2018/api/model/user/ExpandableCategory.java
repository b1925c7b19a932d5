/*
 * Models a node in a category tree, with a string id, a name, a parent name, a code and an
 * optional list of child nodes. Every constructor except the five-argument one keeps a fresh
 * random UUID as the id, so two categories with equal names still have different ids. toList turns
 * address records into flat categories. It uses the district name as the name, the district code
 * as the code and the province name as the parent, and leaves subcategories null.
 */
package mars.nomad.com.blinddate2018.api.model.user;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ExpandableCategory {

    public ExpandableCategory() {
        this.id = UUID.randomUUID().toString();
    }

    public ExpandableCategory(String name, String parentName) {
        this.id = UUID.randomUUID().toString();
        this.name = name;
        this.parentName = parentName;
    }

    public ExpandableCategory(String name, String parentName, String code) {
        this.id = UUID.randomUUID().toString();
        this.name = name;
        this.parentName = parentName;
        this.code = code;
    }

    /**
     * The id argument replaces the random UUID assigned on the line before, so a caller can
     * rebuild a node with a known id; passing null leaves id null.
     */
    public ExpandableCategory(String id, String name, String parentName, String code, List<ExpandableCategory> subcategories) {
        this.id = UUID.randomUUID().toString();
        this.id = id;
        this.name = name;
        this.parentName = parentName;
        this.code = code;
        this.subcategories = subcategories;
    }

    public ExpandableCategory(String name, String parentName, List<ExpandableCategory> subcategories) {
        this.id = UUID.randomUUID().toString();
        this.name = name;
        this.parentName = parentName;
        this.subcategories = subcategories;
    }

    public ExpandableCategory(String name, String parentName, String code, List<ExpandableCategory> subcategories) {
        this.id = UUID.randomUUID().toString();
        this.name = name;
        this.parentName = parentName;
        this.code = code;
        this.subcategories = subcategories;
    }

    /**
     * Returns a new empty ArrayList instead of null when the input is null or empty, so callers
     * can iterate without a check. Each output item gets its own random id from the no-argument
     * constructor. For example, three address records give three categories in the same order.
     */
    public static List<ExpandableCategory> toList(List<NsAddressDataModel> list) {
        List<ExpandableCategory> resultList = new ArrayList<>();
        if ( list == null || list.isEmpty() )
            return resultList;

        for ( NsAddressDataModel item : list ) {
            ExpandableCategory category = new ExpandableCategory();
            category.setName( item.getGugun_kr() );
            category.setCode( item.getGugun_code() );
            category.setParentName( item.getSido_kr() );
            resultList.add( category );
        }
        return resultList;
    }

    /**
     * Every constructor sets id, so it is non-null unless the five-argument constructor or setId
     * passes in null.
     */
    private String id;
    private String name;
    private String parentName;
    private String code;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Stays null unless a constructor or setSubcategories supplies a list. The stored list is the
     * caller's own reference, not a copy.
     */
    private List<ExpandableCategory> subcategories;

    public List<ExpandableCategory> getSubcategories() {
        return subcategories;
    }

    public void setSubcategories(List<ExpandableCategory> subcategories) {
        this.subcategories = subcategories;
    }



}
