/*
 * A view model that holds the Compose state for a two-page dating-style questionnaire: it loads a
 * target user's saved answers, lets the user edit them, checks them and saves them back.
 * loadDatingStyle reads the answer_data JSON and builds arrayForPage1 (ids 101–109) and
 * arrayForPage2 (ids 201–206). It then appends DatingStyleClone copies of these to the two edit
 * lists, which every later lookup, edit, check and save uses. Lookups by question id search the
 * page-1 edit list before the page-2 one. Edits replace an edit list with a mapped copy and bump
 * forceUpdate. Before sendToServer or toJsonString turns both lists into one id-to-answer object,
 * checkPage1, checkPage2 or checkAllAnswerMark can show an alert when answers are missing.
 */
package mars.nomad.com.blinddate2018.model.mypage

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import mars.nomad.com.blinddate2018.api.BoardService
import mars.nomad.com.blinddate2018.api.model.mypage.DatingStyle
import mars.nomad.com.blinddate2018.api.model.mypage.DatingStyleAnswer
import mars.nomad.com.blinddate2018.api.model.mypage.TemplateViewModel
import mars.nomad.com.blinddate2018.util.UserUtil
import org.json.JSONObject

/**
 * Each private mutableStateOf field below is exposed through a var whose getter reads .value and
 * whose setter writes it, so composables that read a property recompose when it is assigned;
 * setShowCommonAlertMessage and setShowCommonAlert come from TemplateViewModel.
 */
class DatingStyleViewModel() : TemplateViewModel() {

    /**
     * togglePage flips this between 1 and 2, and totalPage stays at 2 unless a caller changes it.
     */
    private val _currentPage = mutableStateOf(1)
    private val _totalPage = mutableStateOf(2)
    /**
     * loadDatingStyle passes this id to readDatingStyle, so it has to be set before loading.
     */
    private val _targetUserId = mutableStateOf("")
    private val _selectedDatingStyle = mutableStateOf<DatingStyle?>(null)
    /**
     * These read-only loaded lists act as the "already loaded" marker: when both are non-empty,
     * loadDatingStyle returns at once.
     */
    private val _arrayForPage1 = mutableStateOf<List<DatingStyle>>(listOf())
    private val _arrayForPage2 = mutableStateOf<List<DatingStyle>>(listOf())
    /**
     * Edit lists are always replaced with new lists and never changed in place, so that the state
     * setter fires and the UI recomposes.
     */
    private val _arrayForEditPage1 = mutableStateOf<List<DatingStyleClone>>(listOf())
    private val _arrayForEditPage2 = mutableStateOf<List<DatingStyleClone>>(listOf())
    /**
     * Set only by loadDatingStyle while its request is running, to block overlapping loads.
     */
    private val _isLoaddingNow = mutableStateOf(false)
    private val _isEditMode = mutableStateOf(false)
    private val _currentEditAnswer = mutableStateOf("")
    private val _isInputCurrentItem = mutableStateOf(false)
    /**
     * The question picked for free-text entry; setUserInput uses only its questionId to find the
     * entries to rewrite.
     */
    private val _currentSelectUserInput = mutableStateOf<DatingStyleClone?>(null)
    private val _writeConfirm = mutableStateOf(false)
    private val _showDismissAlert2 = mutableStateOf(false)
    private val _showDismissAlertMessage2 = mutableStateOf("")
    private val _textInputCallback = mutableStateOf<(() -> Unit)?>(null)
    private val _selectedItemId = mutableStateOf("")
    /**
     * A counter bumped after every answer edit and wrapped back to 0, so the UI sees a changed
     * value even when the lists compare equal.
     */
    private val _forceUpdate = mutableStateOf(0)
    private val _showSavedAlert = mutableStateOf(false)
    private val _showSavedAlertMessage = mutableStateOf("")

    var currentPage: Int
        get() = _currentPage.value
        set(value) { _currentPage.value = value }

    var totalPage: Int
        get() = _totalPage.value
        set(value) { _totalPage.value = value }

    var targetUserId: String
        get() = _targetUserId.value
        set(value) { _targetUserId.value = value }

    var selectedDatingStyle: DatingStyle?
        get() = _selectedDatingStyle.value
        set(value) { _selectedDatingStyle.value = value }

