/*
 * Decodes the logged-in user's push settings, an int bitmask read through UserUtil, into
 * per-feature flags; comparator maps a position to its bit. The remaining is*Enabled methods
 * return fixed values without reading any settings.
 */
package mars.nomad.com.blinddate2018.service;

import mars.nomad.com.blinddate2018.util.UserUtil;

/**
 * 알람 푸쉬 활성화 해석기
 */
public class AlarmResolverUtil {

    public static boolean isEnabled(int bitPoint){
        boolean pushEnable = false;
        try {
            int alert = UserUtil.getUserModel().getPushset();
            // Index 0 tests bit 128 and index 7 tests bit 1. With pushset 160, index 2 gives 32
            // and returns true, while index 1 gives 64 and returns false.
            int chk = comparator[bitPoint];

            if((alert&chk)==chk){
                pushEnable = true;
            }


        }catch (Exception e){
        }

        return pushEnable;
    }

    public static int[] comparator = new int[]{
            128,64,32,16,8,4,2,1
    };

    /**
     * 푸쉬 값을 가져옵니다.
     * @param bitPoint 비트 위치
     * @return 푸쉬 값, 에러시 0 반환
     */
    public static int getValue(int bitPoint,boolean enable){

        int value = 0;
        try {

            // Only enable decides whether the bit is returned; OR-ing results for distinct
            // positions builds a mask that isEnabled reads back bit by bit.
            if (enable) {
                value = comparator[bitPoint];
            }

        }catch (Exception e){
        }
        return value;

    }

    public static boolean isAppRunningSoundEnabled(){
        return false;
    }

    public static boolean isSoundEnabled(){
        return true;
    }

    public static boolean isAppRunningVibrationEnabled(){
        return false;
    }

    public static boolean isVibrationEnabled(){
        return true;
    }

    public static boolean isPreviewEnabled() {
        return false;
    }

    public static boolean isFeedPushEnabled() {
        return false;
    }

    public static boolean isFeedCommentPushEnabled() {
        return false;
    }
}
