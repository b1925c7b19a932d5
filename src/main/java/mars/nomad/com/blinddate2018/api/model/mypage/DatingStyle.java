/*
 * A question-and-answer record for a dating-style survey. The id constructors fill the question
 * number, statement, answer texts and answer count from a fixed table keyed by question id. The
 * user's chosen letter is kept as a string. The is*Selected methods turn that string into one of
 * four flags, where D catches anything that is not A, B or C. The two string methods dump the
 * state for logging, with or without the answer texts.
 */
package mars.nomad.com.blinddate2018.api.model.mypage;

public class DatingStyle {

   private String questionId;
   private String questionNumber;

   private String questionStatement;

   private String answer1;
   private String answer2;
   private String answer3;

    /**
     * Is 2 or 3 for the tabled questions and 0 when no table entry matched; the selection checks
     * never read it, so a stored "C" still reports C on a two-answer question.
     */
    private int answerCount;

    /**
     * Stored as given, for example "a", "B" or "", and only read through the case-insensitive
     * checks below.
     */
    private String userAnswer;


    public boolean isASelected(){
        // The null check comes first so that an unanswered question reports false instead of
        // throwing; equalsIgnoreCase makes "a" and "A" both count.
        if(userAnswer!=null && userAnswer.equalsIgnoreCase("A")){
            return true;
        } else {
            return false;
        }
    }

    public boolean isBSelected(){
        if(userAnswer!=null && userAnswer.equalsIgnoreCase("B")){
            return true;
        } else {
            return false;
        }
    }
    public boolean isCSelected(){
        if(userAnswer!=null && userAnswer.equalsIgnoreCase("C")){
            return true;
        } else {
            return false;
        }
    }

    // Any non-empty answer other than A, B or C counts as D
    public boolean isDSelected(){

        // An empty string is treated like null, so "" selects nothing; "d", "X" or "AB" fail every
        // A/B/C equality and select D.
        if(userAnswer!=null && !userAnswer.isEmpty() ){
            if(!isASelected() && !isBSelected() && !isCSelected()){
                return true;
            }

        }

        return false;


    }




    @Override
    public String toString() {
        // Null fields are appended as the text null rather than failing, so this works on a
        // default-constructed instance.
        final StringBuffer sb = new StringBuffer("DatingStyle{");
        sb.append("questionId='").append(questionId).append('\'');
        sb.append(", questionNumber='").append(questionNumber).append('\'');
        sb.append(", questionStatement='").append(questionStatement).append('\'');
        sb.append(", answer1='").append(answer1).append('\'');
        sb.append(", answer2='").append(answer2).append('\'');
        sb.append(", answer3='").append(answer3).append('\'');
        sb.append(", answerCount=").append(answerCount);
        sb.append(", userAnswer='").append(userAnswer).append('\'');
        sb.append('}');
        return sb.toString();
    }

    /**
     * Same layout as toString but drops answer1 to answer3, keeping the long answer texts out of
     * the output.
     */
    public String toStringWithoutAnswerStatemnet(){
        final StringBuffer sb = new StringBuffer("DatingStyle{");
        sb.append("questionId='").append(questionId).append('\'');
        sb.append(", questionNumber='").append(questionNumber).append('\'');
        sb.append(", questionStatement='").append(questionStatement).append('\'');

        sb.append(", answerCount=").append(answerCount);
        sb.append(", userAnswer='").append(userAnswer).append('\'');
        sb.append('}');
        return sb.toString();
    }

    /**
     * Leaves every field null and answerCount 0 for callers that populate through setters.
     */
    public DatingStyle() {
    }

    public DatingStyle(String questionId) {
        this.questionId = questionId;
        // qId must be non-null, because generateQuestion calls equals on it; an unknown id leaves
        // the text fields null and answerCount 0.
        generateQuestion(questionId);
    }

