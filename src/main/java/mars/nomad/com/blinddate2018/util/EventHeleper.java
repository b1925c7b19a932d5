/*
 * Sends the app's analytics events to two SDKs, Facebook's AppEventsLogger and AdBrix, through
 * stateless static helpers. Most methods log a Facebook event only when a Context is given, then
 * record the matching AdBrix event in a separate try block, so a failure in one SDK does not stop
 * the other. Every exception is swallowed, and callers get no signal of failure. Login and logout
 * share a UUID kept in default SharedPreferences: doWhenLogin creates it if absent and uses it as
 * the fallback AdBrix login id, and doWhenLogout removes it. customEvent turns EventTag and
 * SubEventTag constant names into event names and attributes, and the sign-up helpers route
 * through it.
 */
package mars.nomad.com.blinddate2018.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Base64;

import androidx.preference.PreferenceManager;

import com.facebook.appevents.AppEventsLogger;
import com.igaworks.v2.core.AdBrixRm;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.UUID;

/**
 * Holds no state; the public no-argument constructor allows instances, but every helper is static.
 */
public class EventHeleper {

    public EventHeleper(){}

    /**
     * Each constant's name() is sent unchanged as the event name by customEvent, so renaming a
     * constant changes the event string both SDKs receive.
     */
    public enum EventTag {
        // 가입 단계
        try_sign_up,    // 선택하지 않고 앱 시작
        personal_auth, // 본인 인증
        terms_agree, // 약관동의
        password_join, //비밀번호 가입
        certi_school, // 학교 인증
        certi_business, // 직능 인증
        certi_complete, // 모든 인증
        profile_first, // 프로필 1/3
        profile_sec, // 프로필 2/3
        profile_third, // 프로필 3/3
        sign_up_fin, // 회원가입창 닫음 // 탭 이동 시

        // 유저 취득
        sign_up_confirmed, // 가입 성공, 약관 동의
        store_view, // 광고 동영상 시청, 추가시 변동

        // 동기화
        like, // 좋아요 변동 시
        speical_like, //슈퍼 좋아요
        contents_open, // 커뮤니티 오픈
        community_open, //오픈 로그

        signup_certi_fin,   // 인증 완료
    }

    /**
     * A constant's name() is sent twice by customEvent: as the value of "category" and as an
     * attribute whose key and value are both that name.
     */
    public enum SubEventTag {
        vvip_certi,
        life_shot,
        level_test,
        mbti_open,
        mbti_int,   // 마이페이지 입력
        mbti_list,  // 리스트에서 입력
        mbti_reg,
        voice_profile,
        voice_reg,
        voice_que,
        bad_board,
        couple_board
    }

    // 가입 완료 이벤트
    public static void doWhenFirstLogin(Context context){
        // With a non-null context, "sign_up_confirmed" reaches Facebook twice: once directly here
        // and once inside customEvent. With a null context, customEvent skips Facebook and sends
        // only the AdBrix event.
        if(context != null){
            try{
                AppEventsLogger logger = AppEventsLogger.newLogger(context);
                logger.logEvent("sign_up_confirmed");

            }catch (Exception e){}
            try{
                customEvent(EventTag.sign_up_confirmed, null, context);
            }catch (Exception e){}

        }else{
            try{
                customEvent(EventTag.sign_up_confirmed, null, context);
            }catch (Exception e){}
        }
    }

    /**
     * getBytes uses the platform default charset. Base64.DEFAULT wraps long output and ends it
     * with a newline, so the result carries a trailing line break. A null input throws, and the
     * fallback is returned instead; for example, input null with defaultValue "abc" gives "abc",
     * and with defaultValue null gives "".
     */
    public static String encodeToBase64(String input, String defaultValue) {
        try {
            byte[] bytes = input.getBytes();
            return Base64.encodeToString(bytes, Base64.DEFAULT);
        } catch (Exception e) {
            // Return default value
            return defaultValue != null ? defaultValue : "";
        }
    }

    // 회원가입 완료 이벤트
    public static void doWhenJoinComplete(Context context){
        // Follows the same pattern as doWhenFirstLogin but with the signup_certi_fin tag. With a
        // context the Facebook event is logged twice, and without one only AdBrix receives it.
        if(context != null){
            try{
                AppEventsLogger logger = AppEventsLogger.newLogger(context);
                logger.logEvent("signup_certi_fin");

            }catch (Exception e){}
            try{
                customEvent(EventTag.signup_certi_fin, null, context);
            }catch (Exception e){}

        }else{
            try{
                customEvent(EventTag.signup_certi_fin, null, context);
            }catch (Exception e){}
        }
    }

