/*
 * Builds the store screen. StoreViewActivity hosts StoreView, which takes almost all of its data
 * from a StoreModel2: prices, counts, subscription state and many show flags. It draws a scrolling
 * product list with a stack of conditional dialogs above it. On entry the view gives the model the
 * Context, collects the model's sub flow so that each emission reloads the server subscription,
 * and triggers the count and subscription loads once. Tapping a product only stores a selection
 * and raises a flag; the matching confirmation sheet then calls model.purchase with the host
 * activity. Back and the top bar either finish the activity or pop a NavController, and the
 * helpers at the end draw cards and open a support email.
 */
package mars.nomad.com.blinddate2018.activity.mypage

import android.os.Bundle

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import mars.nomad.com.blinddate2018.R
import mars.nomad.com.blinddate2018.activity.extra.ActivityCommonWebView
import mars.nomad.com.blinddate2018.common.CommonActionSheet
import mars.nomad.com.blinddate2018.common.CommontCenterPopup
import mars.nomad.com.blinddate2018.common.FullScreenLoadingView
import mars.nomad.com.blinddate2018.community.getActivity
import mars.nomad.com.blinddate2018.login.TopBackTitleView
import mars.nomad.com.blinddate2018.model.mypage.StoreModel2
import mars.nomad.com.blinddate2018.ui.theme.CustomText_Me_f20s
import mars.nomad.com.blinddate2018.ui.theme.color_E9EBEE
import mars.nomad.com.blinddate2018.ui.theme.color_f8f9fb
import mars.nomad.com.blinddate2018.util.DebugLogger
import mars.nomad.com.blinddate2018.util.EventHeleper
import mars.nomad.com.blinddate2018.model.mypage.StoreViewModel
import mars.nomad.com.blinddate2018.ui.theme.color_293739
import mars.nomad.com.blinddate2018.util.StringUtil
import androidx.compose.foundation.border
import mars.nomad.com.blinddate2018.ui.theme.color_00B4FE
import mars.nomad.com.blinddate2018.ui.theme.color_161E20
import mars.nomad.com.blinddate2018.ui.theme.color_555B5C
import mars.nomad.com.blinddate2018.ui.theme.color_77D6F5
import android.os.Build
import android.text.TextUtils
import mars.nomad.com.blinddate2018.ui.theme.CustomText
import mars.nomad.com.blinddate2018.ui.theme.color_77D6F5_cc
import mars.nomad.com.blinddate2018.util.UserUtil
import androidx.compose.ui.text.style.TextAlign

/**
 * Passes no controller, so StoreView falls back to finishing this activity for every exit path.
 * Its model comes from viewModel(), scoped to this activity.
 */
class StoreViewActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            StoreView()
        }
    }
}

