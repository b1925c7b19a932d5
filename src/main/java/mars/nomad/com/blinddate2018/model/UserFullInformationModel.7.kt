package mars.nomad.com.blinddate2018.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import mars.nomad.com.blinddate2018.api.BoardService
import mars.nomad.com.blinddate2018.api.PtmsService
import mars.nomad.com.blinddate2018.api.model.mypage.UserCertificationListResult
import mars.nomad.com.blinddate2018.api.model.user.BlindDateAnswerResponseModel
import mars.nomad.com.blinddate2018.util.UserUtil

// View model that loads a user's board post, comments, certifications, answers and animal photo.
class UserFullInformationModel: ViewModel() {

    fun loadBoard() {
        viewModelScope.launch {
            try{
                originalBoardId?.let { id ->
                    BoardService.retrofitService.readPost(id.toLong(), UserUtil.getLoginUserId())?.let { boards ->
                        boards.forEach { board ->
                            if(board.user_id == user_id) boardNickNameOption3 = board.nickname ?: ""
                        }
                    }
                }
            }catch (e: Exception){}

            // Runs after the post read finishes or fails, so a comment nickname from the same user
            // overwrites the post nickname. Among comments, the last match wins.
            loadCommentList()
        }

    }

    fun loadCommentList() {
        viewModelScope.launch {
            try{
                originalBoardId?.let { id ->
                    BoardService.retrofitService.getAllCommentsList(id.toLong(), UserUtil.getLoginUserId())?.let { comments ->
                        comments.forEach { comment ->
                            if(comment.user_id == user_id) boardNickNameOption3 = comment.nickname ?: ""
                        }
                    }
                }
            }catch (e: Exception){}
        }
    }

    fun checkCertificationExist(showWhenDataExist: Boolean) {
        viewModelScope.launch {
            var response: UserCertificationListResult? = null

            try {
                response = PtmsService.retrofitService.getUserCertification(UserUtil.getLoginUserId(), user_id, "ALL")

                response?.let { responses ->
                    if (responses.isResult) {
                        // The previous cert and flags stay in place unless the response reports a
                        // result.
                        cert = responses.cert
                        setCertVisible()
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Resets every flag first, so a type missing from the new list does not stay true. Unknown
     * types are ignored.
     */
    fun setCertVisible() {
        hasCertificationEdu = false
        hasCertificationJob = false
        hasCertificationIncome = false
        hasCertificationAsset = false
        hasCertificationRealAsset = false

        cert?.forEach { certModel ->
            certModel.cert_type?.let { type ->
                when(type) {
                    "EDU" -> hasCertificationEdu = true
                    "JOB" -> hasCertificationJob = true
                    "INCOME" -> hasCertificationIncome = true
                    "CASH" -> hasCertificationAsset = true
                    "REAL_ESTATE" -> hasCertificationRealAsset = true
                }
            }
        }
    }

    /**
     * Returns an empty string when originalBoardId is null. For board message "hi", type "comment"
     * (any case) and comment "ok", the result is "'hi' 글의 댓글 'ok' 을 보고 프로필 교환을 신청하였습니다.". Without
     * a board message, the sentence starts with a space.
     */
    fun generateProfileExchangeInfo(): String {
        var generatedSentence = ""
        originalBoardId?.let {
            if(originalBoardMessage != null && originalBoardMessage?.isNotEmpty() == true) {
                generatedSentence = "'$originalBoardMessage'"
            }

            if(true == originalType?.equals("comment",true)) {
                generatedSentence = "$generatedSentence 글의"

                generatedSentence += if(originalCommentMessage != null && originalCommentMessage?.isNotEmpty() == true) {
                    " 댓글 '$originalCommentMessage' 을 보고 프로필 교환을 신청하였습니다."
                } else {
                    " 댓글을 보고 프로필 교환을 신청하였습니다."
                }
            } else {
                generatedSentence = "$generatedSentence 글을 보고 프로필 교환을 신청하였습니다."
            }
        }

        return generatedSentence
    }

    fun doAfterGetUserProfile() {
        // Answers for question 1 mean the lists are already filled. Fetching again would append
        // duplicate tags.
        answerList1?.let { if (it.isNotEmpty()) return }

        // Keeps a second call from starting another fetch while one is in flight. The flag is
        // cleared only at the end of the fetch's try block.
        if(questionLoading) return
        else questionLoading = true

        getQuestionList()
    }

    fun getQuestionList() {
        viewModelScope.launch {
            try {
                var questionResponse: BlindDateAnswerResponseModel? = null
                questionResponse = PtmsService.retrofitService.getAnswerList()

                questionResponse?.let { questionModel ->
                    questionModel.tagList?.let { tagLists ->
                        answerList?.let { savedTagList ->
                            tagLists.forEach { tagModel ->
                                val tagIdx = tagModel.tag_seq

                                // Keeps only tags the user saved in answerList, and always leaves
                                // out tag 154.
                                if(savedTagList.contains(tagIdx) && 154 != tagIdx ) {
                                    when(tagModel.question_seq) {
                                        1 -> {
                                            // Question 1 tags count only when their gender matches
                                            // userGender. A tag with a null gender is skipped.
                                            tagModel.gender?.let { gender -> if(gender == userGender) answerList1 = answerList1?.plus(tagModel) ?: listOf(tagModel) }
                                        }
                                        3 -> { answerList3 = answerList3?.plus(tagModel) ?: listOf(tagModel) }
                                        4 -> { answerList4 = answerList4?.plus(tagModel) ?: listOf(tagModel) }
                                        5 -> { answerList5 = answerList5?.plus(tagModel) ?: listOf(tagModel) }
                                        6 -> { answerList6 = answerList6?.plus(tagModel) ?: listOf(tagModel) }
                                        else -> {}
                                    }
                                }
                            }
                        }
                    }

                }
                questionLoading = false
            } catch (e: Exception) { }

            // Runs whether or not the question fetch succeeded.
            loadAnimalPhoto()
        }
    }

    fun loadAnimalPhoto() {
        checkDatingStyleExist()
        viewModelScope.launch {
            try{
                BoardService.retrofitService.getAnimalPhoto(user_id)?.let { photo ->
                    photo.imageUrl?.let { setAnimalPhotoUrl(it) }
                }
            }catch (e: Exception) {}
        }
    }
}