    // 로그아웃 이벤트
    public static void doWhenLogout(Context context){
        // Removing the stored UUID makes the next doWhenLogin create a new one. This runs before
        // the null check, so a null context throws here and the exception is swallowed.
        try{
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            sp.edit().remove("uuid_for_nickname_20241004").apply();
        }catch (Exception e){}

        if(context != null){
            try{
                AppEventsLogger logger = AppEventsLogger.newLogger(context);
                logger.logEvent("logout");

            }catch (Exception e){}
        }
        // Runs whatever the context is, so AdBrix is logged out even when the preference removal
        // and the Facebook event were skipped.
        try{
            AdBrixRm.logout();
        }catch (Exception e){}
    }

    public static void doWhenLogin(Context context){
        // Holds the AdBrix login fallback id. It is filled from the persisted UUID, or from a
        // fresh one if preferences cannot be read.
        String keyString = "";
        try{
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            String uuid = sp.getString("uuid_for_nickname_20241004", null);
            // On the first login after install or after a logout, a new UUID is created and
            // persisted. apply() writes asynchronously, but the value is already in hand for this
            // call.
            if (uuid == null)   {
                uuid = UUID.randomUUID().toString();
                sp.edit()
                        .putString("uuid_for_nickname_20241004", uuid)
                        .apply();
            }
            keyString = uuid;
        }catch (Exception e){
            // Reached when preferences cannot be opened, for example with a null context. This
            // UUID is not saved, so each such call gets a different id.
            keyString = UUID.randomUUID().toString();
        }

        // Feeds only the AdBrix "gender" attribute and is overwritten by the mapping below. The
        // Facebook bundle uses gerderString instead.
        String gender = "male";
        if(context != null){
            try{
                AppEventsLogger logger = AppEventsLogger.newLogger(context);
                int ageInt = UserUtil.getAgeInt();

                // Stays "" if getGender throws, so Facebook then receives an empty gender. Any
                // other getter that throws aborts the whole Facebook login event.
                String gerderString = "";
                try {
                    gerderString = UserUtil.getGender().equalsIgnoreCase("F") ? "female" : "male" ;
                } catch (Exception e){
                }

                String address = UserUtil.getLocation();

                Bundle data = new Bundle();
                data.putString("nickname", UserUtil.getNickname());
                data.putInt("age", ageInt);
                data.putString("gender", gerderString );
                data.putString("birthyear", UserUtil.getBirthday());
                data.putString("address", address);
                data.putInt("point", UserUtil.getHeart());
                data.putString("grade", UserUtil.getGrade());
                logger.logEvent("login", data);
            }catch (Exception e){}
        }
        try{
            // The AdBrix user id is the Base64 of the user id. keyString is used only when
            // encoding throws; for example, a null user id logs in with the stored UUID.
            AdBrixRm.login(encodeToBase64(UserUtil.getUserId(), keyString));
            int ageInt = UserUtil.getAgeInt();
            AdBrixRm.setAge(ageInt);

            // "F" in either case maps to FEMALE and "female". Any other value maps to MALE and
            // "male", falling back to UNKNOWN if setGender throws. If getGender itself throws, the
            // result is UNKNOWN with gender "".
            try {
                if(UserUtil.getGender().equalsIgnoreCase("F")){
                    AdBrixRm.setGender(AdBrixRm.AbxGender.FEMALE);
                    gender = "female";
                }else {
                    try {
                        AdBrixRm.setGender(AdBrixRm.AbxGender.MALE);
                    } catch (Exception e) {
                        AdBrixRm.setGender(AdBrixRm.AbxGender.UNKNOWN);
                    }
                    gender = "male";
                }
            } catch (Exception e) {
                gender = "";
                AdBrixRm.setGender(AdBrixRm.AbxGender.UNKNOWN);
            }
            String address = UserUtil.getLocation();


            // Carries the same keys as the Facebook login bundle, but gender comes from the AdBrix
            // mapping above. A user with gender "F" therefore gets "female" in both SDKs.
            final AdBrixRm.UserProperties userPropertie = new AdBrixRm.UserProperties();


            DebugLogger.INSTANCE.e("login event: nickname:"+UserUtil.getNickname());
            DebugLogger.INSTANCE.e("login event: age:"+ageInt);
            DebugLogger.INSTANCE.e("login event: gender:"+gender);
            DebugLogger.INSTANCE.e("login event: birthyear:"+UserUtil.getBirthday());
            DebugLogger.INSTANCE.e("login event: address:"+address);
            DebugLogger.INSTANCE.e("login event: point:"+UserUtil.getHeart());
            DebugLogger.INSTANCE.e("login event: grade:"+UserUtil.getGrade());

            userPropertie.setAttrs("nickname", UserUtil.getNickname())
                    .setAttrs("age", ageInt)
                    .setAttrs("gender", gender)
                    .setAttrs("birthyear", UserUtil.getBirthday())
                    .setAttrs("address", address)
                    .setAttrs("point",  UserUtil.getHeart())
                    .setAttrs("grade", UserUtil.getGrade());

            // Runs only if every step above succeeded. An exception after login() leaves the
            // AdBrix login recorded but skips the age, gender or properties that follow it.
            AdBrixRm.saveUserProperties(userPropertie);
        }catch (Exception e){}
    }



