/*
 * Describes one heart usage entry: a seq number, user id, a calc marker, amount, a because text, a
 * total and a registration date string. Only isHeartUse does any work, and it classifies the entry
 * from calc alone; amount and total are not consulted.
 */
package mars.nomad.com.blinddate2018.api.model.mypage;

public class BlindDateHeartUsageDataModel {

    private int heart_seq;
    private String user_id;
    /**
     * This is the only field isHeartUse reads; the match is exact and case-sensitive, so values
     * such as " +" or "++" count as uses.
     */
    private String calc;
    private int amount;
    private String because;
    private int total;
    private String reg_date;

    public int getHeart_seq() {
        return heart_seq;
    }

    public void setHeart_seq(int heart_seq) {
        this.heart_seq = heart_seq;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getCalc() {
        return calc;
    }

    public void setCalc(String calc) {
        this.calc = calc;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getBecause() {
        return because;
    }

    public void setBecause(String because) {
        this.because = because;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getReg_date() {
        return reg_date;
    }

    public void setReg_date(String reg_date) {
        this.reg_date = reg_date;
    }

    // Anything other than a "+" entry counts as hearts spent
    public boolean isHeartUse() {
        // The null test comes first so equals is never called on null; for example calc "+" gives
        // false, "-" gives true and null gives true.
        return calc == null || !calc.equals("+");
    }

    @Override
    public String toString() {
        return "BlindDateHeartUsageDataModel{" +
                "heart_seq=" + heart_seq +
                ", user_id='" + user_id + '\'' +
                ", calc='" + calc + '\'' +
                ", amount=" + amount +
                ", because='" + because + '\'' +
                ", total=" + total +
                ", reg_date='" + reg_date + '\'' +
                '}';
    }

}
