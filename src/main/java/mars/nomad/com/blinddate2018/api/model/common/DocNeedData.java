/*
 * Carries two yes/no flags about which documents are needed; both are plain booleans that read
 * false until a setter runs, so an unset value means not needed.
 */
package mars.nomad.com.blinddate2018.api.model.common;

public class DocNeedData {

    private boolean marrageDocumentNeed; //결혼증명서 서류여부
    private boolean certDocsNeed; //서류 필요여부

    public boolean isMarrageDocumentNeed() {
        return marrageDocumentNeed;
    }

    public void setMarrageDocumentNeed(boolean marrageDocumentNeed) {
        this.marrageDocumentNeed = marrageDocumentNeed;
    }

    public boolean isCertDocsNeed() {
        return certDocsNeed;
    }

    public void setCertDocsNeed(boolean certDocsNeed) {
        this.certDocsNeed = certDocsNeed;
    }

}
