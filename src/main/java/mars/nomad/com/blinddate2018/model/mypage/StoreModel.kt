/*
 * Runs an in-app store screen on Google Play Billing. Once a Context is supplied it connects a
 * BillingClient, queries details for a fixed list of product ids, launches purchase flows, and
 * sends each completed purchase's signed receipt to the backend buyHeart call. Control runs from
 * setContext to initializeBillingClient, and then to loadProducts once the connection succeeds.
 * purchase uses the cached ProductDetails, and the billing callback goes through handlePurchase,
 * and retryPurchase when the server gives no usable answer, to doWhenPurchaseSuccess, which
 * consumes the purchase and refreshes the counts. Alert text and visibility go through setters
 * inherited from TemplateViewModel, and separate checks ask the server whether the fav items may
 * be bought.
 */
package mars.nomad.com.blinddate2018.model.mypage

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.consumePurchase
import com.google.gson.Gson
import java.lang.ref.WeakReference
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import mars.nomad.com.blinddate2018.api.PtmsService
import mars.nomad.com.blinddate2018.api.model.FileDataModel2
import mars.nomad.com.blinddate2018.api.model.mypage.BuyHeartResponseModel
import mars.nomad.com.blinddate2018.api.model.mypage.HeartRemainItem
import mars.nomad.com.blinddate2018.api.model.mypage.TemplateViewModel
import mars.nomad.com.blinddate2018.api.model.user.BlindDateProfileDetailResponseModel
import mars.nomad.com.blinddate2018.util.EventHeleper
import mars.nomad.com.blinddate2018.util.UserUtil

/**
 * The model is the purchases listener of the BillingClient it builds, so onPurchasesUpdated
 * receives the result of every billing flow that purchase starts.
 */
class StoreModel() : TemplateViewModel(), PurchasesUpdatedListener {

    var setTime: Long = 0
    /**
     * These are backed by Compose mutableStateOf, so writes from loadHeart, loadRemainItem and the
     * check methods recompose any UI reading them.
     */
    var currentHeart: Int by mutableStateOf(0)
    var currentItem: Int by mutableStateOf(0)
    var showProgress: Boolean by mutableStateOf(false)
    var showSelectHeartItem: Boolean by mutableStateOf(false)
    var selectedFavItemTitle: String by mutableStateOf("")
    var selectedHeartItemId: String by mutableStateOf("")
    var selectedHeart: Int by mutableStateOf(0)
    var showSelectFAVItem: Boolean by mutableStateOf(false)
    var canBuyVVIPFav: Boolean by mutableStateOf(false)
    var canBuyFav: Boolean by mutableStateOf(false)

    /**
     * loadProducts fills this map with each returned ProductDetails keyed by product id, and
     * purchase reads it; an id that is missing here makes purchase show an alert instead of
     * opening a flow.
     */
    var prodctDetailMap: MutableMap<String, ProductDetails> = mutableMapOf()

    /**
     * This flag guards initializeBillingClient against starting a second connection; either
     * callback of the first connection clears it.
     */
    private var isConnecting = false
    /**
     * The counter is shared by all reconnect attempts and nothing shown resets it, so the retry
     * budget covers the whole life of the model.
     */
    private var retryCountOfBillingClientStartConnection = 0
    /**
     * The client is assigned only in initializeBillingClient, so setContext must run before
     * loadProducts, purchase, the purchase-success path or onCleared use it.
     */
    private lateinit var billingClient: BillingClient

    /**
     * loadProducts queries every id here as an INAPP product in one request.
     */
    val productIdList = listOf(
        "bd_ns_11",
        "bd_ns_12",
        "bd_ns_13",
        "bd_ns_14",
        "bd_ns_15",
        "bd_item_fav_01",
        "bd_item_mvp_01_fav",
    )

    /**
     * Holds seven display price strings, the same count as productIdList.
     */
    var priceList = listOf(
        "15,400", "29,900", "57,900", "93,900", "196,000", "9,900", "9,900"
    )

    val monthlyLuckyboxPrice = "29,900"

    val monthlySubscriptionId = "test.membership"

    var monthlyLuckyboxPurchased by mutableStateOf(false)

    var activeSubscriptions by mutableStateOf(listOf<com.android.billingclient.api.Purchase>())

    var toCancelsubscriptionId by mutableStateOf("")

    var showConfirmCancelSubscription by mutableStateOf(false)

