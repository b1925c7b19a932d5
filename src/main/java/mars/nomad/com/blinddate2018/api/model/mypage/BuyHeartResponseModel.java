/*
 * Holds the result of a heart purchase on top of the base response: heart count, price, two item
 * flags, order and product identifiers, grade, opt and a monthly flag. Each field has one plain
 * accessor pair, and nothing here computes or checks values.
 */
package mars.nomad.com.blinddate2018.api.model.mypage;

import mars.nomad.com.blinddate2018.api.model.BaseResponseModel;

public class BuyHeartResponseModel extends BaseResponseModel {

    private int heart;
    /**
     * A double, so fractional amounts are held in binary floating point and may not be exact.
     */
    private double price;
    private boolean vipFavItem;
    private boolean favItem;
    private String orderId;
    private String productId;
    private String productName;
    private String grade;
    private int opt;
    /**
     * The field is named isMonthlyFav but its accessors are isMonthlyFav() and setMonthlyFav(), so
     * code that matches on JavaBeans accessor names sees a property called monthlyFav.
     */
    private boolean isMonthlyFav;

    public int getHeart() {
        return heart;
    }

    public void setHeart(int heart) {
        this.heart = heart;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public boolean isVipFavItem() {
        return vipFavItem;
    }

    public void setVipFavItem(boolean vipFavItem) {
        this.vipFavItem = vipFavItem;
    }

    public boolean isFavItem() {
        return favItem;
    }

    public void setFavItem(boolean favItem) {
        this.favItem = favItem;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public int getOpt() {
        return opt;
    }

    public void setOpt(int opt) {
        this.opt = opt;
    }

    public boolean isMonthlyFav() {
        return this.isMonthlyFav;
    }

    public void setMonthlyFav(boolean isMonthlyFav) {
        this.isMonthlyFav = isMonthlyFav;
    }

    @Override
    public String toString() {
        // Only opt appears in the output; the other fields are left out.
        return "BuyHeartResponseModel{" +
                "opt=" + opt +
                '}';
    }

}
