/*
 * Renders a read-only screen that lists the evaluation comments held in a VVIPEstimateContents,
 * under a top bar with a back action. VVIPEstimatePrevResult builds the scaffold and a heading.
 * When the comment list is present, it passes each comment to CommentItem inside a LazyColumn. A
 * comment is flagged as best when its user_id equals the contents' best_id, and CommentItem
 * changes its colors and adds a header row on that flag. Nothing is remembered between
 * recompositions, so the output depends only on the arguments passed in.
 */
package mars.nomad.com.blinddate2018.contents.vvip

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import mars.nomad.com.blinddate2018.R
import mars.nomad.com.blinddate2018.api.model.vvip.VVIPEstimateComment
import mars.nomad.com.blinddate2018.api.model.vvip.VVIPEstimateContents
import mars.nomad.com.blinddate2018.login.TopBackTitleView
import mars.nomad.com.blinddate2018.ui.theme.CustomText

/**
 * Screen entry point; a null contents or a null comment_list leaves only the heading and spacers
 * below the top bar.
 */
@Composable
fun VVIPEstimatePrevResult(
    navController: NavController,
    contents : VVIPEstimateContents?
) {
    // The back action pops only when a previous back stack entry exists, so tapping back on the
    // first destination does nothing.
    Scaffold (
        topBar = {
            TopBackTitleView(
                onClick = {
                    if( navController.previousBackStackEntry != null )
                        navController.popBackStack()
                },
                title = "VVIP 평가"
            )
        },

    ) { paddingValue ->
        Box ( modifier = Modifier
            .fillMaxSize()
            .padding( paddingValue )
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding( 16.dp ),

                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,

            ) {
                Spacer( modifier = Modifier.height( 20.dp ) )

                CustomText( text = "프로필 총평" )

                Spacer( modifier = Modifier.height( 10.dp ) )

                // A null list emits nothing, while an empty list emits an empty LazyColumn.
                contents?.comment_list?.let { list ->
                    LazyColumn {
                        // Both ids must be non-null and equal, so two null ids never count as a
                        // match, and every comment whose user_id equals best_id is marked.
                        items( list ) { item ->
                            var isBestComment = if( contents.best_id != null
                                && item.user_id != null
                                && contents.best_id == item.user_id
                            ) true else false
                            CommentItem(
                                item,
                                isBest = isBestComment
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Draws one comment card; isBest picks a blue fill and border plus a header row, otherwise a light
 * gray fill and border.
 */
@Composable
fun CommentItem(
    comment: VVIPEstimateComment,
    isBest: Boolean
) {

    // Modifier order matters: the first padding spaces cards apart outside the colored area, the
    // background and border then paint the card, and the last 16 dp padding insets the content
    // inside it.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding( vertical = 8.dp )
            .background(
                color = if ( isBest ) Color(0xFF77D6F5) else Color(0xFFF8F9FB)
            )
            .border(
                width = 1.dp,
                color = Color( if ( !isBest ) 0xFFF2F2F2 else 0xFF77D6F5 ),
                shape = MaterialTheme.shapes.small
            )
            .padding( 16.dp ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start

    ) {
        if ( isBest ) {
            Row (
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ){
                // Color.Unspecified keeps the drawable's own colors, and a null contentDescription
                // leaves the icon decorative for accessibility services.
                Icon(painter = painterResource(id = R.drawable.chat ),
                    contentDescription = null,
                    tint = Color.Unspecified
                )
                CustomText(
                    modifier = Modifier.padding( start = 4.dp ),
                    text = "베스트 코멘트"
                )
            }
        }
        // A missing nickname or comment becomes an empty string, so a null nickname still leaves a
        // leading space before the comment text.
        Text( text = "${comment.user_nick_name ?: ""} ${ comment.user_comment ?: "" }" )
    }
}
