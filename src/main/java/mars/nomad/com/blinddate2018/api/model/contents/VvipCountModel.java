package mars.nomad.com.blinddate2018.api.model.contents;

import mars.nomad.com.blinddate2018.api.model.BaseResponseModel;

/**
 * Answer of the VVIP min/max count request. No caller reads more than the base response, so it
 * adds no fields.
 */
public class VvipCountModel extends BaseResponseModel {
}
