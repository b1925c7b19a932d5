/*
 * Wraps one SectionMessage as the data payload of a BaseResponseModel subclass, stored and
 * returned by reference; getData returns null until setData runs.
 */
package mars.nomad.com.blinddate2018.api.model.like;

import mars.nomad.com.blinddate2018.api.model.BaseResponseModel;
import mars.nomad.com.blinddate2018.model.SectionMessage;

public class SectionMessageResult extends BaseResponseModel {

    private SectionMessage data;

    public SectionMessage getData() {
        return data;
    }

    public void setData(SectionMessage data) {
        this.data = data;
    }
}