@Composable
fun StoreView(controller: NavController? = null, model: StoreModel2 = viewModel()) {
    // Maps product ids to the price text reported by the store. Each card falls back to the
    // model's fixed price list when its id is not in the map yet, for example before store prices
    // have loaded.
    val productInfo by model.productInfoFlow.collectAsState()
    val context = LocalContext.current
    var showFullScreenCallDialog = remember { mutableStateOf(false) }
    var showBazarErrorDialog = remember { mutableStateOf(false) }
    // Local flag that shows the "payment in progress" sheet. It is set when the list icon or back
    // is used while model.showProgress is true, and cleared by either button of that sheet.
    var doWhenLoading by remember { mutableStateOf(false) }
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on lifecycleOwner, so a new owner cancels the old collector and starts a fresh one.
    // Every emission of model.sub reloads the server subscription. collectLatest cancels an
    // unfinished reload when a newer emission arrives, and each emission is logged twice: once in
    // onEach and once in the collector.
    DisposableEffect(lifecycleOwner) {
        val flow =
                model!!.sub.onEach { DebugLogger.e("collectLatest " + it?.rawResultDescription + ", term= " + it?.serverProduct?.term) }
        // A standalone scope tied to neither the composition nor the model. The job.cancel in
        // onDispose is the only thing that stops it. Main.immediate runs the collector at once,
        // with no re-dispatch, when emissions already arrive on the main thread.
        val job = CoroutineScope(Dispatchers.Main.immediate).launch {
            flow.collectLatest {
                DebugLogger.e("collectLatest " + it?.rawResultDescription + ", term= " + it?.serverProduct?.term)
                model.loadServerSubscription()
            }
        }
        onDispose {
            // Without this cancel, the collector would keep running and reloading subscriptions
            // after the screen leaves composition.
            job.cancel()
        }
    }
    // Whatever storeViewLifecycleEffect returns is disposed when lifecycleOwner changes or this
    // screen leaves composition.
    DisposableEffect(lifecycleOwner) { storeViewLifecycleEffect(lifecycleOwner, model) }
    // Runs once per entry into composition. loadServerSubscription is also started by each sub
    // emission above, so it may run more than once around screen entry. The analytics event for
    // opening the store is sent here too.
    LaunchedEffect(Unit) {
        DebugLogger.e("새로고침 중입니다.")
        model.loadRemainItem()
        model.loadHeart()
        model.loadServerSubscription()
        model.checkFavWhenLoading()
        EventHeleper.customEvent(EventHeleper.EventTag.store_view, null,context)
    }
    // Keyed on Unit, so the model is given the Context from the first composition and has it
    // cleared only when the screen leaves composition. It is not replaced when a later
    // recomposition sees a different Context.
    DisposableEffect(Unit) {
        model.setContext(context)
        onDispose {
            model.clearContext()
        }
    }
    Surface(
            modifier = Modifier
                    .fillMaxSize()
                    .windowInsetsPadding(WindowInsets.systemBars)
                    .background(color = Color.White),
    ) {
        Column(
                modifier = Modifier
                        .fillMaxSize()
        ) {
            // With no controller the back arrow finishes the activity. With a controller it pops
            // only when there is a previous entry, so on a root destination the tap does nothing.
            // The list icon opens the heart history screen, except during showProgress, when it
            // shows the wait sheet instead.
            TopBackTitleView(
                    onClick = {
                        if (controller == null) {
                            getActivity(context)?.finish()
                        } else {
                            if (controller!!.previousBackStackEntry != null) {
                                controller.popBackStack()
                            }
                        }
                    }, "스토어", icon1 = R.drawable.actionbar_icon_list, onIcon1Click = {
                // 구매 리스트
                if (model!!.showProgress) {
                    doWhenLoading = true
                } else {
                    val intent = Intent(context, HeartListViewActivity::class.java)
                    context.startActivity(intent)
                }
            })
            Box(Modifier) {
                // Products sit in a scrolling column. The dialogs declared later share the
                // enclosing Box, so they are drawn over this column rather than inside the scroll.
                Column(
                        Modifier
                                .padding(horizontal = 20.dp)
                                .verticalScroll(rememberScrollState())
                                .fillMaxSize()
                ) {
                    Spacer(modifier = Modifier.height(12.dp))
                    StoreViewHeader(storeModel = model)
                    Spacer(modifier = Modifier.height(12.dp))
                    Row(
                            modifier = Modifier
                                    .fillMaxWidth(),
                            verticalAlignment = Alignment.CenterVertically
                    ) {
                        CustomText_Me_f20s(
                                text = "럭키박스",
                                fontSize = 14,
                                fontWeight = FontWeight.W500,
                                color = Color(0xFF293739),
                                lineHeight = 16.0,
                                letterSpacing = -0.14
                        )

                        Spacer(modifier = Modifier.width(4.dp))
                        // The info icon opens the lucky box detail page in the app's web view
                        // activity, using the host activity found from context.
                        Image(painter = painterResource(R.drawable.store_detail),
                                contentDescription = null,
                                modifier = Modifier.clickable {
                                    ActivityCommonWebView.goActivityCommonWebView(getActivity(context), "https://www.service.example:18112/luckybox_detail.html", "럭키박스",
                                            true
                                    )
                                })
                        Spacer(modifier = Modifier.weight(1f))
                    }

                    Spacer(modifier = Modifier.height(10.dp))
                    // productIdList and priceList are read by position: 0 to 4 are the heart
                    // packs, 5 is the welcome box and 6 is the VIP box. Both lists therefore need
                    // at least seven entries, or composing this screen throws.
                    StoreViewFavItem(
                            storeModel = model,
                            itemId = model.productIdList[5],
                            title = "웰컴 럭키박스",
                            subText = "(최초 1회 한정)",
                            price = productInfo[model.productIdList[5]] ?: model.priceList[5],
                            isVip = false
                    )
                    Spacer(modifier = Modifier.height(10.dp))
                    // showMontylyLuckybox chooses between the monthly subscription card and the
                    // VIP box at position 6. The subscribed card appears only when the box was
                    // purchased and isAutoRenew is true. A purchased box that no longer renews
                    // shows the purchasable card again, with isPrePurchase set.
                    if (model.showMontylyLuckybox) {
                        if (model.monthlyLuckyboxPurchased && model.isAutoRenew) {
                            // Both monthly cards use monthlySubscriptionId. The price shown comes
                            // from the store map first and from monthlyLuckyboxPrice otherwise.
                            SubscribedFavItem(
                                    storeModel = model,
                                    itemId = model.monthlySubscriptionId,
                                    title = "월간 럭키박스 구독",
                                    subText = "(월1회 자동결제)",
                                    price = productInfo[model.monthlySubscriptionId] ?: model.monthlyLuckyboxPrice,
                                    isFav = false,
                                    isSelected = true
                            )
                        } else {
                            StoreViewFavItem(
                                    storeModel = model,
                                    itemId = model.monthlySubscriptionId,
                                    title = "월간 럭키박스 구독",
                                    subText = "(월1회 자동결제)",
                                    price = productInfo[model.monthlySubscriptionId] ?: model.monthlyLuckyboxPrice,
                                    isVip = false,
                                    isPrePurchase = true
                            )
                        }
                    } else {
                        StoreViewFavItem(
                                storeModel = model,
                                itemId = model.productIdList[6],
                                title = "구매 우수회원 럭키박스",
                                subText = "",
                                price = productInfo[model.productIdList[6]] ?: model.priceList[6],
                                isVip = true,
                                isPrePurchase = false
                        )
                    }


                    Spacer(modifier = Modifier.height(14.dp))
                    CustomText_Me_f20s(
                            text = "하트",
                            fontSize = 14,
                            fontWeight = FontWeight.W500,
                            color = Color(0xFF293739),
                    )
                    Spacer(modifier = Modifier.height(10.dp))
                    // Heart packs use fixed labels, totals and discount badges rather than values
                    // derived from product data. For example, the second pack is 135 base plus 15
                    // bonus = 150 hearts with a 10% badge, and the last is 890 + 310 = 1200 with
                    // 26%. The first pack passes 0 and so shows no badge.
                    StoreViewHeartItem(storeModel = model,
                            itemId = model.productIdList[0],
                            "기본 70",
                            "",
                            70, 0, productInfo[model.productIdList[0]] ?: model.priceList[0])
                    Spacer(modifier = Modifier.height(10.dp))
                    StoreViewHeartItem(storeModel = model,
                            itemId = model.productIdList[1],
                            "기본 135", " + 보너스 15", 150, 10, productInfo[model.productIdList[1]] ?: model.priceList[1])
                    Spacer(modifier = Modifier.height(10.dp))
                    StoreViewHeartItem(storeModel = model,
                            itemId = model.productIdList[2],
                            "기본 263", " + 보너스 37", 300, 13, productInfo[model.productIdList[2]] ?: model.priceList[2])
                    Spacer(modifier = Modifier.height(10.dp))
                    StoreViewHeartItem(storeModel = model,
                            itemId = model.productIdList[3],
                            "기본 425", " + 보너스 75", 500, 15, productInfo[model.productIdList[3]] ?: model.priceList[3])
                    Spacer(modifier = Modifier.height(10.dp))
                    StoreViewHeartItem(storeModel = model,
                            itemId = model.productIdList[4],
                            "기본 890", " + 보너스 310", 1200, 26, productInfo[model.productIdList[4]] ?: model.priceList[4])


                    Spacer(modifier = Modifier.height(18.dp))
                    // Opens the system chooser for a pre-filled support email through
                    // callHelpStore.
                    Button(
                            onClick = {
                                callHelpStore(context)
                            },
                            modifier = Modifier
                                    .fillMaxWidth()
                                    .height(36.dp),
                            shape = RoundedCornerShape(20.dp),
                            colors = ButtonDefaults.buttonColors(
                                    containerColor = color_f8f9fb,
                                    disabledContentColor = color_E9EBEE
                            )
                    ) {
                        Row(
                                modifier = Modifier,
                                verticalAlignment= Alignment.CenterVertically,
                                horizontalArrangement = Arrangement.Center
                        ) {
                            Spacer(
                                    modifier = Modifier
                                            .width(3.dp)
                                            .weight(0.0000001f)
                            )
                            Image(
                                    painter = painterResource(R.drawable.callcenter),
                                    contentDescription = null,
                                    modifier = Modifier.width(16.dp).height(16.dp)
                            )
                            Spacer(
                                    modifier = Modifier
                                            .width(8.dp)
                                            .weight(0.0000001f)
                            )

                            CustomText_Me_f20s(
                                    modifier = Modifier
                                            .wrapContentWidth(),
                                    text = "고객센터",
                                    fontSize = 14,
                                    fontWeight = FontWeight.W400,
                                    color = Color(0xFF1d1f22),
                                    textAlign = TextAlign.Start,
                                    letterSpacing = -0.14,
                            )
                            Spacer(
                                    modifier = Modifier
                                            .width(3.dp)
                                            .weight(0.0000001f)
                            )
                        }
                    }
                    Spacer(modifier = Modifier.height(19.0.dp))
                }
                // The pre-purchase sheet appears only when its flag is set and luckboxBuyInfo is
                // non-null. If the info is null, the flag can be set with nothing visible, and
                // back still clears the flag. Confirming closes the sheet and then buys the
                // monthly subscription. The !! throws if context does not lead to an Activity.
                if (model.showPrePurchaseMonthlySubscription) {
                    val info = model.luckboxBuyInfo
                    if (info != null) {
                        BeforePurchaseSubscription(info, onClose = {
                            model.setShowPrePurchaseMonthlySubscription(false)
                        },
                                onButtonClick = {
                                    model.setShowPrePurchaseMonthlySubscription(false)
                                    model.purchase(model.monthlySubscriptionId, getActivity(context)!!)
                                }, onTermsClick = {
                            ActivityCommonWebView.goActivityCommonWebView(getActivity(context), "https://www.service.example:18112/m/terms_rule_v3", "이용약관", false
                            )
                        }, onPrivacyClick = {
                            ActivityCommonWebView.goActivityCommonWebView(getActivity(context), "https://www.service.example/m/terms_private", "개인정보 처리 방침", false
                            )
                        }
                        )
                    }
                }



                // Dialogs are composed in source order inside the Box, so when several flags are
                // set together the later ones draw on top. The purchase and subscription sheets
                // below are drawn above the progress overlay.
                if (model.showCenterPopup) {
                    CommontCenterPopup(
                            "알림",
                            model.showCommonAlertMessage,
                            "선택",
                            "취소",
                            1,
                            onConfirm = {
                                model.setShowCenterPopup(false)
                            },
                            onCancel = { model.showCommonAlert }
                    )
                }

                // The message and confirm label of this sheet both come from the model. Confirming
                // only clears showFirstFav.
                if (model.showFirstFav) {
                    CommonActionSheet(
                            "알림",
                            model.showFirstFavMessage,
                            model.showFirstFavButton,
                            "취소",
                            1,
                            onConfirm = {
                                model.setShowFirstFav(false)
                            },
                            onCancel = { model.showFirstFav })
                }
                // Shows model.showCommonAlertMessage; confirming only lowers the alert flag.
                if (model.showCommonAlert) {
                    CommonActionSheet(
                            "알림",
                            model.showCommonAlertMessage,
                            "선택",
                            "취소",
                            1,
                            onConfirm = {
                                model.setShowCommonAlert(false)
                            },
                            onCancel = { model.showCommonAlert })
                }
                // Confirming this alert first clears the flag and then leaves the screen, with the
                // same finish-or-pop choice as the back arrow.
                if (model.showDismissAlert) {
                    CommonActionSheet(
                            "알림",
                            model.showDismissAlertMessage,
                            "선택",
                            "취소",
                            1,
                            onConfirm = {
                                model.setShowDismissAlert(false)
                                if (controller == null) {
                                    getActivity(context)?.finish()
                                } else {
                                    if (controller!!.previousBackStackEntry != null) {
                                        controller.popBackStack()
                                    }
                                }
                            },
                            onCancel = { model.showDismissAlert })
                }
                // Covers the product list while showProgress is set. The list icon and back both
                // check this flag and show the wait sheet instead of acting.
                if (model.showProgress) {
                    FullScreenLoadingView()
                }
                // The message uses selectedHeart, and confirming buys selectedHeartItemId;
                // StoreViewHeartItem sets both when a pack is tapped. If no Activity is found, the
                // sheet closes without buying.
                if (model.showSelectHeartItem) {
                    CommonActionSheet(title = "하트 구매",
                            "하트 ${model.selectedHeart}개를 구매하시겠습니까?",
                            "구매",
                            "취소",
                            2,
                            onConfirm = {
                                model.setShowSelectHeartItem(false)
                                if (getActivity(context) != null) {
                                    model.purchase(model.selectedHeartItemId, getActivity(context)!!)
                                }
                            },
                            onCancel = {
                                model.setShowSelectHeartItem(false)
                            }
                    )
                }
                // Either button only clears the local flag; the purchase keeps running in the
                // model.
                if (doWhenLoading) {
                    CommonActionSheet(title = "알림",
                            "결제가 진행중입니다. 잠시만 기다려주세요.",
                            "확인",
                            "취소",
                            1,
                            onConfirm = {
                                doWhenLoading = false
                            },
                            onCancel = {
                                doWhenLoading = false
                            }
                    )
                }
                // The message shows selectedFavItemTitle, and confirming buys whatever id is
                // stored in selectedHeartItemId, the same field the heart packs write.
                if (model.showSelectFAVItem) {
                    CommonActionSheet(title = "좋아요권 구매",
                            "${model.selectedFavItemTitle}을 구매하시겠습니까?",
                            "구매",
                            "취소",
                            2,
                            onConfirm = {
                                model.setShowSelectFAVItem(false)
                                if (getActivity(context) != null) {
                                    model.purchase(model.selectedHeartItemId, getActivity(context)!!)
                                }
                            },
                            onCancel = {
                                model.setShowSelectFAVItem(false)
                            }
                    )
                }
                // Confirming does not cancel anything in the app. It opens the store's
                // subscription management page: the Google Play page for this package when
                // androidSubscriptionPurchased is true, and the App Store page otherwise. The
                // message quotes monthlyLuckboxExpireDateMinusOne as the last day the service
                // stays usable.
                if (model.showConfirmCancelSubscription) {
                    CommonActionSheet(title = "알림",
                            "정말 해지하시겠습니까?\n해지 시 다음 결제 예정일인\n${model.monthlyLuckboxExpireDateMinusOne}까지 사진무료보기 서비스는\n이용이 가능합니다.",
                            "구독 해지",
                            "취소",
                            2,
                            onConfirm = {
                                model.setShowConfirmCancelSubscription(false)
                                if (model.androidSubscriptionPurchased) {
                                    val intent = Intent(Intent.ACTION_VIEW)
                                    intent.setData(Uri.parse("https://play.google.com/store/account/subscriptions?sku=test.membership&package=" + context.getPackageName()))
                                    context.startActivity(intent)
                                } else {
                                    val intent = Intent(Intent.ACTION_VIEW)
                                    intent.setData(Uri.parse("https://apps.apple.com/account/subscriptions"))
                                    context.startActivity(intent)
                                }
                            },
                            onCancel = {
                                model.setShowConfirmCancelSubscription(false)
                            }
                    )
                }
                // onClose re-reads the subscription and closes the view. onAnimationClick only
                // re-reads it, so the view stays open.
                if (model.showConfirmSubscriptionView) {
                    // The title and subtitle come from showMainMessage and
                    // showSubscriptionMessage.
                    AfterPurchaseSubscription(onClose = {
                        model.readSubscription()
                        model.setShowConfirmSubscriptionView(false)
                    },
                            onAnimationClick = {
                                model.readSubscription()
                            },
                            title = model.showMainMessage,
                            subtitle = model.showSubscriptionMessage
                    )
                }
                // Uses the same message as the cancel sheet above, but confirming calls
                // model.cancelSubscription directly instead of opening a store page.
                if (model.revokeConfirm) {
                    CommonActionSheet(title = "알림",
                            "정말 해지하시겠습니까?\n해지 시 다음 결제 예정일인\n${model.monthlyLuckboxExpireDateMinusOne}까지 사진무료보기 서비스는\n이용이 가능합니다.",
                            "구매 취소",
                            "닫기",
                            2,
                            onConfirm = {
                                model.setRevokeConfirm(false)
                                model.cancelSubscription()
                            },
                            onCancel = {
                                model.setRevokeConfirm(false)
                            }
                    )
                }
            }
        }
        // Cases are checked in order: during progress the wait sheet is shown, the subscription
        // result view blocks back, an open pre-purchase sheet is closed, and otherwise the screen
        // is left. No other open sheet is checked, so back leaves the screen even while, for
        // example, a purchase confirmation is showing.
        BackHandler {
            if (model.showProgress) {
                doWhenLoading = true
                return@BackHandler
            }
            // While the subscription result view is shown, back does nothing
            if (model.showConfirmSubscriptionView) {
                return@BackHandler
            }
            if (model.showPrePurchaseMonthlySubscription) {
                model.setShowPrePurchaseMonthlySubscription(false)
                return@BackHandler
            }

            if (controller == null) {
                getActivity(context)?.finish()
            } else {
                // This handler stays enabled, so the system default back never runs here. On a
                // root destination with a controller, back is consumed and nothing happens.
                if (controller?.previousBackStackEntry != null) {
                    controller.popBackStack()
                }
            }
        }
    }


}

