/*
 * Carries one certification record, with up to three attached files, between Android components by
 * implementing Parcelable. writeToParcel writes the id, the three file sequence numbers and
 * sixteen Strings in a fixed order, and the Parcel constructor reads them back in that same order.
 * The CREATOR field lets the platform call that constructor. Null Strings are written as empty
 * strings, so after a round trip every String field is non-null. getCertificationType maps
 * cert_type onto the CertificationType enum, and getFilePath picks one of the three file paths by
 * index.
 */
package mars.nomad.com.blinddate2018.api.model;

import android.os.Parcel;
import android.os.Parcelable;

public class UserCertificationModel implements Parcelable {

    /**
     * The explicit 0 initial values match the Java defaults for long. They only matter if fields
     * are set some other way than through the Parcel constructor.
     */
    private long id = 0;
    private String user_id;
    private String cert_type;
    private String cert_state;
    private long file_seq_1 = 0;
    private long file_seq_2 = 0;
    private long file_seq_3 = 0;
    private String reg_date;
    private String update_date;
    private String message;
    private String filePath1;
    private String fileDate1;
    private String fileName1;
    private String filePath2;
    private String fileDate2;
    private String fileName2;
    private String filePath3;
    private String fileDate3;
    private String fileName3;

    /**
     * Reads fields in exactly the order writeToParcel writes them: a long, three Strings, three
     * longs, then thirteen Strings. Reordering, adding or removing a field on one side only would
     * shift every later value.
     */
    protected UserCertificationModel(Parcel in) {
        id = in.readLong();
        user_id = in.readString();
        cert_type = in.readString();
        cert_state = in.readString();
        file_seq_1 = in.readLong();
        file_seq_2 = in.readLong();
        file_seq_3 = in.readLong();
        reg_date = in.readString();
        update_date = in.readString();
        message = in.readString();
        filePath1 = in.readString();
        fileDate1 = in.readString();
        fileName1 = in.readString();
        filePath2 = in.readString();
        fileDate2 = in.readString();
        fileName2 = in.readString();
        filePath3 = in.readString();
        fileDate3 = in.readString();
        fileName3 = in.readString();
    }

    /**
     * CertificationType.valueOf needs an exact, case-sensitive constant name. It throws
     * IllegalArgumentException for an unknown name and NullPointerException for null, and both are
     * caught here so the method returns null. After a parcel round trip a null cert_type has
     * become an empty string, which also yields null.
     */
    public CertificationType getCertificationType() {
        CertificationType type = null;
        try { type = CertificationType.valueOf(cert_type); } catch (Exception e) {

        }
        return type;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getCert_type() {
        return cert_type;
    }

    public void setCert_type(String cert_type) {
        this.cert_type = cert_type;
    }

    public String getCert_state() {
        return cert_state;
    }

    public void setCert_state(String cert_state) {
        this.cert_state = cert_state;
    }

    public long getFile_seq_1() {
        return file_seq_1;
    }

    public void setFile_seq_1(long file_seq_1) {
        this.file_seq_1 = file_seq_1;
    }

    public long getFile_seq_2() {
        return file_seq_2;
    }

    public void setFile_seq_2(long file_seq_2) {
        this.file_seq_2 = file_seq_2;
    }

    public long getFile_seq_3() {
        return file_seq_3;
    }

    public void setFile_seq_3(long file_seq_3) {
        this.file_seq_3 = file_seq_3;
    }

    public String getReg_date() {
        return reg_date;
    }

    public void setReg_date(String reg_date) {
        this.reg_date = reg_date;
    }

    public String getUpdate_date() {
        return update_date;
    }

    public void setUpdate_date(String update_date) {
        this.update_date = update_date;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getFilePath1() {
        return filePath1;
    }

    /**
     * Selects a path by index: 1 gives filePath1, 2 gives filePath2, and any other value, such as
     * 3, 0 or -1, falls through to filePath3.
     */
    public String getFilePath(int sequence) {
        return sequence == 1 ? filePath1 : sequence == 2 ? filePath2 : filePath3;
    }

    public void setFilePath1(String filePath1) {
        this.filePath1 = filePath1;
    }

    public String getFileDate1() {
        return fileDate1;
    }

    public void setFileDate1(String fileDate1) {
        this.fileDate1 = fileDate1;
    }

    public String getFileName1() {
        return fileName1;
    }

    public void setFileName1(String fileName1) {
        this.fileName1 = fileName1;
    }

    public String getFilePath2() {
        return filePath2;
    }

    public void setFilePath2(String filePath2) {
        this.filePath2 = filePath2;
    }

    public String getFileDate2() {
        return fileDate2;
    }

    public void setFileDate2(String fileDate2) {
        this.fileDate2 = fileDate2;
    }

    public String getFileName2() {
        return fileName2;
    }

    public void setFileName2(String fileName2) {
        this.fileName2 = fileName2;
    }

    public String getFilePath3() {
        return filePath3;
    }

    public void setFilePath3(String filePath3) {
        this.filePath3 = filePath3;
    }

    public String getFileDate3() {
        return fileDate3;
    }

    public void setFileDate3(String fileDate3) {
        this.fileDate3 = fileDate3;
    }

    public String getFileName3() {
        return fileName3;
    }

    public void setFileName3(String fileName3) {
        this.fileName3 = fileName3;
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each null String is replaced with an empty string before writing, so the receiver cannot
     * tell null from empty. The flags argument is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(user_id != null ? user_id : "");
        dest.writeString(cert_type != null ? cert_type : "");
        dest.writeString(cert_state != null ? cert_state : "");
        dest.writeLong(file_seq_1);
        dest.writeLong(file_seq_2);
        dest.writeLong(file_seq_3);
        dest.writeString(reg_date != null ? reg_date : "");
        dest.writeString(update_date != null ? update_date : "");
        dest.writeString(message != null ? message : "");
        dest.writeString(filePath1 != null ? filePath1 : "");
        dest.writeString(fileDate1 != null ? fileDate1 : "");
        dest.writeString(fileName1 != null ? fileName1 : "");
        dest.writeString(filePath2 != null ? filePath2 : "");
        dest.writeString(fileDate2 != null ? fileDate2 : "");
        dest.writeString(fileName2 != null ? fileName2 : "");
        dest.writeString(filePath3 != null ? filePath3 : "");
        dest.writeString(fileDate3 != null ? fileDate3 : "");
        dest.writeString(fileName3 != null ? fileName3 : "");
    }

    /**
     * Android looks up a public static field with this exact name to rebuild instances from a
     * Parcel. newArray returns an array whose slots are all null.
     */
    public static final Parcelable.Creator<UserCertificationModel> CREATOR = new Parcelable.Creator<UserCertificationModel>() {
        public UserCertificationModel createFromParcel(Parcel in) {
            return new UserCertificationModel(in);
        }

        public UserCertificationModel[] newArray(int size) {
            return new UserCertificationModel[size];
        }
    };
}
