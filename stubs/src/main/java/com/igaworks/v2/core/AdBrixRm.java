/*
 * Stand-in for the AdBrix (igaworks) SDK, which no package registry serves. It holds only the
 * members the app calls, with the SDK's names, and sends nothing: every call is a no-op.
 */
package com.igaworks.v2.core;

import java.util.List;

/**
 * Stand-in for AdBrixRm: the app's user, sign-up, invite, purchase and custom events go nowhere.
 */
public class AdBrixRm {

    public static void login(String userId) {
    }

    public static void logout() {
    }

    public static void setAge(int age) {
    }

    public static void setGender(AbxGender gender) {
    }

    public static void saveUserProperties(UserProperties properties) {
    }

    public static void event(String eventName) {
    }

    public static void event(String eventName, AttrModel attrModel) {
    }

    public enum AbxGender {
        MALE, FEMALE, UNKNOWN
    }

    public enum CommonSignUpChannel {
        ETC
    }

    public enum CommonInviteChannel {
        Kakao("Kakao"), ETC("ETC");

        public final String channel;

        CommonInviteChannel(String channel) {
            this.channel = channel;
        }
    }

    public enum Currency {
        KR_KRW
    }

    public enum CommercePaymentMethod {
        MobilePayment
    }

    /**
     * setAttrs here drops its key and value and only returns the same object, so chained calls
     * still compile; the SDK's AttrModel keeps the attributes and sends them with the event.
     */
    public static class AttrModel {
        public AttrModel setAttrs(String key, String value) {
            return this;
        }

        public AttrModel setAttrs(String key, int value) {
            return this;
        }

        public AttrModel setAttrs(String key, boolean value) {
            return this;
        }
    }

    public static class UserProperties {
        public UserProperties setAttrs(String key, String value) {
            return this;
        }

        public UserProperties setAttrs(String key, int value) {
            return this;
        }
    }

    public static class CommerceCategoriesModel {
        public CommerceCategoriesModel setCategory(String category) {
            return this;
        }
    }

    public static class CommerceProductModel {
        public CommerceProductModel setProductID(String productId) {
            return this;
        }

        public CommerceProductModel setProductName(String productName) {
            return this;
        }

        public CommerceProductModel setPrice(double price) {
            return this;
        }

        public CommerceProductModel setQuantity(int quantity) {
            return this;
        }

        public CommerceProductModel setDiscount(double discount) {
            return this;
        }

        public CommerceProductModel setCurrency(Currency currency) {
            return this;
        }

        public CommerceProductModel setCategory(CommerceCategoriesModel category) {
            return this;
        }

        public CommerceProductModel setAttrModel(AttrModel attrModel) {
            return this;
        }
    }

    public static class CommonProperties {
        public static class SignUp {
            public SignUp setAttrModel(AttrModel attrModel) {
                return this;
            }
        }

        public static class Invite {
        }

        public static class Purchase {
            public Purchase setAttrModel(AttrModel attrModel) {
                return this;
            }
        }

        public static class UseCredit {
            public UseCredit setAttrModel(AttrModel attrModel) {
                return this;
            }
        }

        public static class AppUpdate {
            public AppUpdate setPrevVersion(String version) {
                return this;
            }

            public AppUpdate setCurrVersion(String version) {
                return this;
            }
        }
    }

    public static class Common {
        public static void signUp(CommonSignUpChannel channel, CommonProperties.SignUp signUp) {
        }

        public static void invite(CommonInviteChannel channel, CommonProperties.Invite invite) {
        }

        public static void purchase(String orderId, List<CommerceProductModel> products, double orderSale,
                                    double discount, double deliveryCharge, CommercePaymentMethod method,
                                    CommonProperties.Purchase purchase) {
        }

        public static void useCredit(CommonProperties.UseCredit useCredit) {
        }

        public static void appUpdate(CommonProperties.AppUpdate appUpdate) {
        }
    }

    public static class Commerce {
        public static void viewHome() {
        }
    }
}