    var arrayForPage1: List<DatingStyle>
        get() = _arrayForPage1.value
        set(value) { _arrayForPage1.value = value }

    var arrayForPage2: List<DatingStyle>
        get() = _arrayForPage2.value
        set(value) { _arrayForPage2.value = value }

    var arrayForEditPage1: List<DatingStyleClone>
        get() = _arrayForEditPage1.value
        set(value) { _arrayForEditPage1.value = value }

    var arrayForEditPage2: List<DatingStyleClone>
        get() = _arrayForEditPage2.value
        set(value) { _arrayForEditPage2.value = value }

    var isLoaddingNow: Boolean
        get() = _isLoaddingNow.value
        set(value) { _isLoaddingNow.value = value }

    var isEditMode: Boolean
        get() = _isEditMode.value
        set(value) { _isEditMode.value = value }

    var currentEditAnswer: String
        get() = _currentEditAnswer.value
        set(value) { _currentEditAnswer.value = value }

    var isInputCurrentItem: Boolean
        get() = _isInputCurrentItem.value
        set(value) { _isInputCurrentItem.value = value }

    var currentSelectUserInput: DatingStyleClone?
        get() = _currentSelectUserInput.value
        set(value) { _currentSelectUserInput.value = value }

    var writeConfirm: Boolean
        get() = _writeConfirm.value
        set(value) { _writeConfirm.value = value }

    var showDismissAlert2: Boolean
        get() = _showDismissAlert2.value
        set(value) { _showDismissAlert2.value = value }

    var showDismissAlertMessage2: String
        get() = _showDismissAlertMessage2.value
        set(value) { _showDismissAlertMessage2.value = value }

    var textInputCallback: (() -> Unit)?
        get() = _textInputCallback.value
        set(value) { _textInputCallback.value = value }

    var selectedItemId: String
        get() = _selectedItemId.value
        set(value) { _selectedItemId.value = value }

    var forceUpdate: Int
        get() = _forceUpdate.value
        set(value) { _forceUpdate.value = value }

    var showSavedAlert: Boolean
        get() = _showSavedAlert.value
        set(value) { _showSavedAlert.value = value }

    var showSavedAlertMessage: String
        get() = _showSavedAlertMessage.value
        set(value) { _showSavedAlertMessage.value = value }

    /**
     * Items whose userAnswer is null or empty count as unanswered. For example, one blank item out
     * of nine shows the common alert and returns false. An empty page list passes.
     */
    fun checkPage1(): Boolean {
        val nullItem = arrayForEditPage1.filter {
            it.userAnswer.isNullOrEmpty()
        }

        if (nullItem.isNotEmpty()) {
            setShowCommonAlertMessage("모든 문항의 답변을 확인해주세요.")
            setShowCommonAlert(true)
        }

        return (nullItem.isEmpty())
    }

    /**
     * Same rule as checkPage1, applied to arrayForEditPage2 alone.
     */
    fun checkPage2(): Boolean {
        val nullItem = arrayForEditPage2.filter { question ->
            question.userAnswer.isNullOrEmpty()
        }

        if (nullItem.isNotEmpty()) {
            setShowCommonAlertMessage("모든 문항의 답변을 확인해주세요.")
            setShowCommonAlert(true)
        }

        return (nullItem.isEmpty())
    }

    /**
     *  index에서 qId를 주면, 문항번호 반환.
     * */
    fun getQuestionNumberById(questionId: String) : String {
        // Page 1 wins. Page 2 is searched only when page 1 has no match or its number is empty,
        // and "" comes back when neither page has the id.
        var questionNumber = arrayForEditPage1.find { it.questionId == questionId }?.questionNumber ?: ""
        if (questionNumber.isEmpty()) {
            questionNumber = arrayForEditPage2.find { it.questionId == questionId }?.questionNumber ?: ""
            return questionNumber
        } else {
            return questionNumber
        }
    }

    /**
     *  index에서 qId를 주면, 문항내용 반환.
     * */
    fun getQuestionStatementById(questionId: String) : String {
        // Same page-1-then-page-2 fallback as getQuestionNumberById, returning "" when the id is
        // found nowhere.
        var statement = arrayForEditPage1.find { it.questionId == questionId }?.questionStatement ?: ""
        if (statement.isEmpty()) {
            statement = arrayForEditPage2.find { it.questionId == questionId }?.questionStatement ?: ""
            return statement
        } else {
            return statement
        }
    }