    public DatingStyle(String questionId, String userAnswer) {
        this.questionId = questionId;
        this.userAnswer = userAnswer;
        // generateQuestion never writes userAnswer, so the answer stored on the previous line
        // survives the table lookup.
        generateQuestion(questionId);
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        // Changing the id here does not reload the question text or answers; only the constructors
        // run the table lookup.
        this.questionId = questionId;
    }

    public String getQuestionNumber() {
        return questionNumber;
    }

    public void setQuestionNumber(String questionNumber) {
        this.questionNumber = questionNumber;
    }

    public String getQuestionStatement() {
        return questionStatement;
    }

    public void setQuestionStatement(String questionStatement) {
        this.questionStatement = questionStatement;
    }

    public String getAnswer1() {
        return answer1;
    }

    public void setAnswer1(String answer1) {
        this.answer1 = answer1;
    }

    public String getAnswer2() {
        return answer2;
    }

    public void setAnswer2(String answer2) {
        this.answer2 = answer2;
    }

    public String getAnswer3() {
        return answer3;
    }

    public void setAnswer3(String answer3) {
        this.answer3 = answer3;
    }

    public int getAnswerCount() {
        return answerCount;
    }

    public void setAnswerCount(int answerCount) {
        this.answerCount = answerCount;
    }

    public String getUserAnswer() {
        return userAnswer;
    }