// Java-style setters that the store screen calls on StoreModel2's state properties.
private fun StoreModel2.setShowPrePurchaseMonthlySubscription(show: Boolean) { showPrePurchaseMonthlySubscription = show }
private fun StoreModel2.setShowSelectHeartItem(show: Boolean) { showSelectHeartItem = show }
private fun StoreModel2.setShowSelectFAVItem(show: Boolean) { showSelectFAVItem = show }
private fun StoreModel2.setShowConfirmCancelSubscription(show: Boolean) { showConfirmCancelSubscription = show }
private fun StoreModel2.setShowConfirmSubscriptionView(show: Boolean) { showConfirmSubscriptionView = show }
private fun StoreModel2.setShowFirstFav(show: Boolean) { showFirstFav = show }
private fun StoreModel2.setRevokeConfirm(confirm: Boolean) { revokeConfirm = confirm }

// Store header that lays out the heart and item counts in two rows.
@Composable
fun StoreViewHeader2(storeModel:StoreViewModel){
    // Takes a StoreViewModel instead of StoreModel2; the heart history screen uses this version.
    // The modifiers run in order: an outer 16dp margin, then the rounded grey background, then
    // 20dp of inner padding, so the background sits inside the margin.
    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .background(color = Color(0xffF5F5F5), shape = RoundedCornerShape(8.dp))
            .padding(horizontal = 20.dp)
    ) {
        Spacer(modifier = Modifier.height(16.dp))
        Row {
            CustomText_Me_f20s(fontWeight = FontWeight.W400, fontSize = 13, letterSpacing = -0.13, color = Color(0xff526569), lineHeight = 9.756, text = "현재 보유 하트")
            Spacer(modifier = Modifier.weight(1f))
            // The heart count is formatted by StringUtil and pushed to the right edge by the
            // weighted spacer before it. The item row below is built the same way.
            CustomText_Me_f20s(fontWeight = FontWeight.W600, fontSize = 16, color = color_293739, lineHeight = 17.561, text = StringUtil.normalNumberFormat(storeModel.currentHeart))
        }
        Spacer(modifier = Modifier.height(12.dp))
        Row {
            CustomText_Me_f20s(fontWeight = FontWeight.W400, fontSize = 13, letterSpacing = -0.13, color = Color(0xff526569), lineHeight = 9.756, text = "럭키박스 좋아요권")
            Spacer(modifier = Modifier.weight(1f))
            CustomText_Me_f20s(fontWeight = FontWeight.W600, fontSize = 16, color = color_293739, lineHeight = 17.561, text = StringUtil.normalNumberFormat(storeModel.currentItem))
        }
        Spacer(modifier = Modifier.height(16.dp))
    }
}