    /**
     *  index에서 qId를 주면, 보기 갯수를 반환.
     * */
    fun getAnswerCountById(questionId: String) : Int {
        // A page-1 match whose answerCount is 0 also falls through to page 2, and 0 is the result
        // when neither page has the id.
        var answerCount = arrayForEditPage1.find { it.questionId == questionId }?.answerCount ?: 0
        if (answerCount == 0) {
            answerCount = arrayForEditPage2.find { it.questionId == questionId }?.answerCount ?: 0
            return answerCount
        } else {
            return answerCount
        }
    }

    /**
     * Unlike the find-based getters, this scans every entry in both lists, so the last match wins:
     * a page-2 entry overrides a page-1 entry with the same id. The result is false when the id is
     * absent.
     */
    fun isAnswerASelected(questionId: String) : Boolean {
        var isSelected = false
        arrayForEditPage1.forEach {
            if (it.questionId == questionId) isSelected = it.isASelected
        }

        arrayForEditPage2.forEach {
            if (it.questionId == questionId) isSelected = it.isASelected
        }

        return isSelected
    }

    /**
     * Same last-match scan as isAnswerASelected, reading isBSelected.
     */
    fun isAnswerBSelected(questionId: String) : Boolean {
        var isSelected = false
        arrayForEditPage1.forEach {
            if (it.questionId == questionId) isSelected = it.isBSelected
        }

        arrayForEditPage2.forEach {
            if (it.questionId == questionId) isSelected = it.isBSelected
        }

        return isSelected
    }

    /**
     * Same last-match scan as isAnswerASelected, reading isCSelected.
     */
    fun isAnswerCSelected(questionId: String) : Boolean {
        var isSelected = false
        arrayForEditPage1.forEach {
            if (it.questionId == questionId) isSelected = it.isCSelected
        }

        arrayForEditPage2.forEach {
            if (it.questionId == questionId) isSelected = it.isCSelected
        }

        return isSelected
    }

    /**
     * Same last-match scan as isAnswerASelected, reading isDSelected, the free-text flag.
     */
    fun isAnswerDSelected(questionId: String) : Boolean {
        var isSelected = false
        arrayForEditPage1.forEach {
            if (it.questionId == questionId) isSelected = it.isDSelected
        }

        arrayForEditPage2.forEach {
            if (it.questionId == questionId) isSelected = it.isDSelected
        }

        return isSelected
    }

    /**
     *  index에서 qId를 주면, 객관식 답변1 반환.
     * */
    fun getAnswer1ById(questionId: String) : String {
        // Same page-1-then-page-2 fallback on answer1, with "" when the id is not found.
        var answer = arrayForEditPage1.find { it.questionId == questionId }?.answer1 ?: ""
        if (answer.isEmpty()) {
            answer = arrayForEditPage2.find { it.questionId == questionId }?.answer1 ?: ""
            return answer
        } else {
            return answer
        }
    }

    /**
     *  index에서 qId를 주면, 객관식 답변2 반환.
     * */
    fun getAnswer2ById(questionId: String) : String {
        // Same fallback on answer2.
        var answer = arrayForEditPage1.find { it.questionId == questionId }?.answer2 ?: ""
        if (answer.isEmpty()) {
            answer = arrayForEditPage2.find { it.questionId == questionId }?.answer2 ?: ""
            return answer
        } else {
            return answer
        }
    }

    /**
     *  index에서 qId를 주면, 객관식 답변3 반환.
     * */
    fun getAnswer3ById(questionId: String) : String {
        // Same fallback on answer3.
        var answer = arrayForEditPage1.find { it.questionId == questionId }?.answer3 ?: ""
        if (answer.isEmpty()) {
            answer = arrayForEditPage2.find { it.questionId == questionId }?.answer3 ?: ""
            return answer
        } else {
            return answer
        }
    }

