package mars.nomad.com.blinddate2018.common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import coil.compose.AsyncImage
import coil.request.ImageRequest

@Composable
fun FallbackAsyncImage(
    modifier: Modifier = Modifier,
    model: String, // The original (primary) image URL
    contentDescription: String? = null,
    contentScale: ContentScale = ContentScale.Fit
) {
    val context = LocalContext.current

    // State to control which image URL is currently loaded
    var currentUrl by remember { mutableStateOf(model) } // Start with the primary URL
    // State to track if an error has occurred and whether a fallback attempt has been made
    var isError by remember { mutableStateOf(false) }

    // Reset state when the primary model URL changes
    LaunchedEffect(model) {
        currentUrl = model
        isError = false
    }

    AsyncImage(
        model = ImageRequest.Builder(context)
            .data(currentUrl) // Use the mutable 'currentUrl'
            .crossfade(true) // Optional: Add a crossfade animation
            .build(),
        contentDescription = contentDescription,
        modifier = modifier,
        onError = {
            if (!isError) {
                // If it's the first time an error occurs for this 'model',
                // try to load from the fallback host/port
                currentUrl = model.replace("https://www.app-host.example:18114", "http://test.app-host.example:19114")
                isError = true // Mark that we've made one attempt to the fallback URL
            }
            // If `isError` is already true, it means both the source and the fallback source have failed.
            // At this point, just show the error/placeholder, do not attempt again.
        },
        contentScale = contentScale
    )
}

@Composable
fun FallbackAsyncImage2(
    modifier: Modifier = Modifier,
    model: String, // The original (primary) image URL
    contentDescription: String? = null,
    scale: ContentScale = ContentScale.Fit
) {
    val context = LocalContext.current

    // State to control which image URL is currently loaded
    var currentUrl by remember { mutableStateOf(model) } // Start with the primary URL
    // State to track if an error has occurred and whether a fallback attempt has been made
    var isError by remember { mutableStateOf(false) }

    // Reset state when the primary model URL changes
    LaunchedEffect(model) {
        currentUrl = model
        isError = false
    }

    AsyncImage(
        model = ImageRequest.Builder(context)
            .data(currentUrl) // Use the mutable 'currentUrl'
            .crossfade(true) // Optional: Add a crossfade animation
            .build(),
        contentDescription = contentDescription,
        modifier = modifier,
        onError = {
            if (!isError) {
                // If it's the first time an error occurs for this 'model',
                // try to load from the fallback host/port
                currentUrl = model.replace("https://www.app-host.example:4000", "http://test.app-host.example:3000")
                isError = true // Mark that we've made one attempt to the fallback URL
            }
            // If `isError` is already true, it means both the source and the fallback source have failed.
            // At this point, just show the error/placeholder, do not attempt again.
        },
        contentScale = scale
    )
}