@Composable
fun StoreViewHeartItem(
    storeModel : StoreModel2,
    itemId : String,
    baseCount : String,
    bonusCount : String,
    heartCount : Int,
    heartDiscount : Int,
    price : String
) {
    // Tapping a pack only stores heartCount and itemId in the model and raises
    // showSelectHeartItem. StoreView's confirmation sheet then performs the purchase.
    Box(modifier = Modifier
        .fillMaxWidth()
        .border(1.dp, color_77D6F5, RoundedCornerShape(12.dp))
        .clickable {
            storeModel.selectedHeart = heartCount
            storeModel.selectedHeartItemId = itemId
            storeModel.showSelectHeartItem = true
        }
        )
    {
        Column(
            Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start){

            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
                modifier = Modifier) {

                CustomText_Me_f20s(
                    text = baseCount,
                    fontSize = 12,
                    color = color_555B5C,
                    fontWeight = FontWeight.W500,
                    letterSpacing = -0.12
                )

                CustomText_Me_f20s(
                    text = bonusCount,
                    fontSize = 12,
                    color = color_00B4FE,
                    fontWeight = FontWeight.W500,
                    letterSpacing = -0.12
                )

                Spacer(Modifier.weight(1f))

                // The badge appears only for a positive discount: 0 hides it, and 26 shows "26%".
                if(heartDiscount > 0) {
                    Row(
                        Modifier
                            .background(
                                color = Color(0xFF00B4FE),
                                shape = RoundedCornerShape(20.dp)
                            )
                            .padding(horizontal = 8.dp, vertical = 4.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        CustomText_Me_f20s(
                            modifier = Modifier,
                            text = "${heartDiscount}%",
                            fontSize = 10,
                            color = Color.White,
                            lineHeight = 20.0,
                            fontWeight = FontWeight.W500,
                            letterSpacing = -0.10
                        )

                        Image(
                            painter = painterResource(id = R.drawable.white_down),
                            contentDescription = null
                        )
                    }
                }
            }

            Spacer(modifier = Modifier.height(5.dp))

            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
                modifier = Modifier) {
                CustomText_Me_f20s(
                    text = "\uD83E\uDE75 ",
                    fontSize = 15,
                    color = Color.Black,
                    lineHeight = 22.0,
                    letterSpacing = -0.15
                )

                // heartCount is the total of base and bonus hearts, formatted by StringUtil with
                // the count suffix added.
                CustomText_Me_f20s(
                    text = "${StringUtil.normalNumberFormat(heartCount)}개",
                    fontSize = 15,
                    color = color_161E20,
                    lineHeight = 22.0,
                    fontWeight = FontWeight.W600,
                    letterSpacing = -0.15
                )

                Spacer(Modifier.weight(1f))

                // The price is shown exactly as given, either the store's text or the fallback
                // from the model's price list.
                CustomText_Me_f20s(
                    text = price,
                    fontSize = 16,
                    color = Color.Black,
                    lineHeight = 22.0,
                    fontWeight = FontWeight.W600,
                    letterSpacing = -0.16
                )
            }
        }
    }
}

