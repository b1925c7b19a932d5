/*
 * Sells in-app items and a monthly subscription through Google Play Billing and reports each
 * purchase to the app server. setContext builds the BillingClient and connects. A successful
 * connection loads in-app product details, subscription details and owned subscriptions into
 * prodctDetailMap, offerTokenMap and productInfoFlow. purchase opens Play's flow, and Play answers
 * in onPurchasesUpdated. handlePurchase then sends the signed receipt to PtmsService, falls back
 * to retryPurchase when no usable answer comes, consumes the token and refreshes the counts.
 * Results reach the UI through Compose state fields, two LiveData holders and inherited alert
 * flags, and server subscription status is loaded separately by loadServerSubscription and
 * readSubscription.
 */
package mars.nomad.com.blinddate2018.model.mypage

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.AcknowledgePurchaseParams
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
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.consumePurchase
import com.google.gson.Gson
import java.lang.ref.WeakReference
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mars.nomad.com.blinddate2018.api.PtmsService
import mars.nomad.com.blinddate2018.api.model.common.SubscriptionBuyInfo
import mars.nomad.com.blinddate2018.api.model.mypage.BuyHeartResponseModel
import mars.nomad.com.blinddate2018.api.model.mypage.TemplateViewModel
import mars.nomad.com.blinddate2018.util.DateUtil
import mars.nomad.com.blinddate2018.util.DebugLogger
import mars.nomad.com.blinddate2018.util.EventHeleper
import mars.nomad.com.blinddate2018.util.UserUtil
import mars.nomad.com.blinddate2018.api.model.FileDataModel2

/**
 * Registered as the BillingClient's PurchasesUpdatedListener in initializeBillingClient, so every
 * finished, canceled or failed Play purchase flow arrives in onPurchasesUpdated on this object.
 */
class StoreModel2 : TemplateViewModel(), PurchasesUpdatedListener {

    // 구독 상태를 위한 별도의 LiveData
    private val _subscriptionState = MutableLiveData<SubscriptionState>()
    val subscriptionState: LiveData<SubscriptionState> = _subscriptionState

    // 기존의 구매 상태 LiveData
    private val _purchaseState = MutableLiveData<PurchaseState>()
    /**
     * Becomes Loading when purchaseSubscription opens a flow, Success when queryPurchases finds an
     * acknowledged subscription, and Error when the offer token is missing or acknowledgement
     * fails. purchase() and handlePurchase report through showProgress and the alert flags
     * instead.
     */
    val purchaseState: LiveData<PurchaseState> = _purchaseState

    // Subscription changes the store screen collects; each value makes it reload the server
    // subscription. Only the first null is emitted so far.
    data class ServerProduct(val term: String?)
    data class SubscriptionUpdate(val rawResultDescription: String?, val serverProduct: ServerProduct?)
    private val _sub = MutableStateFlow<SubscriptionUpdate?>(null)
    val sub = _sub.asStateFlow()

    // 구독 정보를 저장할 상태 추가
    val monthlySubscriptionId = "test.membership" // 월간 구독 상품 ID
    var activeSubscriptions : List<Purchase> by mutableStateOf(listOf())
    var toCancelsubscriptionId by mutableStateOf("")
    var showConfirmCancelSubscription by mutableStateOf(false)

    /**
     * Holds an unacknowledged subscription that queryPurchases found, until the user confirms.
     * confirmLastPurchaseSubscription passes it to handlePurchase and clears it, so a second
     * confirm does nothing.
     */
    private var lastPurchase: Purchase? = null
    var setTime : Long = 0

    sealed class PurchaseState {
        object Loading : PurchaseState()
        object Success : PurchaseState()
        data class Error(val message: String) : PurchaseState()
    }

    sealed class SubscriptionState {
        object Loading : SubscriptionState()
        data class Success(val subscriptionDetails: List<ProductDetails>) : SubscriptionState()
        data class Error(val message: String) : SubscriptionState()
    }

    /**
     * Taken from the first profileData entry's heart in loadHeart. It keeps its last value when
     * that request fails.
     */
    var currentHeart by mutableStateOf(0)

    /**
     * Taken from checkRemainItem's item in loadRemainItem.
     */
    var currentItem by mutableStateOf(0)

    /**
     * Turned on by purchase() and turned off on the cancel, error, server-answer and consumption
     * paths.
     */
    var showProgress by mutableStateOf(false)

    /**
     * Raised by showConfirmStep, by handlePurchase after a subscription succeeds, and by
     * loadServerSubscription when an unread main message exists.
     */
    var showConfirmSubscriptionView by mutableStateOf(false)

    var showSelectHeartItem by mutableStateOf(false)

    var selectedFavItemTitle by mutableStateOf("")
    var selectedHeartItemId by mutableStateOf("")
    var selectedHeart by mutableStateOf(0)

    /**
     * Raised by checkVipEnable and checkFavEnable when the server reports amount -1.
     */
    var showSelectFAVItem by mutableStateOf(false)

