/*
 * Builds a dialog that gets a photo from the camera or the gallery, compresses it, opens a crop
 * screen and passes the cropped file to the caller. Both sources end in the shared fileSelected
 * lambda, which compresses the file and launches the crop intent that the view model builds. The
 * crop result callback hands the file over and resets state. The view model's processing flag is
 * the state the launchers share: it swaps the chooser for a spinner and blocks dismissal while
 * work is running. CircleIconWithBottomText draws each source option as a round icon above a
 * label.
 */
package com.tallevan.sehatkahani.homehealth.screens.dialogs.photoDialog

import android.Manifest
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.core.content.FileProvider
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.tallevan.sehatkahani.helpers.PhotoCompressor
import com.tallevan.sehatkahani.homehealth.resultcontracts.AppSettingsContract
import com.tallevan.sehatkahani.homehealth.resultcontracts.IntentPassThroughContract
import com.tallevan.sehatkahani.homehealth.resultcontracts.PickImageContract
import com.tallevan.sehatkahani.homehealth.ui.theme.ThemeColors
import com.tallevan.sehatkahani.homehealth.ui.theme.ThemeTypography
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import com.google.accompanist.permissions.shouldShowRationale
import com.sehatkahani.app.R
import java.io.File

/**
 * Draws a round icon button with a caption; when isSelected is false the background falls back to
 * the grey color07, which marks an option that is unavailable.
 */
@Composable
fun CircleIconWithBottomText(
    modifier: Modifier = Modifier,
    isSelected: Boolean = true,
    @DrawableRes iconRes: Int,
    color: Color,
    text: String,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // RoundedCornerShape(50) rounds each corner by 50 percent of the size, so the box wrapping
        // the padded icon becomes a circle when the icon is square.
        Box(
            modifier = Modifier.background(
                color = if (isSelected) color else ThemeColors.color07,
                shape = RoundedCornerShape(50)
            ),
        ) {
            // Color.Unspecified keeps the drawable's own colours. The description is null because
            // the Text below already labels the option.
            Icon(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier.padding(12.dp),
                tint = Color.Unspecified
            )
        }

        Text(
            modifier = Modifier.padding(top = 4.dp),
            text = text,
            style = TextStyle(
                fontFamily = ThemeTypography.urbanistFontFamily,
                fontWeight = FontWeight.Normal,
                fontSize = 14.sp,
            ),
            color = ThemeColors.color07,
        )
    }
}