    /**
     *  index에서 qId를 주면, 유저가 선택한 답변 반환.
    * */
    fun getUserAnswerById(questionId: String) : String {
        // Returns "" both for an unanswered question and for an unknown id.
        var answer = arrayForEditPage1.find { it.questionId == questionId }?.userAnswer ?: ""
        if (answer.isEmpty()) {
            answer = arrayForEditPage2.find { it.questionId == questionId }?.userAnswer ?: ""
            return answer
        } else {
            return answer
        }
    }

    /**
     * Only free text shows through here. The letter choices "A", "B" and "C" are shorter than 4
     * characters, so they return the fixed label, while "조용한 카페" (6 characters) is returned as is.
     */
    fun getUserAnswerByIdWithDefault(questionId: String) : String {
        var answer = arrayForEditPage1.find { it.questionId == questionId }?.userAnswer ?: ""
        if (answer.isEmpty()) {
            answer = arrayForEditPage2.find { it.questionId == questionId }?.userAnswer ?: ""
        }

        // The length check alone already covers the empty case.
        if (answer.isEmpty() || answer.length < 4) {
            return "직접입력"
        }

        return answer
    }

    /**
     * A choice letter sets only its matching flag, e.g. "B" gives isBSelected. The free-text flag
     * D is set when the answer has 4 or more characters, matching getUserAnswerByIdWithDefault.
     */
    fun updateInput(questionId: String, userAnswer: String) {

        // copy builds a new entry with all four flags worked out again. A 1–3 character answer
        // other than "A", "B" or "C", such as "AB", leaves every flag false.
        arrayForEditPage1 = arrayForEditPage1.map {
            if (it.questionId == questionId) {
                it.copy(
                    userAnswer = userAnswer,
                    isASelected = userAnswer == "A",
                    isBSelected = userAnswer == "B",
                    isCSelected = userAnswer == "C",
                    isDSelected = userAnswer.length >= 4
                )
            } else {
                it
            }
        }

        // The same rewrite runs on page 2, so an id on both pages is updated in both.
        arrayForEditPage2 = arrayForEditPage2.map {
            if (it.questionId == questionId) {
                it.copy(
                    userAnswer = userAnswer,
                    isASelected = userAnswer == "A",
                    isBSelected = userAnswer == "B",
                    isCSelected = userAnswer == "C",
                    isDSelected = userAnswer.length >= 4
                )
            } else {
                it
            }
        }

        // The counter runs 1, 2 … 1000, 1001 and then goes back to 0.
        forceUpdate += 1
        if (forceUpdate > 1000) forceUpdate = 0
    }

    /**
     * Writes message as free text to the question chosen by setCurrentInputQuestion or
     * setCurrentInputQuestionById. It clears A–C and sets D whatever the length, unlike
     * updateInput. A 2-character message therefore has isDSelected true, yet
     * getUserAnswerByIdWithDefault still returns the label.
     */
    fun setUserInput(message: String) {
        arrayForEditPage1 = arrayForEditPage1.map {
            if (it.questionId == currentSelectUserInput?.questionId) {
                it.copy(
                    userAnswer = message,
                    isASelected = false,
                    isBSelected = false,
                    isCSelected = false,
                    isDSelected = true
                )
            } else {
                it
            }
        }

        // The page-2 pass uses the same stored id, so the question is found whichever page holds
        // it.
        arrayForEditPage2 = arrayForEditPage2.map {
            if (it.questionId == currentSelectUserInput?.questionId) {
                it.copy(
                    userAnswer = message,
                    isASelected = false,
                    isBSelected = false,
                    isCSelected = false,
                    isDSelected = true
                )
            } else {
                it
            }
        }

        // Same wrap-around bump as in updateInput.
        forceUpdate += 1
        if (forceUpdate > 1000) forceUpdate = 0
    }

    /**
     * Stores the given object as is. Later edits replace list entries rather than this snapshot,
     * which is why setUserInput matches by id.
     */
    fun setCurrentInputQuestion(question: DatingStyleClone) {
        currentSelectUserInput = question
        isInputCurrentItem = true
    }

    fun setCurrentInputQuestionById(questionId: String) {
        // Looks in page 1 first and then page 2, giving null when neither has the id.
        // isInputCurrentItem is set to true even then.
        currentSelectUserInput = arrayForEditPage1.find { it.questionId == questionId } ?: arrayForEditPage2.find { it.questionId == questionId }

        isInputCurrentItem = true
    }

