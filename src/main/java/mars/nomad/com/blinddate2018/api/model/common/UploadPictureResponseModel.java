package mars.nomad.com.blinddate2018.api.model.common;

import mars.nomad.com.blinddate2018.api.model.BaseResponseModel;

/**
 * Answer of the file server to a picture upload; file_seq names the stored file (0 when none).
 */
public class UploadPictureResponseModel extends BaseResponseModel {

    private long file_seq;

    public long getFile_seq() {
        return file_seq;
    }

    public void setFile_seq(long file_seq) {
        this.file_seq = file_seq;
    }
}
