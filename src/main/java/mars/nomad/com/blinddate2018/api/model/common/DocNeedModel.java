/*
 * Adds a DocNeedData payload to the shared fields of BaseResponseModel; getData returns null until
 * setData is called.
 */
package mars.nomad.com.blinddate2018.api.model.common;

import mars.nomad.com.blinddate2018.api.model.BaseResponseModel;

public class DocNeedModel extends BaseResponseModel {

    private DocNeedData data;

    public DocNeedData getData() {
        return data;
    }

    public void setData(DocNeedData data) {
        this.data = data;
    }
}
