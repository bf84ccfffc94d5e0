/*
 * Lays out a teammate sheet as a column with the expanded team presence view first and an optional
 * temporary-expectations message below it. The caller supplies the presence state, and the message
 * appears only when it is given.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import io.intercom.android.sdk.m5.components.TemporaryExpectationsComponent
import io.intercom.android.sdk.m5.conversation.states.TeamPresenceUiState
import io.intercom.android.sdk.m5.conversation.ui.components.ExpandedTeamPresenceLayout
import io.intercom.android.sdk.ui.IntercomPreviews
import io.intercom.android.sdk.ui.theme.IntercomTheme

@Composable
internal fun TeammateSheetContent(
    modifier: Modifier = Modifier,
    temporaryExpectationMessage: String? = null,
    teamPresenceUiState: TeamPresenceUiState
) {
    // The 16dp spacing applies only between children, so it has no effect when the message is
    // absent.
    Column(
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start,
        modifier = modifier
    ) {
            ExpandedTeamPresenceLayout(
                uiState = teamPresenceUiState,
                modifier = Modifier.fillMaxWidth()
            )

        // A null message adds nothing, leaving the presence layout as the only child.
        if (temporaryExpectationMessage != null) {
                TemporaryExpectationsComponent(message = temporaryExpectationMessage)
        }
    }
}

@IntercomPreviews
@Composable
fun TeammateSheetContentPreview() {
    IntercomTheme {
    }

}