    // 공통 이벤트
    public static void registerFinish(Context context) {
        // registerFinish reports the sign-up to AdBrix through the ETC channel with an empty
        // attribute model, independent of the context.
        if(context != null) {
            try {
                AppEventsLogger logger = AppEventsLogger.newLogger(context);
                logger.logEvent("sign_up_fin");
            } catch (Exception e) {
            }
        }

        try{
            AdBrixRm.CommonProperties.SignUp signUp = new AdBrixRm.CommonProperties.SignUp();

            AdBrixRm.AttrModel attr =  new AdBrixRm.AttrModel();
            signUp.setAttrModel(attr);

            AdBrixRm.Common.signUp(AdBrixRm.CommonSignUpChannel.ETC, signUp );
        }catch (Exception e){
        }

    }
    public static void invite(AdBrixRm.CommonInviteChannel channel, Context context) {
        if(context != null){
            try{
                AppEventsLogger logger = AppEventsLogger.newLogger(context);
                Bundle params = new Bundle();
                // A null channel throws here and again at the AdBrix call. Both exceptions are
                // swallowed, so neither SDK receives an invite.
                String providerInfo = channel.channel;
                params.putString("InviteChannel", providerInfo);
                logger.logEvent("invite", params);
            }catch (Exception e){}

        }
        try{
            AdBrixRm.Common.invite(channel, new AdBrixRm.CommonProperties.Invite());
        }catch (Exception e){}


    }

