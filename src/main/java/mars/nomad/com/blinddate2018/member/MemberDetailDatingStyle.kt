/*
 * Shows one full-width rounded button about a member's dating style. Its text, colours and click
 * effect depend on whether the profile belongs to the logged-in user and on flags of the passed
 * model. Each click handler only sets a boolean on that model, and nothing here clears it, so
 * acting on the flag and resetting it happens wherever the model is read. Own profiles branch on
 * hasMyDatingStyle; other profiles branch on hasDatingStyle, then on the viewer's own style and
 * access.
 */
package mars.nomad.com.blinddate2018.member

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import mars.nomad.com.blinddate2018.R
import mars.nomad.com.blinddate2018.model.UserFullInformationModel
import mars.nomad.com.blinddate2018.util.UserUtil

/**
 * The padding argument, 20dp unless given, is applied only to the left and right edges, so any
 * vertical spacing must come from the caller.
 */
@Composable
fun MemberDetailDatingStyle(
    padding:Dp = 20.dp,
    viewModel: UserFullInformationModel,
) {
    Column(
        modifier = Modifier
            .padding(horizontal = padding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The explicit null check keeps a profile with no user_id from counting as the viewer's
        // own. Without it, a null user_id compared with a null login id would be equal and the
        // owner buttons would show.
        if (viewModel.user_id != null && viewModel.user_id == UserUtil.getLoginUserId()) {
            // On the owner's profile, an existing style gives a button that opens it, while a
            // missing style gives a button that sets the edit flag so one can be created.
            if (viewModel.hasMyDatingStyle) {
                Button(
                    onClick = {
                        viewModel.goDatingStyle = true
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(40.dp),
                    shape = RoundedCornerShape(40.dp),
                    colors = ButtonDefaults.buttonColors(Color(0xFF77D6F5))
                ) {
                    Text(
                        text = stringResource(R.string.has_datingstyle),
                        style = TextStyle(color = Color.White, fontSize = 12.sp)
                    )
                }
            } else {
                Button(
                    onClick = {
                        viewModel.goDAtingStyleToEdit = true
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(40.dp),
                    shape = RoundedCornerShape(40.dp),
                    colors = ButtonDefaults.buttonColors(Color(0xFFE9EBEE)),
                ) {
                    Text(
                        text = stringResource(R.string.no_have_datingstyle),
                        style = TextStyle(color = Color.Gray, fontSize = 12.sp)
                    )
                }
            }
        } else {
            // On another member's profile, only a member who has a style gets the filled button
            // with white text; otherwise the light button with grey text is shown.
            if (viewModel.hasDatingStyle) {
                // Viewing another member's style first requires the viewer to have a style of
                // their own. For example, hasMyDatingStyle false sets showMyDatingStyleNone even
                // when hasPermission is true.
                Button(
                    onClick = {
                        if (viewModel.hasMyDatingStyle) {
                            // Either permission or isEstimate opens the member's style directly;
                            // otherwise the purchase prompt flag is set instead.
                            if(viewModel.hasPermission || viewModel.isEstimate) {
                                viewModel.goDatingStyle = true
                            } else {
                                viewModel.showDatingStyleBuy = true
                            }
                        } else {
                            viewModel.showMyDatingStyleNone = true
                        }
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(40.dp),
                    shape = RoundedCornerShape(40.dp),
                    colors = ButtonDefaults.buttonColors(Color(0xFF77D6F5)),
                ) {
                    Text(text = stringResource(R.string.has_datingstyle_memebr_text), style = TextStyle(color = Color.White, fontSize = 12.sp))
                }
            } else {
                // This button stays enabled but its click handler is empty, so tapping it changes
                // no flag; it only carries the grey message.
                Button(
                    onClick = { },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(40.dp),
                    shape = RoundedCornerShape(40.dp),
                    colors = ButtonDefaults.buttonColors(
                        Color(0xFFE9EBEE)
                    ),
                ) {
                    Text(
                        text = stringResource(R.string.no_have_datingstyle_member_text),
                        style = TextStyle(color = Color.Gray, fontSize = 12.sp)
                    )
                }
            }
        }
    }
}