    /**
     * Produces a flat object mapping each question id to its userAnswer, quoting both through
     * JSONObject.quote. A null id becomes the "" key, an id on both pages keeps the page-2 answer,
     * and the entry order follows the HashMap rather than page order.
     */
    fun toJsonString(): String {
        val outputMap = hashMapOf<String, String>()
        val headerMap = hashMapOf<String, String>()
        headerMap["version"] = "1"

        // Example: 101 → "A" and 201 → "조용한 카페" give {"101":"A","201":"조용한 카페"}, possibly in the
        // other order.
        arrayForEditPage1.forEach {
            val questionId = it.questionId ?: ""
            val userAnswer = it.userAnswer ?: ""
            outputMap[questionId] = userAnswer
        }
        arrayForEditPage2.forEach {
            val questionId = it.questionId ?: ""
            val userAnswer = it.userAnswer ?: ""
            outputMap[questionId] = userAnswer
        }

        val output = outputMap.entries.joinToString(prefix = "{", postfix = "}", separator = ",") {(k,v) -> "${JSONObject.quote(k)}:${JSONObject.quote(v)}"}

        return output
    }

    /**
     * Builds the same id-to-answer object as toJsonString and sends it as the answer_data string
     * next to version "1". It posts this for the logged-in user on viewModelScope and reports the
     * result through an alert.
     */
    fun sendToServer() {
        val outputMap = hashMapOf<String, String>()
        val headerMap = hashMapOf<String, String>()

        arrayForEditPage1.forEach {
            val questionId = it.questionId ?: ""
            val userAnswer = it.userAnswer ?: ""
            outputMap[questionId] = userAnswer
        }
        arrayForEditPage2.forEach {
            val questionId = it.questionId ?: ""
            val userAnswer = it.userAnswer ?: ""
            outputMap[questionId] = userAnswer
        }

        headerMap["version"] = "1"
        headerMap["answer_data"] = outputMap.entries.joinToString(prefix = "{", postfix = "}", separator = ",") {(k,v) -> "${JSONObject.quote(k)}:${JSONObject.quote(v)}"}

        // Runs asynchronously, so the call returns before the save finishes and the outcome
        // reaches the user only through the alert state.
        viewModelScope.launch {
            var datingStyleAnswer: DatingStyleAnswer? = null
            try {
                datingStyleAnswer = BoardService.retrofitService.updateDatingStyle(UserUtil.getLoginUserId(), headerMap)
            } catch(e: Exception) {
                datingStyleAnswer = null
            }

            // Success needs a response carrying a user_id. Any other reply shows the common error
            // alert instead of the saved alert.
            if (datingStyleAnswer != null && datingStyleAnswer.user_id != null) {
                showSavedAlertMessage = "저장하였습니다."
                showSavedAlert = true
            } else {
                setShowCommonAlertMessage("저장 중 오류가 발생하였습니다.")
                setShowCommonAlert(true)
            }
        }
    }

    /**
     * Returns false at the first unanswered item on either page and shows no alert, so the caller
     * decides what to display. Two empty lists return true.
     */
    fun checkAllAnswerMark(): Boolean {
        arrayForEditPage1.forEach {
            if (it.userAnswer.isNullOrEmpty()) return false
        }

        arrayForEditPage2.forEach {
            if (it.userAnswer.isNullOrEmpty()) return false
        }

        return true
    }

    /**
     * Any page other than 1, such as 2 or a stray 3, goes to 1.
     */
    fun togglePage() {
        currentPage = if (currentPage == 1) 2 else 1
    }