    /* 구매 상품 value: 페이스북 param 이용, 애드브릭스 item model 이용  */
    public static void buyHeart(boolean is_montly, int heart, double price,
                                boolean isVipFavitem, boolean isFavItem, String purchaseID, String productID, String productName, String grade,  WeakReference<Context> context) {
        // This overload takes a WeakReference, and both the reference and its referent must be
        // non-null before Facebook is logged. Later flags overwrite product_name, so monthly beats
        // favItem, favItem beats vipFav, vipFav beats heart, and heart beats the passed name. For
        // example, heart=10 with isFavItem=true gives category "하트" and product_name "럭키박스".
        String category ="럭키박스";

        try{
            if(context != null && context.get() != null){
                AppEventsLogger logger = AppEventsLogger.newLogger(context.get());

                Bundle data = new Bundle();
                data.putString("product_id", productID);
                data.putString("product_name", productName);
                data.putDouble("price", price);
                data.putDouble("discount", 0);
                data.putString("currency", "KRW");

                if(heart>0) {
                    data.putString("category", "하트");
                    data.putString("product_name", "하트");
                } else {
                    data.putString("category", category);
                }
                if(isVipFavitem){
                    data.putString("product_name", "vip럭키박스");
                }

                if(isFavItem){
                    data.putString("product_name", "럭키박스");
                }

                if(is_montly){
                    data.putString("product_name", "월간 럭키박스");
                }
                if(heart>0) {
                    data.putInt("heart", heart);
                }

                data.putInt("quntitiy", 1);
                logger.logEvent("purchase", data);
            }

        }catch (Exception e){}

        try{
            // setCategory is called once per true flag in the order heart, VIP, fav, monthly. When
            // no flag is set, no category is given.
            AdBrixRm.CommerceCategoriesModel category_model = new AdBrixRm.CommerceCategoriesModel();

            if(heart>0) {
                category_model.setCategory("하트");
            }

            if(isVipFavitem){
                category_model.setCategory("VIP좋아요권");
            }
            if(isFavItem){
                category_model.setCategory("좋아요권");
            }

            if(is_montly){
                category_model.setCategory("월간 럭키박스");
            }


            AdBrixRm.AttrModel attr_model = new AdBrixRm.AttrModel();
            if(heart>0){
                attr_model.setAttrs("heart", heart);
            }
            // A VIP item also sets favItem, so both vip and favItem are true even when isFavItem
            // is false.
            if(isVipFavitem){
                attr_model.setAttrs("vip", true);
                attr_model.setAttrs("favItem", true);
                attr_model.setAttrs("vipFavItem", true);
            }
            if(isFavItem){
                attr_model.setAttrs("favItem", true);
            }

            // Order-level attributes are fixed to a quantity of one and no discount, and only
            // grade varies.
            AdBrixRm.AttrModel purchase_attr_model = new AdBrixRm.AttrModel()
                    .setAttrs("grade", grade)
                    .setAttrs("howmany_buy", 1)
                    .setAttrs("discount", false);

            AdBrixRm.CommonProperties.Purchase purchase = new AdBrixRm.CommonProperties.Purchase()
                    .setAttrModel(purchase_attr_model);

            final AdBrixRm.CommerceProductModel productModel = new AdBrixRm.CommerceProductModel();
            productModel.setProductID(productID)
                    .setProductName(productName)
                    .setPrice(price)
                    .setQuantity(1)
                    .setDiscount(0)
                    .setCurrency(AdBrixRm.Currency.KR_KRW)
                    .setCategory(category_model)
                    .setAttrModel(attr_model);

            ArrayList<AdBrixRm.CommerceProductModel> list = new ArrayList<>();
            list.add(productModel);

            // The product price is passed again as the order-level amount, followed by two zero
            // amounts. Payment is always reported as MobilePayment.
            AdBrixRm.Common.purchase(purchaseID, list, price, 0, 0, AdBrixRm.CommercePaymentMethod.MobilePayment, purchase);
        }catch (Exception e){}
    }

    /**
     * Matches the WeakReference overload except that it has no monthly flag and takes a plain
     * Context. The AdBrix purchase is sent even when the context is null.
     */
    public static void buyHeart(int heart, double price, boolean isVipFavitem, boolean isFavItem, String purchaseID, String productID, String productName, String grade,  Context context) {
        String category ="럭키박스";
        if(context != null){
            try{
                AppEventsLogger logger = AppEventsLogger.newLogger(context);

                Bundle data = new Bundle();
                data.putString("product_id", productID);
                data.putString("product_name", productName);
                data.putDouble("price", price);
                data.putDouble("discount", 0);
                data.putString("currency", "KRW");

                if(heart>0) {
                    data.putString("category", "하트");
                    data.putString("product_name", "하트");
                } else {
                    data.putString("category", category);
                }
                if(isVipFavitem){
                    data.putString("product_name", "vip럭키박스");
                }

                if(isFavItem){
                    data.putString("product_name", "럭키박스");
                }

                if(heart>0) {
                    data.putInt("heart", heart);
                }

                data.putInt("quntitiy", 1);
                logger.logEvent("purchase", data);
            }catch (Exception e){}

        }
        try{
            AdBrixRm.CommerceCategoriesModel category_model = new AdBrixRm.CommerceCategoriesModel();

            if(heart>0) {
                category_model.setCategory("하트");
            }

            if(isVipFavitem){
                category_model.setCategory("VIP좋아요권");
            }
            if(isFavItem){
                category_model.setCategory("좋아요권");
            }



            AdBrixRm.AttrModel attr_model = new AdBrixRm.AttrModel();
            if(heart>0){
                attr_model.setAttrs("heart", heart);
            }
            if(isVipFavitem){
                attr_model.setAttrs("vip", true);
                attr_model.setAttrs("favItem", true);
                attr_model.setAttrs("vipFavItem", true);
            }
            if(isFavItem){
                attr_model.setAttrs("favItem", true);
            }

            AdBrixRm.AttrModel purchase_attr_model = new AdBrixRm.AttrModel()
                    .setAttrs("grade", grade)
                    .setAttrs("howmany_buy", 1)
                    .setAttrs("discount", false);

            AdBrixRm.CommonProperties.Purchase purchase = new AdBrixRm.CommonProperties.Purchase()
                    .setAttrModel(purchase_attr_model);

            final AdBrixRm.CommerceProductModel productModel = new AdBrixRm.CommerceProductModel();
            productModel.setProductID(productID)
                    .setProductName(productName)
                    .setPrice(price)
                    .setQuantity(1)
                    .setDiscount(0)
                    .setCurrency(AdBrixRm.Currency.KR_KRW)
                    .setCategory(category_model)
                    .setAttrModel(attr_model);

            ArrayList<AdBrixRm.CommerceProductModel> list = new ArrayList<>();
            list.add(productModel);

            AdBrixRm.Common.purchase(purchaseID, list, price, 0, 0, AdBrixRm.CommercePaymentMethod.MobilePayment, purchase);
        }catch (Exception e){}
    }