@Composable
fun SubscribedFavItem(
    storeModel: StoreModel2,
    itemId: String, title: String, subText: String, price: String,
    isFav: Boolean, isSelected: Boolean = false
) {
    // The card shows a fixed subscribed badge instead of a price, and a tap leads to the cancel
    // confirmation rather than a purchase. The id stored on tap is kept as toCancelsubscriptionId.
    Box(
        Modifier
            .fillMaxWidth()
            .background(
                color_77D6F5_cc,
                shape = RoundedCornerShape(12.dp)
            )
            .border(
                1.dp,
                color_77D6F5,
                shape = RoundedCornerShape(12.dp)
            )
            .clickable {
                // Tapping a subscribed item asks to confirm cancelling it
                storeModel.toCancelsubscriptionId = itemId
                storeModel.showConfirmCancelSubscription = true
            },
        contentAlignment = Alignment.TopStart,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 16.dp), // Box 내부 여백
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            CustomText(
                text = "\uD83C\uDF81 ",
                fontSize = 15,
                color = Color.Black,
                lineHeight = 22.0,
                letterSpacing = -0.15
            )
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                CustomText(
                    text = title,
                    fontSize = 15,
                    fontWeight = FontWeight.W600,
                    color = Color.Black,
                    lineHeight = 22.0,
                    letterSpacing = -0.15
                )

                Spacer(modifier = Modifier.height(5.dp))

                CustomText(
                    text = subText,
                    fontSize = 12,
                    fontWeight = FontWeight.W500,
                    color = color_555B5C,
                    letterSpacing = -0.12
                )
            }
            Spacer(modifier = Modifier.weight(1f))
            // The right-hand badge is fixed text on a red pill, shown whenever this card is used.
            CustomText(
                text = "구독중",
                fontSize = 10,
                fontWeight = FontWeight.W500,
                color = Color.White,
                lineHeight = 20.0,
                letterSpacing = -0.1,
                modifier = Modifier
                    .background(
                        Color(0xFFF65A5A),
                        shape = RoundedCornerShape(20.dp)
                    )
                    .padding(horizontal = 8.dp, vertical = 4.dp)
            )
        }
    }
}

