/*
 * Two composables draw the delete and edit icons, each tinted with the same account-edit icon
 * color and given no content description, so accessibility services treat them as decorative; each
 * has a preview that renders it alone.
 */
package com.zalviren.carbon.provider.widget

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import com.zalviren.carbon.R

/**
 * Only the drawable differs from EditImage, so a change to the tint should be made in both.
 */
@Composable
fun DeleteImage() {
    Image(
        painter = painterResource(
            id = R.drawable.ic_delete
        ),
        contentDescription = null,
        colorFilter = ColorFilter.tint(
            colorResource(
                id = R.color.me_account_edit_icon_color
            )
        )
    )
}

@Preview(showBackground = true)
@Composable
fun DeleteImagePreview() {
    DeleteImage()
}

/**
 * Shares its tint resource with DeleteImage, so both icons change color together.
 */
@Composable
fun EditImage() {
    Image(
        painter = painterResource(
            id = R.drawable.ic_edit
        ),
        contentDescription = null,
        colorFilter = ColorFilter.tint(
            colorResource(
                id = R.color.me_account_edit_icon_color
            )
        )
    )
}

@Preview(showBackground = true)
@Composable
fun EditImagePreview() {
    EditImage()
}