    /**
     * The map starts with two placeholder entries; loadProducts adds one entry for each product
     * that has a one-time formatted price.
     */
    private val _productInfoFlow = MutableStateFlow(
        hashMapOf(
            "product1" to "기본가격1", "product2" to "기본가격2"
        )
    )
    val productInfoFlow = _productInfoFlow.asStateFlow()

    /**
     * The Context is held weakly so the model does not keep an Activity alive; get returns null
     * once the Context is collected or clearContext runs.
     */
    private var _currentContext: WeakReference<Context?> = WeakReference(null)

    private  val requestValidator = RequestValidator()

    fun setContext(context: Context)
    {
        // The new reference replaces any earlier one before billing setup reads it.
        _currentContext = WeakReference(context)

        // context가 설정된 후 initializeBillingClient() 실행
        initializeBillingClient()
    }

    fun clearContext()
    {
        // EventHeleper.buyHeart receives this same WeakReference object, so after clearing it sees
        // no Context.
        _currentContext.clear()
    }

    private fun initializeBillingClient() {
        // 이미 연결 중인 경우, 재실행 방지
        if (isConnecting) {
            return
        }

        isConnecting = true
        // Pending purchases are enabled for one-time products only.
        val pendingPurchasesParams = PendingPurchasesParams.newBuilder()
            .enableOneTimeProducts()
            .build()

        // Without a Context no client is built and no connection is started.
        if (_currentContext.get() == null) {
            return
        }

        val context = _currentContext.get()!!

        billingClient = BillingClient.newBuilder(context)
            .enablePendingPurchases(pendingPurchasesParams)
            .setListener(this) // 구매 업데이트 리스너 설정
            .build()

        // The connection is asynchronous. Products load only from the OK callback, while any other
        // result or a later disconnect enters the bounded retry path.
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                isConnecting = false
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    // 인앱 구매 가능
                    loadProducts()
                } else {
                    // 인앱 구매 불가능
                    retryStartConnection()
                }
            }

            override fun onBillingServiceDisconnected() {
                // Google Play로부터 연결이 끊겼을 경우
                isConnecting = false
                retryStartConnection()
            }
        })
    }

    /**
     * The counter rises before the check, so with a limit of 5 the calls numbered 1 to 4 reconnect
     * and the fifth shows the dismiss alert. For example, four failed reconnects after the first
     * setup end in the alert.
     */
    private fun retryStartConnection() {
        retryCountOfBillingClientStartConnection++

        if (retryCountOfBillingClientStartConnection < 5) {
            // The same client instance is reused, so the purchases listener stays attached.
            billingClient.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        // 연결 성공
                        loadProducts()
                    } else {
                        // 연결 실패
                        retryStartConnection()
                    }
                }

                override fun onBillingServiceDisconnected() {
                    // 연결이 끊겼을 경우, 다시 시도
                    retryCountOfBillingClientStartConnection++
                    retryStartConnection()
                }
            })
        } else {
            setShowDismissAlertMessage("구글 결제 서비스를 사용할 수 없습니다.")
            setShowDismissAlert(true)
        }
    }

    /**
     * retryCount counts re-queries after a failed result, and the method gives up only once
     * retryCount exceeds 5. Up to seven queries (counts 0 through 6) therefore run back to back
     * with no delay before the alert appears.
     */
    fun loadProducts(retryCount: Int = 0) {
        val productList = productIdList.map {
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(it)
                .setProductType(BillingClient.ProductType.INAPP)
                .build()
        }
        val params = QueryProductDetailsParams.newBuilder()
            .setProductList(productList)
            .build()

        billingClient.queryProductDetailsAsync(params) { billingResult, productDetailsList ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                productDetailsList.forEach {
                    val productId = it.productId // 상품 ID
                    val price = it.oneTimePurchaseOfferDetails?.formattedPrice // 상품 가격 (문자열)
                    prodctDetailMap[it.productId] = it
                    if (price != null) {
                        // A new HashMap is assigned instead of changing the current one, so the
                        // StateFlow sees an unequal value and emits. Putting into the existing map
                        // would leave the value equal to itself, and nothing would be emitted.
                        _productInfoFlow.value =
                            HashMap(_productInfoFlow.value).apply { put(productId, price) }
                    }
                }
            } else {
                if (retryCount > 5) {
                    showProgress = false
                    setShowCommonAlertMessage("상품 정보를 불러올 수 없습니다.")
                    setShowCommonAlert(true)
                } else {
                    loadProducts(retryCount + 1)
                }
            }
        }
    }

    /**
     * Opens the purchase sheet from the given Activity. The outcome arrives later in
     * onPurchasesUpdated, which is where showProgress is turned back off.
     */
    fun purchase(productId: String, activity: Activity) {
        val productDetails = prodctDetailMap[productId]
        if (productDetails != null) {
            showProgress = true
            val productDetailsParamsList = listOf(
                BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(productDetails)
                    .build()
            )
            val billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .build()


            val billingResult = billingClient.launchBillingFlow(activity, billingFlowParams)
            val responseCode = billingResult.responseCode

        } else {
            showProgress = false
            setShowCommonAlertMessage("상품 정보를 불러올 수 없습니다.")
            setShowCommonAlert(true)
        }
    }

    // 구매 업데이트 리스너 구현
    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?
    ) {
        // An OK code with a null list falls through to the final branch and shows the purchase
        // failure alert.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            // 구매완료
            purchases.forEach { purchase ->
                handlePurchase(purchase)
            }
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            // 사용자가 구매 취소

            showProgress = false
        } else {
            // 구매 실패

            showProgress = false
            setShowCommonAlertMessage("상품을 구매할 수 없습니다.")
            setShowCommonAlert(true)

        }

    }

    /**
     * Turns one Purchase into a server request: it joins the product ids, wraps the signed
     * receipt, waits a short random time, asks the backend to deliver, and then maps the reply or
     * hands over to retryPurchase.
     */
    private fun handlePurchase(purchase: Purchase) {
        var productIds = ""
        // The ids are joined with commas and the trailing comma is stripped, so products a and b
        // become "a,b"; a purchase with no products leaves an empty string.
        purchase.products.forEach {
            productIds += it + ","
        }

        if (productIds.isNotEmpty()) {
            productIds = productIds.substring(0, productIds.length - 1)
        }

        // 상품 수령 시작
        // 영수증 준비
        val receipt = purchase.originalJson
        val nsReceiptData = NsPurchaseDataModel()
        nsReceiptData.data =receipt
        nsReceiptData.signature =purchase.signature
        // The server receives the Gson JSON of NsPurchaseDataModel, holding originalJson as data
        // plus the signature.
        val receiptData = Gson().toJson(nsReceiptData)

        // 백엔드 서버 API로 영수증 전송 및 상품 수령
        viewModelScope.launch {
            var response: BuyHeartResponseModel? = null
            // Waits a random 0 to 499 milliseconds, using a generator seeded with the current
            // time.
            delay(Random(System.currentTimeMillis()).nextLong(500))
            // 리플레이 공격 방지
            if(requestValidator.isValidRequest(purchase.purchaseToken))
            {

                // This is reached only when requestValidator.isValidRequest accepts the purchase
                // token. An exception here leaves response null, which sends the purchase to
                // retryPurchase below.
                try {
                    response = PtmsService.retrofitService.buyHeart(
                        UserUtil.getLoginUserId(), "android", receiptData, productIds
                    )
                } catch (e: Exception) {

                }

                // A non-null response with isResult true is the success path. Errors from the
                // analytics call are swallowed so they cannot stop the purchase from being
                // consumed.
                if (response != null && response.isResult) {
                    try {
                        EventHeleper.buyHeart(
                            false,
                            response.heart,
                            response.price,
                            response.isVipFavItem,
                            response.isFavItem,
                            response.orderId,
                            response.productId,
                            response.productName,
                            response.grade,
                            _currentContext
                        )
                    } catch (_: Exception) {

                    }

                    // return@launch skips the shared alert lines at the end, because
                    // doWhenPurchaseSuccess shows its own alert.
                    doWhenPurchaseSuccess(purchaseToken = purchase.purchaseToken)

                    return@launch
                }

                if (response != null && response.code != null) {
                    val errorCode = response.code
                    // Codes are matched only by their last two characters, so for example "X06"
                    // and "AB06" both count as success and consume the purchase. An unknown suffix
                    // shows the generic message and stops there.
                    if (errorCode!!.endsWith("01")) {
                        // 이미 사용한 영수증입니다.
                        setShowCommonAlertMessage("이미 사용한 영수증 입니다.")
                    } else if (errorCode.endsWith("02")) {
                        setShowCommonAlertMessage("내부 오류로 구매에 실패했습니다.")
                    } else if (errorCode.endsWith("03")) {
                        setShowCommonAlertMessage("내부 오류로 구매에 실패했습니다.")
                    } else if (errorCode.endsWith("04")) {
                        setShowCommonAlertMessage("유효하지 않은 영수증 입니다.")
                    } else if (errorCode.endsWith("05")) {
                        setShowCommonAlertMessage("구매를 완료하지 못하였습니다.")
                    } else if (errorCode.endsWith("06") || errorCode.endsWith("07")) {
                        // 영수증 구매를 성공했습니다.
                        doWhenPurchaseSuccess(purchaseToken = purchase.purchaseToken)

                    } else {
                        setShowCommonAlertMessage("구매를 완료하지 못하였습니다.")
                        showProgress = false
                        setShowCommonAlert(true)
                        return@launch
                    }
                } else {
                    // 네트워크 조회 타임아웃시 retry 시작
                    retryPurchase(nsReceiptData = receiptData, productIds = productIds, purchaseToken =  purchase.purchaseToken)
                }
                // This is reached after any handled error code, after a 06 or 07 success, and
                // after retryPurchase returns, so it shows whatever message was set last.
                showProgress = false
                setShowCommonAlert(true)
            }
        }
    }

    /**
     * Retries the backend delivery for one purchase, without the random wait or the token check.
     * Only a null response or a null code triggers another try, up to five more one second apart,
     * so one chain makes at most six requests.
     */
    private suspend fun retryPurchase(
        nsReceiptData: String,
        productIds: String,
        purchaseToken: String,
        retryCount: Int = 0
    ) {
        var response: BuyHeartResponseModel? = null

        response = PtmsService.retrofitService.buyHeart(
            UserUtil.getLoginUserId(), "android", nsReceiptData, productIds
        )

        if (response != null && response.isResult) {
            try {
                EventHeleper.buyHeart(
                    false,
                    response.heart,
                    response.price,
                    response.isVipFavItem,
                    response.isFavItem,
                    response.orderId,
                    response.productId,
                    response.productName,
                    response.grade,
                    _currentContext
                )
            } catch (e: Exception) {

            }

            doWhenPurchaseSuccess(purchaseToken =  purchaseToken)
            return
        }

        // 실패 시 재시도 로직
        if (response == null || response.code == null) {
            // Example: calls with retryCount 0 to 4 recurse after the delay, and the call with
            // retryCount 5 sets the final failure message.
            if (retryCount < 5) {
                delay(1000) // 1초 대기
                retryPurchase(nsReceiptData, productIds, purchaseToken, retryCount + 1)
            } else {
                setShowCommonAlertMessage("구매를 완료하지 못하였습니다.")
            }
        } else {
            // Uses the same suffix mapping as handlePurchase.
            val errorCode = response.code
            if (errorCode!!.endsWith("01")) {
                // 이미 사용한 영수증입니다.
                setShowCommonAlertMessage("이미 사용한 영수증 입니다.")
            } else if (errorCode.endsWith("02")) {
                setShowCommonAlertMessage("내부 오류로 구매에 실패했습니다.")
            } else if (errorCode.endsWith("03")) {
                setShowCommonAlertMessage("내부 오류로 구매에 실패했습니다.")
            } else if (errorCode.endsWith("04")) {
                setShowCommonAlertMessage("유효하지 않은 영수증 입니다.")
            } else if (errorCode.endsWith("05")) {
                setShowCommonAlertMessage("구매를 완료하지 못하였습니다.")
            } else if (errorCode.endsWith("06") || errorCode.endsWith("07")) {
                // 영수증 구매를 성공했습니다.
                doWhenPurchaseSuccess(purchaseToken =  purchaseToken)
            } else {
                setShowCommonAlertMessage("구매를 완료하지 못하였습니다.")
                showProgress = false
                setShowCommonAlert(true)
                return
            }
        }
        showProgress = false
        setShowCommonAlert(true)
    }

    /**
     * Consumes the purchase token so the one-time product can be bought again, then refreshes the
     * counts and shows the completion alert.
     */
    private suspend fun doWhenPurchaseSuccess(purchaseToken:String)
    {
        val consumeParams = ConsumeParams.newBuilder()
            .setPurchaseToken(purchaseToken)
            .build()

        // consumePurchase runs on the IO dispatcher, and the method resumes on the caller's
        // dispatcher afterwards.
        val consumeResult = withContext(Dispatchers.IO){
            billingClient.consumePurchase(consumeParams)
        }

        // Both loaders launch their own coroutines and return at once, so the alert below can
        // appear before the new counts arrive.
        loadHeart()
        loadRemainItem()
        showProgress = false
        setShowCommonAlertMessage("구매가 완료되었습니다.")
        setShowCommonAlert(true)
    }

    /**
     * Fetches the user's own profile detail, passing the user id as both arguments. A network
     * error ends the coroutine quietly and leaves currentHeart unchanged.
     */
    fun loadHeart() {
        viewModelScope.launch {
            var heart: BlindDateProfileDetailResponseModel? = null

            try {
                heart = PtmsService.retrofitService.getProfileDetail(
                    UserUtil.getUserId(),
                    UserUtil.getUserId()
                )
            } catch (_: Exception) {
                return@launch
            }

            if (heart != null) {
                try {

                    // A non-empty file list is cast to ArrayList before it is stored in UserUtil,
                    // and the surrounding catch swallows a failed cast.
                    if (heart.fileList != null && !heart.fileList!!.isEmpty()) {
                        UserUtil.setFileList(heart.fileList as ArrayList<FileDataModel2>)
                    }

                    if (heart.profileData != null && !heart.profileData!!.isEmpty()) {
                        // Only the first profile entry supplies the heart count and the profile
                        // update.
                        currentHeart = heart.profileData!![0].heart
                        UserUtil.updateByProfile(heart.profileData!![0])
                    }
                } catch (_: Exception) {

                }
            }
        }
    }

    /**
     * Sets currentItem from the server's remaining-item reply; a failure leaves the previous
     * value.
     */
    fun loadRemainItem() {
        viewModelScope.launch {
            var body: HeartRemainItem? = null

            try {
                body = PtmsService.retrofitService.checkRemainItem(UserUtil.getUserId())
            } catch (_: Exception) {
                return@launch
            }

            if (body != null) {
                try {
                    currentItem = body.item
                } catch (_: Exception) {

                }
            }
        }
    }

    /**
     * Closes the billing connection when the ViewModel is destroyed.
     */
    override fun onCleared() {
        super.onCleared()
        billingClient.endConnection()
    }



    /**
     * Asks the server about the VIP fav item. An amount of -1 opens the fav selection and -3 shows
     * the member-only alert. A null body or an exception shows the limit alert with an extra line,
     * and any other amount shows the plain limit alert.
     */
    fun checkVipEnable() {
        viewModelScope.launch {
            var authError = false
            var vipFav = false
            var serverError = false
            try {
                val result = PtmsService.retrofitService.checkMvpFavItem(UserUtil.getLoginUserId())
                if (result != null) {
                    // Example: an amount of 0 leaves both flags false with no serverError, which
                    // leads to the final else.
                    vipFav = result.amount == -1
                    authError = result.amount == -3
                }
                else
                {
                    serverError = true
                }
            } catch (e: Exception) {
                serverError = true
            }
            if (vipFav)
            {
                showSelectFAVItem = true
            }
            else if (authError)
            {
                setShowCommonAlertMessage("구매 우수회원만 구매 가능합니다.")
                setShowCommonAlert(true)
            }
            else if (serverError)
            {
                setShowCommonAlertMessage("구매 우수회원 럭키박스는 월 1회 구매 가능합니다.\n\n이전 구매 기록을 확인할 수 없습니다.")
                setShowCommonAlert(true)
            }
            else
            {
                setShowCommonAlertMessage("구매 우수회원 럭키박스는 월 1회 구매 가능합니다.")
                setShowCommonAlert(true)
            }
        }
    }

    /**
     * Follows the same pattern for the regular fav item. An amount of -1 opens the same
     * showSelectFAVItem dialog, a null body or an exception shows the alert with an extra line,
     * and anything else shows the plain one.
     */
    fun checkFavEnable() {
        viewModelScope.launch {
            var  favCount =false
            var  serverError =false

            try {
                val body =  PtmsService.retrofitService.checkFavItem(UserUtil.getLoginUserId())

                if(body !=null)
                {
                    favCount =body.amount == -1
                }else{
                    serverError =true
                }
            }catch (_: Exception)
            {
                serverError =true
            }

            if(favCount)
            {
                showSelectFAVItem=true

            }
            else if(serverError)
            {
                setShowCommonAlertMessage("럭키박스는 1회만 구매 가능합니다.\n\n이전 구매 기록을 확인할 수 없습니다.")
                setShowCommonAlert(true)
            }
            else
            {
                setShowCommonAlertMessage("럭키박스는 1회만 구매 가능합니다.")
                setShowCommonAlert(true)
            }
        }
    }

    fun checkSubscription() {
    }

}
