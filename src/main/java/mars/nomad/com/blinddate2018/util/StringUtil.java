package mars.nomad.com.blinddate2018.util;

import java.text.DecimalFormat;
import java.util.Locale;

/**
 * Text helpers for screens: joining, number formats, Korean particles, input checks and the Korean
 * names of community boards.
 */
public class StringUtil {

    /**
     * Joins the non-empty values with the separator (none when null), e.g. (" ", "서울", "강남구", "")
     * gives "서울 강남구".
     */
    public static String concatString(String separator, String... values) {
        StringBuilder builder = new StringBuilder();
        for (String value : values) {
            if (value == null || value.isEmpty()) continue;
            if (builder.length() > 0 && separator != null) builder.append(separator);
            builder.append(value);
        }
        return builder.toString();
    }

    /**
     * Two decimals, e.g. 6.6333 gives "6.63".
     */
    public static String formatter2(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    /**
     * Thousands separated by commas, e.g. 12345 gives "12,345".
     */
    public static String normalNumberFormat(int value) {
        return new DecimalFormat("#,###").format(value);
    }

    /**
     * The sentence that nothing of the named kind exists, with the subject particle that fits the
     * last syllable: "매칭" gives "매칭이 없습니다.", "받은 좋아요" gives "받은 좋아요가 없습니다.".
     */
    public static String getCorrectSentence(String name) {
        if (name == null || name.isEmpty()) return "";
        char last = name.charAt(name.length() - 1);
        boolean hasFinalConsonant = last >= '가' && last <= '힣' && (last - '가') % 28 != 0;
        return name + (hasFinalConsonant ? "이" : "가") + " 없습니다.";
    }

    /**
     * True when the text is Korean syllables only, with no spaces (company names).
     */
    public static boolean isValidChar(String text) {
        return text != null && text.matches("^[가-힣]+$");
    }

    /**
     * True when the password has 8 to 30 characters with letters, digits and symbols and no
     * spaces, differs from the previous password and does not contain the user id.
     */
    public static boolean passwordChk(String password, String previousPassword, String userId) {
        if (password == null) return false;
        if (!password.matches("^(?=.*[0-9])(?=.*[a-zA-Z])(?=.*[^a-zA-Z0-9\\s])(?=\\S+$).{8,30}$")) return false;
        if (previousPassword != null && !previousPassword.isEmpty() && password.equals(previousPassword)) return false;
        return userId == null || userId.isEmpty() || !password.contains(userId);
    }

    /**
     * The Korean name of a community board category as the community tabs show it; an unknown
     * category comes back as it is.
     */
    public static String postCategoryToKoreanFullPath(String category) {
        if (category == null) return "";
        switch (category) {
            case "ALL":
                return "자유 수다";
            case "SELFIE":
                return "셀소";
            case "BEST":
                return "인기글";
            case "MEETING":
                return "벙개";
            case "FEMALE":
                return "레이디 라운지";
            case "MALE":
                return "젠틀맨 라운지";
            case "ADULT":
                return "어른들의 연애이야기";
            case "NOTICE":
                return "공지사항";
        }
        return category;
    }
}