/**
 * Falls back to "1.0.0" when versionName is null. Any exception from getPackageInfo is caught by
 * the caller, which then leaves the version empty.
 */
private fun getAppVersion(context: Context): String {
    return context.packageManager.getPackageInfo(context.packageName, 0)?.versionName?: "1.0.0"
}

/**
 * Builds an ACTION_SEND mail with the support address, a subject and a body listing the user's
 * nickname, app version, device model and SDK level. With a null context the version stays empty
 * and nothing is started. Any failure to start the chooser is swallowed.
 */
fun callHelpStore(context: Context?) {
    val email = Intent(Intent.ACTION_SEND)
    var appVersion = ""
    val nickname = UserUtil.getUserNickname()

    try {
        if (context != null) {
            appVersion = getAppVersion(context)
        }
    } catch (e: Exception) {}
    var model = Build.MODEL
    Build.VERSION_CODES::class.java.getFields()
    var sdkVersion = ""
    // sdkVersion is always empty at this point, so it always becomes "SDK " followed by SDK_INT,
    // for example "SDK 34".
    if (TextUtils.isEmpty(sdkVersion)) {
        sdkVersion = "SDK " + Build.VERSION.SDK_INT
    }
    val emailAddress = "support@mail.example"
    val emailSubject = "고객센터 문의"
    // trimIndent strips the shared leading spaces and the first and last blank lines. The blank
    // lines in the middle are kept, so there is space between the prompt and the device details.
    val emailText = ("""
     문의사항을 입력해 주세요.
     
     
     
     
     회원님의 문의를 더욱 잘 해결해드리기 위해 필요한 정보를 함께 표시합니다.
     닉네임 : $nickname
     버전 : $appVersion
     디바이스 : $model
     Android : $sdkVersion
     
     """.trimIndent())
    // EXTRA_EMAIL takes a String array, which is why the single address is wrapped in arrayOf.
    email.putExtra(Intent.EXTRA_EMAIL, arrayOf(emailAddress))
    email.putExtra(Intent.EXTRA_SUBJECT, emailSubject)
    email.putExtra(Intent.EXTRA_TEXT, emailText)
    // The message/rfc822 type narrows the chooser to apps that handle mail content.
    email.type = "message/rfc822"
    try {
        // A chooser with a null title is always shown, even when only one app matches, because no
        // default app is remembered.
        val choose = Intent.createChooser(email, null)
        context?.startActivity(choose)
    } catch (ignored: Exception) {
    }
}
