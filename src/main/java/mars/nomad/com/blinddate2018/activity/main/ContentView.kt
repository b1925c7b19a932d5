package mars.nomad.com.blinddate2018.activity.main

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import mars.nomad.com.blinddate2018.R
import mars.nomad.com.blinddate2018.ui.theme.Color_293739
import mars.nomad.com.blinddate2018.ui.theme.CustomText

/**
 * ContentViewのComposeを格納するObject
 */
object ContentViewComposables {

    /**
     * メインのトップバーのロゴ
     */
    val ContentViewTopBarLogo: @Composable () -> Unit = {
        Image(
            painter = painterResource(R.drawable.top_logo),
            contentDescription = "logo"
        )
    }

    /**
     * Cart icon fixed at 24dp. The Korean contentDescription is what accessibility services read
     * aloud. As a property of an object, this lambda is created once and shared by every caller.
     */
    val ContentViewTopBarCart: @Composable () -> Unit = {
        Image(
            painter = painterResource(R.drawable.icon_cart),
            contentDescription = "상점",
            modifier = Modifier
                    .size(24.dp)
        )
    }

    /**
     * Same drawable and label as the main top-bar logo. With no size modifier it draws at the
     * drawable's own size.
     */
    val KEY_2_0_SETTING_PREFERENCE_LOGO: @Composable () -> Unit = {
        Image(
                painter = painterResource(R.drawable.top_logo),
                contentDescription = "logo"
        )
    }

    /**
     * Same 24dp cart icon and label as the main top bar.
     */
    val KEY_2_0_SETTING_PREFERENCE_CART: @Composable () -> Unit = {
        Image(
                painter = painterResource(R.drawable.icon_cart),
                contentDescription = "상점",
                modifier = Modifier
                        .size(24.dp)
        )
    }

    /**
     * 匿名掲示板のタイトル
     */
    val KEY_0_1_ANONYMOUS_BULLETIN_TEXT: @Composable () -> Unit = {
        CustomText(
                modifier = Modifier.padding(bottom = 1.dp),
                text = "익명게시판",
                fontSize = 18,
                fontWeight = FontWeight.W600,
                color = Color_293739,
                lineHeight = 20.0
        )
    }

    /**
     * Search icon at the same 24dp size as the cart icons.
     */
    val KEY_0_1_ANONYMOUS_BULLETIN_SEARCH: @Composable () -> Unit = {
        Image(
                painter = painterResource(R.drawable.top_search),
                contentDescription = "검색",
                modifier = Modifier
                        .size(24.dp)
        )
    }

    /**
     * No contentDescription, so accessibility services skip this icon, unlike the labelled cart
     * and search icons.
     */
    val KEY_3_0_CONTENTS_COMMUNITY_MY: @Composable () -> Unit = {
        Image(
                painter = painterResource(R.drawable.top_community_my),
                contentDescription = null,
                modifier = Modifier
                        .size(24.dp)
        )
    }

    /**
     * Same font size, weight, colour, line height and 1dp bottom padding as the other screen
     * titles.
     */
    val KEY_3_0_CONTENTS_TEXT: @Composable () -> Unit = {
        CustomText(
                modifier = Modifier.padding(bottom = 1.dp),
                text = "콘텐츠",
                fontSize = 18,
                fontWeight = FontWeight.W600,
                color = Color_293739,
                lineHeight = 20.0
        )
    }

    /**
     * Same 24dp cart icon as the other top bars.
     */
    val KEY_3_0_CONTENTS_CART: @Composable () -> Unit = {
        Image(
                painter = painterResource(R.drawable.icon_cart),
                contentDescription = "상점",
                modifier = Modifier
                        .size(24.dp)
        )
    }

    /**
     * マイページのタイトル
     */
    val KEY_5_0_MY_PAGE_TEXT: @Composable () -> Unit = {
        CustomText(
                modifier = Modifier.padding(bottom = 1.dp),
                text = "마이페이지",
                fontSize = 18,
                fontWeight = FontWeight.W600,
                color = Color_293739,
                lineHeight = 20.0
        )
    }

    /**
     * Same 24dp cart icon as the other top bars.
     */
    val KEY_5_0_MY_PAGE_CART: @Composable () -> Unit = {
        Image(
                painter = painterResource(R.drawable.icon_cart),
                contentDescription = "상점",
                modifier = Modifier
                        .size(24.dp)
        )
    }

    /**
     * Sales-screen logo, drawn at the drawable's own size like the other logos.
     */
    val KEY_6_0_SALES_SCREEN_LOGO: @Composable () -> Unit = {
        Image(
                painter = painterResource(R.drawable.top_logo),
                contentDescription = "logo"
        )
    }

    /**
     * Same 24dp cart icon as the other top bars.
     */
    val KEY_6_0_SALES_SCREEN_CART: @Composable () -> Unit = {
        Image(
                painter = painterResource(R.drawable.icon_cart),
                contentDescription = "상점",
                modifier = Modifier
                        .size(24.dp)
        )
    }

}