/**
 * Lets the user take a camera photo or pick one from the gallery. The file is compressed and
 * cropped, and the cropped file goes to onPhotoSelected. The processing flag
 * is set once a source image exists and cleared when the crop screen
 * returns.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun PhotoDialog(
    onDismissRequest: () -> Unit,
    onPhotoSelected: (File) -> Unit,
    modifier: Modifier = Modifier,
    model: PhotoDialogViewModel = hiltViewModel(),
) {
    // The context is needed for compression, for the FileProvider URI and for building the crop
    // intent.
    val context = LocalContext.current
    // remember keeps one compressor instance across recompositions instead of creating a new one
    // each time.
    val photoCompressor = remember { PhotoCompressor() }

    // The lifecycle-aware collection stops reading the flow while the host is below STARTED and
    // resumes it afterwards.
    val processing by model.processingFlow.collectAsStateWithLifecycle()

    val cameraPermissionState = rememberPermissionState(Manifest.permission.CAMERA)

    // The settings screen's result is ignored; the launcher only opens the page.
    val appSettingsLauncher = rememberLauncherForActivityResult(
        AppSettingsContract()
    ) { }

    // setProcessing(false) runs whether or not the crop succeeded, so cancelling the crop screen
    // returns the dialog to the chooser with the same files still held by the model.
    val cropLauncher =
        rememberLauncherForActivityResult(IntentPassThroughContract()) { result ->
            if (result) {
                // The cropped file is fetched and delivered before clearPhotos runs, so the caller
                // already holds the File when the model clears its photos.
                onPhotoSelected(model.getOrCreateCroppedPhoto())
                model.clearPhotos()
            }
            model.setProcessing(false)
        }

    // Shared by both sources: compressPhoto reports the compressed file through its callback, and
    // only then is the crop request built and launched. The processing flag is not set here; each
    // caller sets it first.
    val fileSelected: (File) -> Unit = { file ->
        photoCompressor.compressPhoto(context, file) {
            val cropIntent = model.createCropRequest(it)
            cropLauncher.launch(cropIntent.getIntent(context))
        }
    }

    // TakePicture writes into the URI given at launch and reports only success. On false, such as
    // a cancelled capture, nothing changes and the chooser stays visible.
    val cameraLauncher =
        rememberLauncherForActivityResult(contract = ActivityResultContracts.TakePicture()) {
            if (it) {
                model.setProcessing(true)
                // getOrCreateCapturedPhoto is also used when the camera is launched, so the file
                // read here is the one whose URI was handed to the camera.
                fileSelected(model.getOrCreateCapturedPhoto())
            }
        }

    // A null Uri means the picker returned nothing, and then the whole block is skipped.
    val pickGalleryImage =
        rememberLauncherForActivityResult(PickImageContract()) { uri: Uri? ->
            uri?.also {
                model.setProcessing(true)
                // Processing is set before the copy starts, so the spinner covers the copy and the
                // compression as well as the crop launch.
                model.copyUriToFile(uri) {
                    fileSelected(it)
                }
            }
        }

    // Keyed on onDismissRequest, so the wrapper lambda is rebuilt only when the caller passes a
    // different callback.
    val dismissCurrentDialog = remember(onDismissRequest) {
        {
            onDismissRequest()
        }
    }

    // While processing, back press and outside taps no longer dismiss, so the flow cannot be
    // abandoned halfway. The close icon is not drawn in that state either.
    Dialog(
        onDismissRequest = dismissCurrentDialog,
        properties = DialogProperties(
            dismissOnBackPress = !processing,
            dismissOnClickOutside = !processing
        )
    ) {
        Card(
            modifier = modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            shape = RoundedCornerShape(8.dp),
            colors = CardDefaults.cardColors(
                containerColor = Color.Unspecified,
            ),
        ) {
            // The spinner view replaces the whole chooser, including the close icon and the
            // permission panel.
            if (processing) {
                Column(
                    modifier = Modifier
                        .padding(16.dp)
                        .fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(32.dp),
                        color = ThemeColors.color08,
                        strokeCap = StrokeCap.Round,
                    )
                    Text(
                        text = stringResource(id = R.string.preparing_to_crop),
                        style = TextStyle(
                            fontFamily = ThemeTypography.urbanistFontFamily,
                            fontWeight = FontWeight.Normal,
                            fontSize = 14.sp,
                        ),
                        color = ThemeColors.color07,
                        modifier = Modifier.padding(top = 8.dp)
                    )
                }
            } else {
                Column(
                    modifier = Modifier
                        .padding(16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Box(
                        modifier = Modifier.fillMaxWidth(),
                    ) {
                        Text(
                            text = stringResource(id = R.string.select_photo),
                            modifier = Modifier.align(Alignment.Center),
                            style = TextStyle(
                                fontFamily = ThemeTypography.urbanistFontFamily,
                                fontWeight = FontWeight.Normal,
                                fontSize = 18.sp,
                            ),
                            color = ThemeColors.color08,
                        )
                        // The close icon is aligned to the top end and the title to the center of
                        // the same full-width Box, so they overlap rather than push each other
                        // aside.
                        Icon(
                            painter = painterResource(id = R.drawable.round_close_24),
                            contentDescription = stringResource(id = R.string.close),
                            modifier = Modifier
                                .align(Alignment.TopEnd)
                                .clickable {
                                    // The close icon calls the caller's callback directly and
                                    // bypasses the Dialog's own dismiss handling.
                                    onDismissRequest()
                                },
                            tint = Color.Black,
                        )
                    }
                    Row(
                        modifier = Modifier.padding(top = 16.dp),
                    ) {

                        // Without camera permission a click on this option does nothing;
                        // isSelected greys it out to show that.
                        CircleIconWithBottomText(
                            modifier = Modifier.clickable {
                                if (cameraPermissionState.status.isGranted) {
                                    // The target file is obtained before launch because
                                    // TakePicture needs a writable URI up front, and the result
                                    // callback reads the same file back.
                                    val photoTempFile = model.getOrCreateCapturedPhoto()
                                    // The authority string must match the authority of a
                                    // FileProvider declared for the app, or getUriForFile throws
                                    // IllegalArgumentException.
                                    cameraLauncher.launch(
                                        FileProvider.getUriForFile(
                                            context,
                                            context.packageName + ".fileprovider",
                                            photoTempFile
                                        )
                                    )
                                }
                            },
                            isSelected = cameraPermissionState.status.isGranted,
                            iconRes = R.drawable.ic_menu_camera,
                            color = ThemeColors.color09,
                            text = stringResource(id = R.string.camera_2),
                        )

                        Spacer(modifier = Modifier.size(16.dp))

                        CircleIconWithBottomText(
                            modifier = Modifier.clickable {
                                // PickImageContract takes Unit as input, so the launch carries no
                                // arguments.
                                pickGalleryImage.launch(Unit)
                            },
                            iconRes = R.drawable.ic_baseline_image_24,
                            color = ThemeColors.color08,
                            text = stringResource(id = R.string.gallery),
                        )
                    }

                    // The explanation and grant button appear whenever the camera permission is
                    // not currently granted.
                    if (cameraPermissionState.status.shouldShowRationale || !cameraPermissionState.status.isGranted) {
                        Column(
                            modifier = Modifier
                                .padding(top = 16.dp),
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) {
                            Text(
                                text = stringResource(id = R.string.camera_feature_disabled_text),
                                style = TextStyle(
                                    fontFamily = ThemeTypography.urbanistFontFamily,
                                    fontWeight = FontWeight.Normal,
                                    fontSize = 12.sp,
                                ),
                                color = ThemeColors.color07,
                                textAlign = TextAlign.Center,
                            )
                            TextButton(
                                onClick = {
                                    // After an earlier denial the app settings page is opened instead of asking again
                                    if (cameraPermissionState.status.shouldShowRationale) {
                                        // Uri.fromParts builds a package-scheme URI naming this
                                        // app, which AppSettingsContract is given as its input.
                                        appSettingsLauncher.launch(
                                            Uri.fromParts(
                                                "package",
                                                context.packageName,
                                                null
                                            )
                                        )
                                    } else {
                                        // The first request shows the system permission dialog,
                                        // and the permission state's status updates with the
                                        // answer, which recomposes the camera option and this
                                        // panel.
                                        cameraPermissionState.launchPermissionRequest()
                                    }
                                },
                                content = {
                                    Text(text = stringResource(id = R.string.grant_permission_2))
                                }
                            )
                        }
                    }
                }
            }
        }
    }
}