    public void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer;
    }



    // Fills in the fixed question text and answers for the given question id
    private void generateQuestion(String qId) {

        // Each id is tested with its own if rather than else-if; the ids are distinct, so at most
        // one block runs, and the rest are cheap string comparisons.
        if(qId.equals("101")){

            // Rewrites questionId with the same literal it matched, so the field always equals the
            // table key.
            this.questionId="101";
            this.questionNumber="01";
            this.questionStatement="처음 만나기 전까지 연락 빈도는 어떤게 좋으세요?";

            this.answer1="많은 이야기를 나누고 싶어요";
            this.answer2="만남 장소, 날짜만 정하고 자세한 이야기는 만나서 하고 싶어요";
            // Two-answer questions store an empty third answer instead of null, so callers can
            // read answer3 without a null check and tell the count from answerCount.
            this.answer3="";
            this.answerCount=2;
        }


        // Id "102" is a three-answer case: answer3 is filled and answerCount becomes 3.
        if(qId.equals("102")){

            this.questionId="102";
            this.questionNumber="02";
            this.questionStatement="선호하는 연락 스타일은?";

            this.answer1="자주 카톡하는게 좋아요";
            this.answer2="카톡보다는 짧게라도 전화가 더 좋아요";
            this.answer3="연락보다는 직접 만나서 이야기하는게 더 좋아요";
            this.answerCount=3;
        }



        if(qId.equals("103")){

            this.questionId="103";
            this.questionNumber="03";
            this.questionStatement="연락 후 언제 첫 만남을 갖고 싶으세요?";

            this.answer1="첫 연락 후 서로를 알아가면서 천천히 만나고 싶어요(일주일 이후)";
            this.answer2="첫 연락 후 최대한 빨리 만나고 싶어요(일주일 이내)";
            this.answer3="";
            this.answerCount=2;
        }


        if(qId.equals("104")){

            this.questionId="104";
            this.questionNumber="04";
            this.questionStatement="첫 만남, 어디서 만나는게 좋으세요?";

            this.answer1="가볍게 커피 한잔하고 싶어요";
            this.answer2="저녁 식사 같이 하고 싶어요";
            this.answer3="";
            this.answerCount=2;
        }


        if(qId.equals("105")){

            this.questionId="105";
            this.questionNumber="05";
            this.questionStatement="첫 만남, 어떤 음식이 좋으세요?";

            this.answer1="파스타, 스테이크 ";
            this.answer2="스시, 회";
            this.answer3="삼겹살, 곱창";
            this.answerCount=3;
        }


        if(qId.equals("106")){

            this.questionId="106";
            this.questionNumber="06";
            this.questionStatement="첫 만남, 술 한잔 어떠세요?";

            this.answer1="첫 만남에 술은 먹고 싶지 않아요";
            this.answer2="맥주 한 잔 정도는 괜찮아요";
            this.answer3="";
            this.answerCount=2;
        }


        if(qId.equals("107")){

            this.questionId="107";
            this.questionNumber="07";
            this.questionStatement="데이트는 일주일에 몇 번 정도가 적당한가요?";

            this.answer1="일주일에 1~2번이 좋아요";
            this.answer2="가능한 자주 봤으면 좋겠어요";
            this.answer3="";
            this.answerCount=2;
        }


        if(qId.equals("108")){

            this.questionId="108";
            this.questionNumber="08";
            this.questionStatement="교제 전 스킨십 어디까지 가능하세요?";

            this.answer1="사귀기 전에 스킨십은 절대 싫어요";
            this.answer2="손잡거나 포옹이 적당해요";
            this.answer3="마음에 든다면 크게 상관없어요";
            this.answerCount=3;
        }



        if(qId.equals("109")){

            this.questionId="109";
            this.questionNumber="09";
            this.questionStatement="썸 단계에서 실제 연인으로 발전하기까지 본인의 스타일은?";

            this.answer1="마음에 들면 첫 만남부터 사귈 수 있다고 생각해요";
            this.answer2="3~5번의 데이트를 하며 서로 어느정도 알아간 후에 사귀고 싶어요";
            this.answer3="오랜 시간 지켜보고 난 뒤에 결정하고 싶어요";
            this.answerCount=3;
        }



        // The 2xx group restarts questionNumber at "01", so "101" and "201" share the number "01";
        // only questionId is unique across both groups.
        if(qId.equals("201")){

            this.questionId="201";
            this.questionNumber="01";
            this.questionStatement="나와는 다른 종교, 어떻게 생각하세요?";

            this.answer1="달라도 괜찮아요. 개인의 자유 존중합니다";
            this.answer2="꼭 같은 종교여야만 해요";
            this.answer3="";
            this.answerCount=2;
        }


        if(qId.equals("202")){

            this.questionId="202";
            this.questionNumber="02";
            this.questionStatement="장거리 연애에 대해 어떻게 생각하세요?";

            this.answer1="주말마다 볼 수 있다면 괜찮아요";
            this.answer2="너무 멀면 힘들 것 같아요";
            this.answer3="";
            this.answerCount=2;
        }



        if(qId.equals("203")){

            this.questionId="203";
            this.questionNumber="03";
            this.questionStatement="결혼 언제쯤 하고 싶으세요?";

            this.answer1="향후 1~3년 이내 ";
            this.answer2="아직 생각이 없어요";
            this.answer3="비혼 주의자입니다";
            this.answerCount=3;
        }



        if(qId.equals("204")){

            this.questionId="204";
            this.questionNumber="04";
            this.questionStatement="연인과의 스킨십에 대해 어떻게 생각하세요?";

            this.answer1="적극적이고 매우 중요한 요소라고 생각해요";
            this.answer2="최대한 천천히 하고 싶어요";
            this.answer3="혼전순결 주의입니다";
            this.answerCount=3;
        }




        if(qId.equals("205")){

            this.questionId="205";
            this.questionNumber="05";
            this.questionStatement="기념일 잘 챙기는 편이에요?";

            this.answer1="가능한 잘 챙기려고 노력해요";
            this.answer2="크게 중요하지 않다고 생각해요";
            this.answer3="";
            this.answerCount=2;
        }


        if(qId.equals("206")){

            this.questionId="206";
            this.questionNumber="06";
            this.questionStatement="평소 라이프 스타일은 어떤 편이에요?";

            this.answer1="아침형 인간입니다.";
            this.answer2="아침보다는 야간에 집중이 잘 되는 올빼미입니다.";
            this.answer3="";
            this.answerCount=2;
        }




    }
}