    /**
     * These three fields are filled together by checkFavWhenLoading when the server reports amount
     * -1.
     */
    var showFirstFav by mutableStateOf(false)

    var showFirstFavMessage by mutableStateOf("")

    var showFirstFavButton by mutableStateOf("")

    var canBuyVVIPFav by mutableStateOf(false)
    var canBuyFav by mutableStateOf(false)

    var revokeConfirm by mutableStateOf(false)

    /**
     * Only checkMonthlyEnablebyServer sets this, and it only ever sets it to true.
     */
    var showMontylyLuckybox by mutableStateOf(false)



    /**
     * Assigned in initializeBillingClient. Calling queryPurchases, loadProducts, loadSubscription,
     * purchase or doWhenPurchaseSuccess before setContext has built it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var billingClient: BillingClient
    /**
     * Held weakly so this view model does not keep an Activity alive. When it is empty,
     * initializeBillingClient returns without building a client, and EventHeleper receives the
     * empty reference.
     */
    private var _currentContext: WeakReference<Context> = WeakReference(null)
    /**
     * Every purchase token is checked here before any server call in handlePurchase. A rejected
     * token ends that handling with no UI change.
     */
    private val requestValidator = RequestValidator()

    /**
     * Filled by both loadProducts (in-app) and loadSubscription (subs), keyed by product id.
     * purchase() can only launch ids that are present here.
     */
    var prodctDetailMap = mutableMapOf<String, ProductDetails>()
    /**
     * Only loadSubscription writes this map. It stores the first offer's token, or an empty string
     * when the product has no offer.
     */
    var offerTokenMap = mutableMapOf<String, String>()
    /**
     * Counts reconnect attempts for the whole life of the view model. No shown method resets it,
     * so once the limit in retryStartConnection is reached, later failures go straight to the
     * alert.
     */
    private var retryCountOfBillingClientStartConnection : Int = 0
    /**
     * loadProducts queries all seven ids together as INAPP products.
     */
    val productIdList = listOf("bd_ns_11", "bd_ns_12",  "bd_ns_13", "bd_ns_14", "bd_ns_15", "bd_item_fav_01","bd_item_mvp_01_fav")
    /**
     * Matches productIdList by index, so bd_ns_11 pairs with "15,400". No method here writes it;
     * prices fetched from Play go to productInfoFlow instead.
     */
    var priceList = listOf("15,400", "29,900", "57,900", "93,900", "196,000", "9,900" , "9,900")
    val monthlyLuckyboxPrice = "29,900"
    var monthlyLuckyboxPurchased by mutableStateOf(false)


    var showPrePurchaseMonthlySubscription by mutableStateOf(false)
    var androidSubscriptionPurchased by mutableStateOf(false)
    var iosSubscriptionPurchased by mutableStateOf(false)


    var showSubscriptionMessage by mutableStateOf("")
    var showMainMessage by mutableStateOf("")
    var monthlyLuckboxExpireDate by mutableStateOf("")
    var monthlyLuckboxExpireDateMinusOne by mutableStateOf("")
    var isAutoRenew by mutableStateOf(false)

    var luckboxBuyInfo by mutableStateOf<SubscriptionBuyInfo?>(null)
    /**
     * Maps product id to Play's formatted price, starting with entries under product1 and
     * product2. Each load callback publishes a fresh HashMap copy with one key added. Putting into
     * the same instance and reassigning it would compare equal, and StateFlow would not emit.
     */
    private val _productInfoFlow = MutableStateFlow<HashMap<String, String>>(
        hashMapOf(
            "product1" to "기본가격1",
            "product2" to "기본가격2"
        )
    )
    val productInfoFlow = _productInfoFlow.asStateFlow()


    /**
     * Drops only the weak reference. An already built BillingClient stays connected. A later
     * initializeBillingClient needs setContext again, and EventHeleper calls will then get an
     * empty reference.
     */
    fun clearContext() {
        _currentContext.clear()
    }

