/*
 * Carries one popup notice record as plain fields with getter and setter pairs and no logic
 * between them. The numeric fields hold an id and three integer codes for type, show type and
 * status. The rest are strings, including dates kept as text rather than parsed values, so any
 * date comparison has to parse them first.
 */
package mars.nomad.com.blinddate2018.api.model.user;

public class PopupDataModel {
    /*{
"pn_seq": 1,
"pn_type": 1,
"pn_show_type": 1,
"pn_status": 1,
"pn_title": "공지",
"pn_contents": "공지",
"pn_contents_text": "공지",
"pn_link": "링크주소",
"pn_start_date": "2018-01-01 00:00:00",
"pn_end_date": "",
"pn_reg_date": "2018-05-01 00:00:00"
*/

    private long pn_seq;
    /**
     * Type, show type and status are raw integer codes; nothing in this class maps them to named
     * values, and an unset field reads 0.
     */
    private int pn_type;
    private int pn_show_type;
    private int pn_status;
    private String pn_title;
    /**
     * Message and button name are fields here but are absent from the sample record above, so a
     * payload without them leaves them null.
     */
    private String pn_message;
    private String pn_btn_name;
    private String pn_contents;
    private String pn_contents_text;
    private String pn_link;
    /**
     * Start, end and registration dates stay strings; the sample shows an empty end date, so code
     * reading pn_end_date should expect an empty string as well as null.
     */
    private String pn_start_date;
    private String pn_end_date;
    private String pn_reg_date;

    public long getPn_seq() {
        return pn_seq;
    }

    public void setPn_seq(long pn_seq) {
        this.pn_seq = pn_seq;
    }

    public int getPn_type() {
        return pn_type;
    }

    public void setPn_type(int pn_type) {
        this.pn_type = pn_type;
    }

    public int getPn_show_type() {
        return pn_show_type;
    }

    public void setPn_show_type(int pn_show_type) {
        this.pn_show_type = pn_show_type;
    }

    public int getPn_status() {
        return pn_status;
    }

    public void setPn_status(int pn_status) {
        this.pn_status = pn_status;
    }

    public String getPn_title() {
        return pn_title;
    }

    public void setPn_title(String pn_title) {
        this.pn_title = pn_title;
    }

    public String getPn_message() {
        return pn_message;
    }

    public void setPn_message(String pn_message) {
        this.pn_message = pn_message;
    }

    public String getPn_btn_name() {
        return pn_btn_name;
    }

    public void setPn_btn_name(String pn_btn_name) {
        this.pn_btn_name = pn_btn_name;
    }

    public String getPn_contents() {
        return pn_contents;
    }

    public void setPn_contents(String pn_contents) {
        this.pn_contents = pn_contents;
    }

    public String getPn_contents_text() {
        return pn_contents_text;
    }

    public void setPn_contents_text(String pn_contents_text) {
        this.pn_contents_text = pn_contents_text;
    }

    public String getPn_link() {
        return pn_link;
    }

    public void setPn_link(String pn_link) {
        this.pn_link = pn_link;
    }

    public String getPn_start_date() {
        return pn_start_date;
    }

    public void setPn_start_date(String pn_start_date) {
        this.pn_start_date = pn_start_date;
    }

    public String getPn_end_date() {
        return pn_end_date;
    }

    public void setPn_end_date(String pn_end_date) {
        this.pn_end_date = pn_end_date;
    }

    public String getPn_reg_date() {
        return pn_reg_date;
    }

    public void setPn_reg_date(String pn_reg_date) {
        this.pn_reg_date = pn_reg_date;
    }
}
