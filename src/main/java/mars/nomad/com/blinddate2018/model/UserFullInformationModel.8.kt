package mars.nomad.com.blinddate2018.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import mars.nomad.com.blinddate2018.api.BoardService
import mars.nomad.com.blinddate2018.api.PtmsService
import mars.nomad.com.blinddate2018.util.UserUtil

class UserFullInformationModel : ViewModel() {

    fun getDatingStyle(){
        viewModelScope.launch {
            try{
                val answer = BoardService.retrofitService.readDatingStyle(user_id)
                if(answer != null){
                    setTargetDatingStyleString(answer.answer_data)
                }
            }catch(e : Exception){

            }
            // Runs whether or not the dating style was loaded.
            checkLikeDeny()
        }
    }

    fun checkPermissionExist(){
        viewModelScope.launch {
            try{
                val result = BoardService.retrofitService.hasPermissionDatingStyle(UserUtil.getLoginUserId(), user_id)
                if(result != null){
                    if(result.msg.equals("ok")){
                        // These flags are only ever set to true here, so a failed or non-"ok"
                        // reply keeps the earlier value.
                        setHasPermission(true)
                    }
                }
            }catch(e : Exception){

            }

            getDatingStyle()
        }
    }

    fun checkDatingStyleExist(){
        viewModelScope.launch {
            try {
                val result = BoardService.retrofitService.datingStyleAnswerExist(user_id)
                if(result!= null){
                    if(result.msg.equals("ok")){
                        setHasDatingStyle(true)
                    }
                }
            }catch (e: Exception){

            }
            // The permission check starts only after the existence check ends, even if it threw,
            // and it then loads the dating style.
            checkPermissionExist()
            // Launches its own coroutine, so it runs alongside the permission chain and is not
            // awaited.
            checkMyDatingStyleExist()
        }
    }

    fun checkMyDatingStyleExist(){
        viewModelScope.launch {
            try {
                val result = BoardService.retrofitService.datingStyleAnswerExist(UserUtil.getLoginUserId())
                if(result!= null){
                    if(result.msg.equals("ok")){
                        setHasMyDatingStyle(true)
                    }
                }
            }catch (e: Exception){

            }
        }
    }

    fun estimateUser(agree : Int, isFromReservation : Boolean = false, callback :() -> Unit) {
        viewModelScope.launch {
            try {
                val result = PtmsService.retrofitService.estimateUser(UserUtil.getLoginUserId(), user_id, agree, "")

                if(!isFromReservation){
                    //예약 페이지가 아닐 때만 알람
                    if( result != null && result.isResult){
                        // On success, a code ending in "03" means a heart was granted, but the
                        // same suffix on a failed reply means the user was already evaluated, so
                        // isResult must be checked before the suffix.
                        if(result.code != null && result.code.endsWith("03")){
                            //하트가 지급됨
                            setShowCommonAlertMessage("하트가 1개 지급되었습니다.")
                            setShowCommonAlert(true)
                        }else{
                            setShowCommonAlertMessage("평가가 완료되었습니다.")
                            setShowCommonAlert(true)
                        }
                    }else if(result?.code != null && result.code.endsWith("03")){
                        setShowCommonAlertMessage("이미 평가를 한 사용자입니다.")
                        setShowCommonAlert(true)
                    }
                    else if(result?.code != null && result.code.endsWith("04")){
                        setShowCommonAlertMessage("가입심사 권한이 제한되었습니다.")
                        setShowCommonAlert(true)
                    }else{
                        setShowCommonAlertMessage("평가가 완료되었습니다.")
                        setShowCommonAlert(true)
                    }
                }
            }catch (e: Exception){
                setShowCommonAlertMessage("평가를 할 수 없습니다.")
                setShowCommonAlert(true)
            }
            // Runs after every outcome, including a thrown exception and reservation calls that
            // show no alert.
            callback.invoke()
        }
    }

}
