/*
 * Shows the heart usage history as a full screen. The activity hosts HistoryListView, which keeps
 * one StoreViewModel across recompositions and, on first composition, asks it for the first
 * history page, the remaining item count and the heart count. It then draws a title bar, the
 * two-line count header and a LazyColumn built from model.heartList. Each history entry shows its
 * reason and signed amount on one line and its date and running total on the next. Later pages are
 * fetched by a 1dp sentinel item at the end of the list, and a spinner takes the sentinel's place
 * while the model is loading and the list already has entries.
 */
package mars.nomad.com.blinddate2018.activity.mypage

import android.os.Bundle

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import mars.nomad.com.blinddate2018.community.getActivity
import mars.nomad.com.blinddate2018.login.TopBackTitleView
import mars.nomad.com.blinddate2018.model.mypage.StoreViewModel
import mars.nomad.com.blinddate2018.ui.theme.CustomText_Me_f20s
import mars.nomad.com.blinddate2018.util.DateUtil
import mars.nomad.com.blinddate2018.util.StringUtil

/**
 * Hosts only the history composable. Leaving the screen happens through the title bar's back
 * action, which finishes this activity.
 */
class HeartListViewActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            HistoryListView()
        }
    }
}

@Composable
fun HistoryListView() {
    val context = LocalContext.current
    // The model is created directly inside remember, not through viewModel(). It therefore lives
    // only as long as this composition, and a recreated activity builds a new model that loads
    // everything again.
    val model = remember {
        StoreViewModel()
    }
    // Minimum width shared by the right-hand amount and total texts. Because both rows of every
    // entry use it, those texts start at the same x position down the whole list.
    val itemWidth = 70.dp
    val config = LocalConfiguration.current
    val density = LocalDensity.current
    val screenHeight = with(density) { config.screenHeightDp.dp.toPx() }
    val listScrollState = rememberLazyListState()

    // Keyed on Unit, so this runs once each time the screen enters composition. The first history
    // call passes true, while the end-of-list sentinel below passes false for the pages that
    // follow.
    LaunchedEffect(Unit) {
        model.loadHeartList(true)
        model.loadRemainItem()
        model.loadHeart()
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .windowInsetsPadding(WindowInsets.systemBars)
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
        ) {
            // getActivity may return null, and then the ?. makes the back tap do nothing instead
            // of crashing.
            TopBackTitleView(
                onClick = {
                    getActivity(context)?.finish()
                },
                title = "하트 사용 내역"
            )

            Spacer(modifier = Modifier.height(12.dp))

            // The header reads currentHeart and currentItem from this same model, so its values
            // come from the loadHeart and loadRemainItem calls started above.
            StoreViewHeader2(storeModel = model)

            Spacer(modifier = Modifier.height(12.dp))

            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                state = listScrollState
            ) {
                // One list item per history entry, taken from the current value of model.heartList
                // at composition time.
                itemsIndexed(
                    items = model.heartList.value
                ) { index, item ->
                    Column(modifier = Modifier.fillMaxWidth()) {
                        Spacer(modifier = Modifier.height(19.dp))
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 20.dp),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Start
                        ) {
                            // weight(1f) gives the reason all the width that the right-hand amount
                            // leaves free, so a long reason wraps instead of pushing the amount
                            // off the row. A null reason is shown as empty text.
                            CustomText_Me_f20s(
                                modifier = Modifier.weight(weight = 1f),
                                text = item.because ?: "",
                                color = Color(0xFF293739),
                                fontSize = 14,
                                fontWeight = FontWeight.W400,
                                lineHeight = 16.0,
                                letterSpacing = -0.14
                            )

                            // calc is put directly in front of the formatted amount with no
                            // separator. The colour depends only on isHeartUse: grey when hearts
                            // were used, cyan otherwise.
                            CustomText_Me_f20s(
                                modifier = Modifier
                                    .widthIn(itemWidth)
                                    .padding(start = 10.dp),
                                text = "${item.calc}${StringUtil.normalNumberFormat(item.amount)}",
                                color = if (item.isHeartUse) Color(0xFFB2BCBD) else Color(0xFF10D3F5),
                                fontSize = 12,
                                fontWeight = FontWeight.W600,
                                lineHeight = 20.0
                            )
                        }


                        Spacer(modifier = Modifier.height(10.dp))

                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 20.dp),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Start
                        ) {
                            // The raw reg_date from the server goes through DateUtil's shared
                            // instance, which turns it into the date text shown on this line.
                            CustomText_Me_f20s(
                                modifier = Modifier.weight(weight = 1f),
                                text = DateUtil.getShared().serverDateToTodayOrSimpleDate(item.reg_date),
                                color = Color(0xFF526569),
                                fontSize = 10,
                                fontWeight = FontWeight.W400,
                                lineHeight = 20.0,
                                letterSpacing = -0.1
                            )

                            // The running total uses the same minimum width and start padding as
                            // the amount above it, so the two numbers line up in one column.
                            CustomText_Me_f20s(
                                modifier = Modifier
                                    .widthIn(itemWidth)
                                    .padding(start = 10.dp),
                                text = StringUtil.normalNumberFormat(item.total),
                                color = Color(0xFFB2BCBD),
                                fontSize = 12,
                                fontWeight = FontWeight.W600,
                                lineHeight = 20.0
                            )
                        }

                        Spacer(modifier = Modifier.height(19.dp))

                        // A 1dp full-width grey divider closes each entry, and it is drawn after
                        // the last entry as well.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(1.dp)
                                .background(color = Color(0xFFE9E9E9)))
                    }

                }

                // This trailing item is always part of the list but may draw nothing. That happens
                // when the history is empty, or when the model is not loading and canLoadMore is
                // false.
                item {
                    // The spinner needs a non-empty list, so the first page load shows no spinner
                    // here. While loading, this branch also takes the place of the sentinel, which
                    // keeps it from asking for more.
                    if(model.isModelLoading() && model.heartList.value.isNotEmpty()) {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(5.dp),
                            verticalAlignment = Alignment.Top,
                            horizontalArrangement = Arrangement.Start
                        ) {
                            CircularProgressIndicator(modifier = Modifier.padding(16.dp))
                        }
                    } else if(model.canLoadMore && model.heartList.value.isNotEmpty()) {
                        // Stored on each layout pass, but nothing in this screen reads it back.
                        val boxHeight = remember { mutableStateOf(0f) }
                        // Sentinel at the end of the list: once it gets laid out, the next page is requested
                        Box(
                            Modifier
                                .fillMaxWidth()
                                .height(1.dp)
                                .onGloballyPositioned { cord ->
                                    boxHeight.value = cord.size.height.toFloat()
                                    val y = cord.positionInWindow().y
                                    // onGloballyPositioned runs whenever the sentinel is laid out
                                    // or moves, not just once. The request can therefore fire more
                                    // than once while the sentinel stays on screen, until the
                                    // model reports loading or canLoadMore turns false.
                                    model.loadHeartList(false)
                                }
                        )
                    }
                }
            }
        }
    }
}