    /**
     * Sends the same credit number to Facebook as "UseCredit" and to AdBrix as the "credit"
     * attribute.
     */
    public static void useHeart(int credit, Context context) {

        if(context != null) {
            try {
                AppEventsLogger logger = AppEventsLogger.newLogger(context);

                Bundle data = new Bundle();
                data.putInt("credit", credit);
                logger.logEvent("UseCredit", data);
            }catch (Exception e){}
        }

        try{
            AdBrixRm.AttrModel attr_model = new AdBrixRm.AttrModel().setAttrs("credit", credit);
            AdBrixRm.Common.useCredit(new AdBrixRm.CommonProperties.UseCredit()
                    .setAttrModel(attr_model));
        }catch (Exception e){}
    }

    /**
     * The installed versionName is reported as the previous version and latestVersion as the
     * current one.
     */
    public static void goUpdate(String latestVersion, Context context) {

        if(context != null) {
            try {
                String previousVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;

                AppEventsLogger logger = AppEventsLogger.newLogger(context);

                Bundle data = new Bundle();
                data.putString("prevVersion", previousVersion);
                data.putString("currVersion", latestVersion);
                logger.logEvent("update", data);
            }catch (Exception e){}
        }

        try{
            // This block has no null check, so a null context throws here and no AdBrix update
            // event is recorded.
            String previousVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            AdBrixRm.Common.appUpdate(new AdBrixRm.CommonProperties.AppUpdate()
                    .setPrevVersion(previousVersion)
                    .setCurrVersion(latestVersion));
        }catch (Exception e){}
    }

    public static void goMain(Context context) {
        // Unlike the other helpers, both SDK calls share one try, so a Facebook failure also skips
        // AdBrix viewHome.
        try{

            if(context != null) {
                AppEventsLogger logger = AppEventsLogger.newLogger(context);
                Bundle params = new Bundle();
                logger.logEvent("view_home");
            }
            AdBrixRm.Commerce.viewHome();
        }catch (Exception e){}

    }

    /**
     * For example, customEvent(like, mbti_open, ctx) logs "like" with category="mbti_open" and
     * mbti_open="mbti_open" to both SDKs. A null param sends the bare event name instead. A null
     * eventName throws in each block, and nothing is sent.
     */
    public static void customEvent(EventTag eventName, SubEventTag param, Context context){
        if(context != null) {
            try {
                AppEventsLogger logger = AppEventsLogger.newLogger(context);
                Bundle data = new Bundle();
                if (param != null) {
                    data.putString("category", param.name());
                    data.putString(param.name(), param.name());
                    logger.logEvent(eventName.name(), data);
                } else {
                    logger.logEvent(eventName.name());
                }
            }catch (Exception e){}
        }

        try{
            if(param != null){
                AdBrixRm.AttrModel param_attr_model = new AdBrixRm.AttrModel().setAttrs(param.name(), param.name()).setAttrs("category", param.name());
                AdBrixRm.event(eventName.name(), param_attr_model);
            }else{
                AdBrixRm.event(eventName.name());
            }
        }catch (Exception e){}
    }

}
