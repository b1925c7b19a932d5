/*
 * Turns a numeric body-type code into a Korean display label, reached through one shared instance.
 */
package mars.nomad.com.blinddate2018.util;

public class DataUtil {

    private static DataUtil shared = new DataUtil();
    public static DataUtil getShared() {
        return shared;
    }

    public String getBodyType(Integer num) {
        // Null and 0 give the "no selection" label, while any code outside 1–12 falls to the
        // default "not selected" label. Codes 1 and 7, 3 and 9, and 5 and 12 share a label.
        if(num == null || num == 0) return "선택 없음";

        switch (num) {
            case 1:
            case 7:
                return "마른";
            case 2:
                return "슬림근육";
            case 3:
            case 9:
                return "보통";
            case 4:
                return "근육질";
            case 5:
            case 12:
                return "통통";
            case 6:
                return "우람";
            case 8:
                return "슬림";
            case 10:
                return "다소 볼륨";
            case 11:
                return "글래머";
            default:
                return "선택 안됨";
        }
    }
}