    /**
     * Stops a second client from being built while a connection attempt is in flight. Either setup
     * callback resets it.
     */
    private var isConnecting = false
    private fun initializeBillingClient() {
        if (isConnecting) return
        isConnecting = true
        val pendingPurchasesParams = PendingPurchasesParams
            .newBuilder()
            .enableOneTimeProducts()
            .build()
        billingClient = BillingClient.newBuilder(_currentContext.get() ?: return)
            .enablePendingPurchases(pendingPurchasesParams)
            .setListener(this)
            .build()

        // On success, in-app details, subscription details and owned subscriptions are requested
        // in that order. They are all asynchronous, so their callbacks can complete in any order.
        // A failed setup or a disconnect goes to retryStartConnection.
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                isConnecting = false
                DebugLogger.e("billingClient onBillingSetupFinished :"+billingResult.responseCode)
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    loadProducts()
                    loadSubscription()
                    queryPurchases()
                } else {
                    retryStartConnection()
                }
            }

            override fun onBillingServiceDisconnected() {
                isConnecting = false
                // 연결 해제 시 재연결 로직
                retryStartConnection()
            }
        })
    }

    /**
     * Must run before any billing call. A call made while a connection is pending stops at the
     * isConnecting guard. A call made after a setup callback builds and connects a new
     * BillingClient.
     */
    fun setContext(context: Context) {
        _currentContext = WeakReference(context)
        initializeBillingClient()
    }

    /**
     * Asks Play only for owned SUBS purchases, so in-app items are never redelivered here. For a
     * monthly-product purchase in PURCHASED state: if unacknowledged, it is parked through
     * showConfirmStep; if acknowledged, purchaseState becomes Success. Purchases in PENDING state
     * are passed over.
     */
    private fun queryPurchases() {
        DebugLogger.e("queryPurchases")

        val queryPurchasesParams = QueryPurchasesParams.newBuilder()
            .setProductType(BillingClient.ProductType.SUBS)
            .build()
        billingClient.queryPurchasesAsync(queryPurchasesParams) { billingResult, purchases ->
            DebugLogger.e("queryPurchasesAsync : " + billingResult.responseCode +", " + purchases.size)
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                for (purchase in purchases) {
                    DebugLogger.e("queryPurchasesAsync purchase: " + purchase.products)
                    if (purchase.products.contains(monthlySubscriptionId)) {
                        for (item in purchase.products) {
                            if (item == monthlySubscriptionId) {
                                DebugLogger.e("queryPurchasesAsync monthlySubscriptionId foun")
                            }
                        }
                        DebugLogger.e("queryPurchasesAsync purchase.purchaseState :" + purchase.purchaseState)
                        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                            if (!purchase.isAcknowledged) {
                                showConfirmStep(purchase)
                            } else {
                                _purchaseState.value = PurchaseState.Success
                                if (purchase.products.contains(monthlySubscriptionId)) {
                                }
                            }
                        }
                    }

                }
            }
        }
    }

    private fun acknowledgePurchase(purchase: Purchase) {
        val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()

        billingClient.acknowledgePurchase(acknowledgePurchaseParams) { billingResult ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                _purchaseState.value = PurchaseState.Success
                if (purchase.products.contains(monthlySubscriptionId)) {
                    monthlyLuckyboxPurchased = true
                }
            } else {
                _purchaseState.value = PurchaseState.Error("구매 확인에 실패했습니다: ${billingResult.debugMessage}")
            }
        }
    }

    /**
     * Opens a subscription flow with the first offer's token, and the result comes back through
     * onPurchasesUpdated. If the product has no offer, no flow starts and purchaseState becomes
     * Error.
     */
    fun purchaseSubscription(activity: Activity, productDetails: ProductDetails) {
        val offerToken = productDetails.subscriptionOfferDetails?.get(0)?.offerToken
        if (offerToken != null) {
            val productDetailsParamsList = listOf(
                BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(productDetails)
                    .setOfferToken(offerToken)
                    .build()
            )

            val billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .build()

            _purchaseState.value = PurchaseState.Loading
            billingClient.launchBillingFlow(activity, billingFlowParams)
        } else {
            _purchaseState.value = PurchaseState.Error("구독 상품 정보가 올바르지 않습니다.")
        }
    }

    /**
     * Reconnects the existing client and does not build a new one. The counter is incremented
     * before the check, so starting from 0, calls one to four reconnect and the fifth shows the
     * alert. A successful retry reloads only the in-app product details.
     */
    private fun retryStartConnection() {
        retryCountOfBillingClientStartConnection++
        if (retryCountOfBillingClientStartConnection < 5) {
            billingClient?.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        loadProducts()
                    } else {
                        retryStartConnection()
                    }
                }
                override fun onBillingServiceDisconnected() {
                    retryCountOfBillingClientStartConnection++
                    retryStartConnection()
                }
            })
        } else {
            // This path uses the inherited dismiss alert, unlike the other failure paths, which
            // use the common alert.
            showDismissAlertMessage = "구글 결제 서비스를 사용할 수 없습니다."
            showDismissAlert = true
        }
    }

    /**
     * Fetches details for monthlySubscriptionId as a subs product. On a non-OK result it calls
     * itself at once with retryCount+1, with no delay. The check is retryCount > 5, so counts 0
     * through 5 retry and the call with count 6 shows the alert: at most seven requests in total.
     */
    @SuppressLint("WrongConstant")
    fun loadSubscription(retryCount : Int = 0) {
        DebugLogger.e("loadSubscription")

        val subList1js = mutableListOf<QueryProductDetailsParams.Product>()
        subList1js.add(
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(monthlySubscriptionId)
                .setProductType("subs")
                .build()
        )
        val subs_queryProductDetailsParams =
            QueryProductDetailsParams
                .newBuilder()
                .setProductList(subList1js).build()

        billingClient.queryProductDetailsAsync(subs_queryProductDetailsParams) { billingResult, productDetailsList ->
            DebugLogger.e("sub queryProductDetailsAsync : " + billingResult.responseCode)
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                DebugLogger.e("sub productDetailsList : " + productDetailsList.size)
                for (productDetails in productDetailsList) {
                    productDetails.subscriptionOfferDetails?.let { list ->
                        list.forEach { offer ->
                            DebugLogger.e("offer : " +offer.offerId +", "+offer.offerToken +", "+ offer.basePlanId +", "+offer.offerTags +", "+ offer.pricingPhases)
                        }
                    }
                    // Only the first offer is used, both for the stored token and for the price,
                    // taken from its first pricing phase. Any other offers are only logged.
                    var offerToken = productDetails.subscriptionOfferDetails?.firstOrNull()?.offerToken
                    val price = productDetails.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.firstOrNull()?.formattedPrice
                    DebugLogger.e("sub productDetails: ${productDetails.productId} : $price")
                    prodctDetailMap[productDetails.productId] = productDetails
                    offerTokenMap[productDetails.productId] = offerToken ?: ""
                    // A product that returns no price keeps whatever entry productInfoFlow already
                    // had for it.
                    price?.let { p ->
                        _productInfoFlow.value = HashMap(_productInfoFlow.value).apply {
                            put(productDetails.productId, p)
                        }
                    }
                }
            } else {
                if(retryCount > 5) {
                    showProgress = false
                    showCommonAlertMessage = "상품 정보를 불러올 수 없습니다."
                    showCommonAlert = true
                } else {
                    loadSubscription(retryCount+1)
                }
            }
        }
    }

    /**
     * Queries all ids in productIdList in one INAPP request. Ids that Play does not return stay
     * absent from prodctDetailMap, so purchase() on them shows the alert. Failures retry on the
     * same rule as loadSubscription: up to seven requests, then the alert.
     */
    @SuppressLint("WrongConstant")
    fun loadProducts(retryCount : Int = 0) {
        DebugLogger.e("loadProducts")
        val subList = mutableListOf<QueryProductDetailsParams.Product>()
        for (productId in productIdList) {
            subList.add(
                QueryProductDetailsParams.Product.newBuilder()
                .setProductId(productId)
                .setProductType(BillingClient.ProductType.INAPP)
                .build()
            )
        }
        val queryProductDetailsParams =
            QueryProductDetailsParams
                .newBuilder()
                .setProductList(subList)
                .build()
        billingClient.queryProductDetailsAsync(queryProductDetailsParams) { billingResult, productDetailsList ->
            DebugLogger.e("queryProductDetailsAsync : " + billingResult.responseCode)
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                DebugLogger.e("productDetailsList : " + productDetailsList.size)
                for (productDetails in productDetailsList) {
                    // Only one-time products carry oneTimePurchaseOfferDetails. When it is null,
                    // no price is published for that id.
                    val price =
                        productDetails.oneTimePurchaseOfferDetails?.formattedPrice
                    DebugLogger.e("productDetails: ${productDetails.productId} : $price")
                    prodctDetailMap[productDetails.productId] = productDetails
                    price?.let { p ->
                        _productInfoFlow.value = HashMap(_productInfoFlow.value).apply {
                            put(productDetails.productId, p)
                        }
                    }
                }
            } else {
                if(retryCount > 5) {
                    showProgress = false
                    showCommonAlertMessage = "상품 정보를 불러올 수 없습니다."
                    showCommonAlert = true
                } else {
                    loadProducts(retryCount+1)
                }
            }
        }
    }

    /**
     * Launches Play's flow for a product whose details are loaded; onPurchasesUpdated later clears
     * showProgress. Only monthlySubscriptionId with a non-empty stored token gets setOfferToken.
     * Every other id, and the subscription when it has no token, is sent with its details alone.
     */
    fun purchase(productId: String, activity: Activity) {
        prodctDetailMap[productId]?.let {
            showProgress = true
            val offerTokenId = offerTokenMap[productId] ?: ""
            val productDetailsParamsList = if(productId == monthlySubscriptionId && offerTokenId.length > 0) {
                 listOf(
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(it)
                        .setOfferToken(offerTokenId)
                        .build()
                )
            } else {
                 listOf(
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(it)
                        .build()
                )
            }
            val billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .build()
            billingClient.launchBillingFlow(activity, billingFlowParams)
        } ?: run {
            showProgress = false
            showCommonAlertMessage = "상품 정보를 불러올 수 없습니다."
            showCommonAlert = true
        }
    }



    /**
     * On an OK result with a list, every purchase is passed to handlePurchase. USER_CANCELED only
     * hides the progress indicator. Any other code, or OK with a null list, shows the common
     * alert.
     */
    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: List<Purchase>?
    ) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (purchase in purchases) {
                // 구독 ID 확인
                if (purchase.products.isNotEmpty()) {
                    var isMonthlySubscription = false
                    for (productId in purchase.products) {
                        if (productId == monthlySubscriptionId) {
                            isMonthlySubscription = true
                        }
                    }
                }
                handlePurchase(purchase)
            }
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            showProgress = false
            // 사용자 취소
        } else {
            showProgress = false
            showCommonAlertMessage = "상품을 구매할 수 없습니다."
            showCommonAlert = true
        }
    }

    /**
     * Only parks the purchase and raises the confirm view; nothing goes to the server until
     * confirmLastPurchaseSubscription. A second call before confirmation replaces the parked
     * purchase.
     */
    fun showConfirmStep(purchase: Purchase) {
        lastPurchase = purchase
        showConfirmSubscriptionView = true
    }

    /**
     * handlePurchase only launches a coroutine, so lastPurchase is cleared before the server
     * answers.
     */
    fun confirmLastPurchaseSubscription() {
        lastPurchase?.let {
            handlePurchase(it)
            lastPurchase = null
        }
    }


    /**
     * Sends one purchase to the server and turns the answer into UI state. If any product id
     * equals monthlySubscriptionId, buySubscription is called with the user's gender; otherwise
     * buyHeart is called. The receipt is the purchase's original JSON and signature, wrapped in
     * NsPurchaseDataModel and serialized with Gson.
     */
    private fun handlePurchase(purchase: Purchase) {
        var isMonthLuckybox = false
        var productIds = ""
        for (productId in purchase.products) {
            if(productId == monthlySubscriptionId) {
                isMonthLuckybox = true
            }
            // Builds a comma-joined id list and trims the last comma afterwards. For example,
            // [bd_ns_11] gives "bd_ns_11" and [bd_ns_11, bd_ns_12] gives "bd_ns_11,bd_ns_12".
            productIds += "${productId},"
        }
        if(productIds.length > 0){
            productIds = productIds.substring(0, productIds.length - 1)
        }


        val data = purchase.originalJson
        val nsPurchaseDataModel =  NsPurchaseDataModel()
        nsPurchaseDataModel.data = data
        nsPurchaseDataModel.signature = purchase.signature
        val nsReceiptData =  Gson().toJson(nsPurchaseDataModel)

        // 서버에 구매 정보 전송
        viewModelScope.launch {
            // Waits a random time from 0 up to but not including 500 ms before the server call.
            delay(Random(System.currentTimeMillis()).nextLong(500))
            val token = purchase.purchaseToken
            if(!requestValidator.isValidRequest(token)) {
                return@launch
            }
            var response : BuyHeartResponseModel? = null
            // Any exception from the call leaves response null, which leads to the retryPurchase
            // branch below.
            try {
                response = if(isMonthLuckybox) PtmsService.retrofitService.buySubscription(UserUtil.getLoginUserId(),"android", nsReceiptData, productIds, UserUtil.getGender())
                else PtmsService.retrofitService.buyHeart(UserUtil.getLoginUserId(), "android", nsReceiptData ,productIds)
            } catch (e : Exception) {
            }
            var purchaseSucceed = "구매가 완료되었습니다."
            // A failed response that carries a code shows the server's message if it has one;
            // otherwise the code's suffix is mapped to a text. A null response, or a failure
            // without a code, goes to retryPurchase.
            if (response == null || !response.isResult ) {
                if(response != null && response?.code != null) {
                    val message = response?.message
                    if( message != null && message.length > 0 ) {
                        showCommonAlertMessage = message
                        showProgress = false
                        showCommonAlert = true
                        return@launch
                    }
                    when {
                        // Suffixes are tested in order. A code ending in 06 or 07 is treated as
                        // success even though isResult was false: the token is consumed and the
                        // success popup appears. Any other suffix, for example one ending in 09,
                        // gets the generic failure text.
                        response!!.code!!.endsWith("01")-> {
                            showCommonAlertMessage = "이미 사용한 영수증 입니다."
                        }
                        response!!.code!!.endsWith("02")-> {
                            showCommonAlertMessage = "내부 오류로 구매에 실패했습니다."
                        }
                        response!!.code!!.endsWith("03")-> {
                            showCommonAlertMessage = "내부 오류로 구매에 실패했습니다."
                        }
                        response!!.code!!.endsWith("04")-> {
                            showCommonAlertMessage = "유효하지 않은 영수증 입니다."
                        }
                        response!!.code!!.endsWith("05")-> {
                            showCommonAlertMessage = "구매를 완료하지 못하였습니다."
                        }
                        response!!.code!!.endsWith("06") || response!!.code!!.endsWith("07")-> {
                            purchaseSucceed = "구매를 완료하였습니다."
                            doWhenPurchaseSuccess(token, purchaseSucceed)
                            return@launch
                        }
                        else -> {
                            showCommonAlertMessage = "구매를 완료하지 못하였습니다."
                        }
                    }
                    showProgress = false
                    showCommonAlert = true
                    return@launch
                } else {
                    // retryPurchase is a suspend call, so these assignments run only after all its
                    // attempts have finished and it has set the alert text.
                    retryPurchase(nsReceiptData, productIds, token)
                    showProgress = false
                    showCommonAlert = true
                    return@launch
                }
            }
            else {
                // Any exception from EventHeleper is swallowed so the success handling below still
                // runs.
                try {
                    EventHeleper.buyHeart(isMonthLuckybox, response.heart, response.price,
                        response.isVipFavItem, response.isFavItem, response.orderId,
                        response.productId, response.productName, response.grade, _currentContext)
                } catch (e : Exception) {

                }

                // A non-empty server message replaces the default success text and is also stored
                // in showMainMessage. A non-empty error_message goes to showSubscriptionMessage,
                // even on success.
                response.message?.let {
                    if( it.length > 0 ) {
                        purchaseSucceed = it
                        showMainMessage = it
                    }
                }
                response.error_message?.let {
                    if( it.length > 0 ) {
                        showSubscriptionMessage = it
                    }
                }
            }

            // Only successful answers reach this point, because every failure path returns. In-app
            // items are consumed so the same product can be bought again. A subscription is not
            // consumed here; instead it marks monthlyLuckyboxPurchased and opens the confirm view.
            if(!isMonthLuckybox) {
                if(response!!.isFavItem || response!!.isVipFavItem) {
                    // For fav items the success text includes response.heart. For example, heart 5
                    // puts the count 5 into the message.
                    purchaseSucceed = "구매가 완료되었습니다. 좋아요권을 " + response.heart + "장 받았습니다."
                }
                doWhenPurchaseSuccess(token, purchaseSucceed)
            } else {
                showProgress = false
                monthlyLuckyboxPurchased = true
                showConfirmSubscriptionView = true
            }
        }

    }

    /**
     * Repeats the server call recursively, one second apart, while the answer is null or failed
     * without a code. retryCount 0 to 4 schedule another attempt, so this makes up to six calls,
     * seven including the one in handlePurchase. Coded failures use the same suffix mapping as
     * handlePurchase, but without the server-message branch.
     */
    private suspend fun retryPurchase(nsReceiptData : String, productIds :String, token : String, retryCount: Int = 0) {
        var response : BuyHeartResponseModel? = null
        val isMonthlySubscription = productIds.contains(monthlySubscriptionId)
        response = if(isMonthlySubscription) PtmsService.retrofitService.buySubscription(UserUtil.getLoginUserId(),"android", nsReceiptData, productIds, UserUtil.getGender())
        else PtmsService.retrofitService.buyHeart(UserUtil.getLoginUserId(), "android", nsReceiptData
            ,productIds)
        if (response == null || !response.isResult) {
            if(response != null && response?.code != null) {
                when {
                    response!!.code!!.endsWith("01")-> {
                        showCommonAlertMessage = "이미 사용한 영수증 입니다."
                    }
                    response!!.code!!.endsWith("02")-> {
                        showCommonAlertMessage = "내부 오류로 구매에 실패했습니다."
                    }
                    response!!.code!!.endsWith("03")-> {
                        showCommonAlertMessage = "내부 오류로 구매에 실패했습니다."
                    }
                    response!!.code!!.endsWith("04")-> {
                        showCommonAlertMessage = "유효하지 않은 영수증 입니다."
                    }
                    response!!.code!!.endsWith("05")-> {
                        showCommonAlertMessage = "구매를 완료하지 못하였습니다."
                    }
                    response!!.code!!.endsWith("06") || response!!.code!!.endsWith("07")-> {
                        doWhenPurchaseSuccess(token, "구매를 완료하였습니다.")
                    }
                    else -> {
                        showCommonAlertMessage = "구매를 완료하지 못하였습니다."
                    }
                }
            } else {
                if (retryCount < 5) {
                    delay(1000)
                    retryPurchase(nsReceiptData, productIds, token, retryCount + 1)
                } else {
                    showCommonAlertMessage = "구매를 완료하지 못하였습니다."
                }
            }
        } else {
            // Unlike handlePurchase, success here always goes through doWhenPurchaseSuccess,
            // subscriptions included.
            try {
                EventHeleper.buyHeart(isMonthlySubscription, response.heart, response.price,
                    response.isVipFavItem, response.isFavItem, response.orderId,
                    response.productId, response.productName, response.grade, _currentContext)
            } catch (e : Exception) {

            }
            var purchaseSucceed = "구매를 완료하였습니다."
            response.message?.let {
                if( it.length > 0 ) {
                    purchaseSucceed = it
                }
            }
            doWhenPurchaseSuccess(token, purchaseSucceed)
        }
        // Runs at each recursion level as the calls return, so the alert flags are set once per
        // attempt. After a success, showCommonAlert is raised alongside showCenterPopup.
        showProgress = false
        showCommonAlert = true
    }

    /**
     * Consumes the token through the billing KTX suspend extension on the IO dispatcher, then
     * refreshes the counts and shows the message. The consume result is not read, so
     * completePurchase runs either way.
     */
    private suspend fun doWhenPurchaseSuccess(
        token: String,
        message: String
    ) {
        // 소비 처리
        val consumeParams = ConsumeParams.newBuilder()
            .setPurchaseToken(token)
            .build()

        withContext(Dispatchers.IO) {
            // suspend 함수로 변환된 consumePurchase 호출
            billingClient.consumePurchase(consumeParams)
        }

        // UI 업데이트
        completePurchase(message)
    }

    /**
     * loadHeart and loadRemainItem each launch their own coroutine and return at once, so the
     * popup can appear before currentHeart and currentItem update.
     */
    private fun completePurchase(message: String) {
        loadHeart()
        loadRemainItem()
        showProgress = false
        showCommonAlertMessage = message
        showCenterPopup = true
    }

    /**
     * Calls the server's readSubscription first; a failure there is only logged and does not stop
     * the second step. The second step repeats loadServerSubscription's check but leaves dates,
     * messages and auto-renew untouched. An entry whose itemId is null, or is not
     * monthlySubscriptionId, sets the iOS flag.
     */
    fun readSubscription() {
        viewModelScope.launch {
            try {
                PtmsService.retrofitService.readSubscription(UserUtil.getUserId())
            } catch (e : Exception) {
                DebugLogger.e("loadServerSubscription : " +e.message)
            }
            try {
                var response = PtmsService.retrofitService.checkSubscriptionEnable(UserUtil.getUserId())
                if(response != null && response.data != null ) {
                    if (response.data!!.isNotEmpty()) {
                        monthlyLuckyboxPurchased = true
                        // These flags are only ever set to true here, so an empty list leaves
                        // earlier true values in place.
                        for(data in response.data!!) {
                            if(data.itemId != null && data.itemId!!.equals(monthlySubscriptionId)) {
                                androidSubscriptionPurchased = true
                            } else  {
                                iosSubscriptionPurchased = true
                            }
                        }
                    }
                }
            } catch (e : Exception) {
                DebugLogger.e("loadServerSubscription : " +e.message)
            }
        }
    }

    /**
     * monthlyLuckyboxPurchased becomes true for any non-empty list, and isAutoRenew becomes true
     * when any entry has auto_renew 1. Entries for monthlySubscriptionId count as Android; all
     * others count as iOS.
     */
    fun loadServerSubscription() {
        viewModelScope.launch {
            try {
                var response = PtmsService.retrofitService.checkSubscriptionEnable(UserUtil.getUserId())
                if(response != null && response.data != null ) {
                    if (response.data!!.isNotEmpty()) {
                        monthlyLuckyboxPurchased = true
                        for(data in response.data!!) {
                            if (data.auto_renew == 1) {
                                isAutoRenew = true
                            }
                            if(data.itemId != null && data.itemId!!.equals(monthlySubscriptionId)) {
                                // 안드로이드 기기일 경우
                                androidSubscriptionPurchased = true
                                // The main and sub messages are taken only while user_read_date is
                                // null or empty. A non-empty main message also opens the confirm
                                // view.
                                if(data.user_read_date == null || data.user_read_date?.length == 0) {
                                    if(data.mainMessage != null){
                                        if(data.mainMessage!!.length > 0 ) {
                                            showMainMessage = data.mainMessage!!
                                            showConfirmSubscriptionView = true
                                        }
                                    }
                                    if(data.subMessage != null){
                                        if(data.subMessage!!.length > 0 ) {
                                            showSubscriptionMessage = data.subMessage!!
                                        }
                                    }
                                }
                                // With several entries, the last one that has an end_date sets
                                // both date fields. The second field is derived with
                                // serverDateToSimpleDateMinus and -1.
                                if(data.end_date != null) {
                                    monthlyLuckboxExpireDate = DateUtil.getShared().serverDateToSimpleDate(data.end_date)
                                    monthlyLuckboxExpireDateMinusOne = DateUtil.getShared().serverDateToSimpleDateMinus(data.end_date, -1)
                                }
                            } else  {
                                iosSubscriptionPurchased = true

                                if(data.end_date != null) {
                                    monthlyLuckboxExpireDate = DateUtil.getShared().serverDateToSimpleDate(data.end_date)
                                    monthlyLuckboxExpireDateMinusOne = DateUtil.getShared().serverDateToSimpleDateMinus(data.end_date, -1)
                                }
                            }
                        }
                    }
                }
            } catch (e : Exception) {
                DebugLogger.e("loadServerSubscription : " +e.message)
            }
        }
    }

    /**
     * Loads the user's own profile, passing the same id as both viewer and target. The file list
     * is stored only when it is non-empty, and heart comes from the first profile entry. Any
     * exception leaves every field unchanged.
     */
    fun loadHeart() {
        viewModelScope.launch {
            try {
                val response =
                    PtmsService.retrofitService.getProfileDetail(UserUtil.getUserId(), UserUtil.getUserId())
                if (response.fileList != null) {
                    if (response.fileList!!.isNotEmpty()) {
                        UserUtil.setFileList(response.fileList as ArrayList<FileDataModel2>)
                    }
                }
                if (response.profileData != null) {
                    if (response.profileData!!.isNotEmpty()) {
                        currentHeart = response.profileData!!.get(0).heart
                        UserUtil.updateByProfile(response.profileData!!.get(0))
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Any exception, or a null response, leaves currentItem at its previous value.
     */
    fun loadRemainItem() {
        viewModelScope.launch {
            try {
                val response =
                    PtmsService.retrofitService.checkRemainItem(UserUtil.getUserId())
                if (response != null) {
                    currentItem = response.item
                }
            } catch (e: Exception) {
            }
        }
    }


    /**
     * Ends the Play Billing connection when the view model is destroyed.
     */
    override fun onCleared() {
        super.onCleared()
        DebugLogger.e("storeModel onCleared")
        // BillingClient 연결 해제
        billingClient?.endConnection()
    }

    /**
     * Calls checkMvpFavItem and picks one outcome in priority order. Amount -1 opens the item
     * selection. Otherwise a server message is shown, or else the fixed text for -3. A null
     * response or an exception shows the text with the extra line, and anything else shows the
     * plain text. For example, amount -3 with a serverMessage shows the server message.
     */
    fun checkVipEnable() {
        viewModelScope.launch {

            var needShowEnableItem = false
            var notEnabled = false
            var showMessage = ""
            var serverErrorMaeesage = ""

            try {
                val response =
                    PtmsService.retrofitService.checkMvpFavItem(UserUtil.getLoginUserId())
                if(response == null){
                    notEnabled = true
                } else {
                    if(response.amount == -1) needShowEnableItem = true
                    if(response.amount == -3) {
                        showMessage = "구매 우수회원만 구매 가능합니다."
                        notEnabled = true
                    }
                    response.serverMessage?.let {
                        serverErrorMaeesage = it
                    }
                }
            } catch (e: Exception) {
                notEnabled = true
            }
            if(needShowEnableItem) {
                showSelectFAVItem = true
            } else if(serverErrorMaeesage.length > 0 ){
                showCommonAlertMessage = serverErrorMaeesage
                showCommonAlert = true
            } else if(showMessage.length > 0) {
                showCommonAlertMessage = showMessage
                showCommonAlert = true
            } else if (notEnabled) {
                showCommonAlertMessage = "구매 우수회원 럭키박스는 월 1회 구매 가능합니다.\n\n이전 구매 기록을 확인할 수 없습니다."
                showCommonAlert = true
            } else {
                showCommonAlertMessage = "구매 우수회원 럭키박스는 월 1회 구매 가능합니다."
                showCommonAlert = true
            }
        }
    }

    /**
     * Makes two independent requests, so a failure in the first does not skip the second. Amount
     * -1 opens the first-purchase dialog, using the server's text and button label or fixed
     * defaults. A null or failed buy-info load keeps the previous luckboxBuyInfo.
     */
    fun checkFavWhenLoading() {
        viewModelScope.launch {
            try {
                val response =
                    PtmsService.retrofitService.checkFavItemWhenLoading(UserUtil.getLoginUserId())
                if (response != null) {
                    if(response.amount == -1) {
                        showFirstFav = true
                        showFirstFavMessage = response.serverMessage ?: "아직 럭키박스 구매를 안하셨네요!\n첫 구매만 가능한 웰컴 럭키 박스를 열어 좋아요 2번 보내는\n가격으로 최대 5개의 좋아요 권을 받아보세요!\n행운의 럭키박스로 인연을 만나볼 기회를 놓치지 마세요! 🚀"
                        showFirstFavButton = response.buttonText ?: "확인했습니다"
                    }
                }
            } catch (e: Exception) {
            }

            try {
                val buyInfo =  PtmsService.retrofitService.getLuckyboxBuyInfo("android")
                if(buyInfo != null) {
                    luckboxBuyInfo = buyInfo
                }
            } catch ( e : Exception) {

            }

        }
    }

    /**
     * Follows the same priority as checkVipEnable without the message branches. Amount -1 opens
     * the selection. A null response or an exception shows the text with the extra line, and any
     * other amount shows the plain text.
     */
    fun checkFavEnable() {
        viewModelScope.launch {

            var needShowEnableItem = false
            var notEnabled = false


            try {
                val response =
                    PtmsService.retrofitService.checkFavItem(UserUtil.getLoginUserId())
                if(response != null){
                    if(response.amount == -1) {
                        needShowEnableItem = true
                    }
                } else {
                    notEnabled = true
                }
            } catch (e: Exception) {
                notEnabled = true
            }
            if(needShowEnableItem) {
                showSelectFAVItem = true
            } else if (notEnabled) {
                showCommonAlertMessage = "럭키박스는 1회만 구매 가능합니다.\n\n이전 구매 기록을 확인할 수 없습니다."
                showCommonAlert = true
            } else {
                showCommonAlertMessage = "럭키박스는 1회만 구매 가능합니다."
                showCommonAlert = true
            }
        }
    }

    fun checkSubscription() {

    }

    fun cancelSubscription() {

    }

    /**
     * A false result or an exception is only logged and leaves showMontylyLuckybox as it was.
     */
    fun checkMonthlyEnablebyServer() {
        DebugLogger.e("checkMonthlyEnablebyServer call")
        viewModelScope.launch {
            try {
                val response =
                    PtmsService.retrofitService.checkMontylySub()
                if(response == null || !response.isResult){
                    DebugLogger.e("checkMonthlyEnablebyServer result false")
                } else {
                    showMontylyLuckybox = true
                }
            } catch (e: Exception) {
                DebugLogger.e(e.message ?: "")
            }
        }
    }
}