    /**
     * Fills the display lists and edit lists once, from the target user's saved answers.
     */
    fun loadDatingStyle() {
        // A request is already running, so this call is dropped rather than queued.
        if (isLoaddingNow) {
            return
        }

        // Data is already loaded. If only one list were filled, loading would run again.
        if (arrayForPage1.isNotEmpty() && arrayForPage2.isNotEmpty()) {
            return
        }

        isLoaddingNow = true

        viewModelScope.launch {
            // Defaults of "" mean that a missing key, a null answer_data or malformed JSON all
            // leave the matching question unanswered.
            var answer101: String = ""
            var answer102: String = ""
            var answer103: String = ""
            var answer104: String = ""
            var answer105: String = ""
            var answer106: String = ""
            var answer107: String = ""
            var answer108: String = ""
            var answer109: String = ""
            var answer201: String = ""
            var answer202: String = ""
            var answer203: String = ""
            var answer204: String = ""
            var answer205: String = ""
            var answer206: String = ""

            var datingStyleAnswer: DatingStyleAnswer? = null
            try {
                datingStyleAnswer = BoardService.retrofitService.readDatingStyle(targetUserId)
            } catch (e: Exception) {
                isLoaddingNow = false
                return@launch
            }

            if (datingStyleAnswer != null && datingStyleAnswer.answer_data != null) {
                try {
                    // The JSONObject constructor throws on malformed text before any optString
                    // runs, and that error is swallowed, so all answers stay "". optString returns
                    // "" for an absent key.
                    val jsonItem = JSONObject(datingStyleAnswer.answer_data!!)
                    answer101 = jsonItem.optString("101")
                    answer102 = jsonItem.optString("102")
                    answer103 = jsonItem.optString("103")
                    answer104 = jsonItem.optString("104")
                    answer105 = jsonItem.optString("105")
                    answer106 = jsonItem.optString("106")
                    answer107 = jsonItem.optString("107")
                    answer108 = jsonItem.optString("108")
                    answer109 = jsonItem.optString("109")
                    answer201 = jsonItem.optString("201")
                    answer202 = jsonItem.optString("202")
                    answer203 = jsonItem.optString("203")
                    answer204 = jsonItem.optString("204")
                    answer205 = jsonItem.optString("205")
                    answer206 = jsonItem.optString("206")
                } catch (e: Exception) {
                }
            }

            // Ids are fixed here: 101–109 on page 1 and 201–206 on page 2. The lists are built
            // even when the response had no answer_data, so a user with nothing saved gets an
            // all-blank questionnaire.
            arrayForPage1 = listOf<DatingStyle>(
                DatingStyle("101", answer101),
                DatingStyle("102", answer102),
                DatingStyle("103", answer103),
                DatingStyle("104", answer104),
                DatingStyle("105", answer105),
                DatingStyle("106", answer106),
                DatingStyle("107", answer107),
                DatingStyle("108", answer108),
                DatingStyle("109", answer109),
            )

            arrayForPage2 = listOf<DatingStyle>(
                DatingStyle("201", answer201),
                DatingStyle("202", answer202),
                DatingStyle("203", answer203),
                DatingStyle("204", answer204),
                DatingStyle("205", answer205),
                DatingStyle("206", answer206),
            )

            // Cleared before the edit lists are filled, so the guard above no longer blocks once
            // the display lists are set.
            isLoaddingNow = false

            // Each loaded item is copied field by field into a DatingStyleClone and appended to
            // whatever the edit list already holds. The list is rebuilt on each append so the
            // state setter fires.
            arrayForPage1.forEach {
                val clone = DatingStyleClone(
                    questionId = it.questionId,
                    questionNumber = it.questionNumber,
                    questionStatement = it.questionStatement,
                    answer1 = it.answer1,
                    answer2 = it.answer2,
                    answer3 = it.answer3,
                    answerCount = it.answerCount,
                    userAnswer = it.userAnswer,
                    isASelected = it.isASelected,
                    isBSelected = it.isBSelected,
                    isCSelected = it.isCSelected,
                    isDSelected = it.isDSelected
                )

                val newList = arrayForEditPage1.toMutableList()
                newList.add(clone)
                arrayForEditPage1 = newList
            }
            // Same per-item copy and append, for page 2.
            arrayForPage2.forEach {
                val clone = DatingStyleClone(
                    questionId = it.questionId,
                    questionNumber = it.questionNumber,
                    questionStatement = it.questionStatement,
                    answer1 = it.answer1,
                    answer2 = it.answer2,
                    answer3 = it.answer3,
                    answerCount = it.answerCount,
                    userAnswer = it.userAnswer,
                    isASelected = it.isASelected,
                    isBSelected = it.isBSelected,
                    isCSelected = it.isCSelected,
                    isDSelected = it.isDSelected
                )

                val newList = arrayForEditPage2.toMutableList()
                newList.add(clone)
                arrayForEditPage2 = newList
            }
        }
    }
}
