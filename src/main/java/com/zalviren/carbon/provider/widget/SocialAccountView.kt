/*
 * A Compose row shows a social platform's icon, its name on a single line and a tinted chevron.
 * The preview renders it with a sample name and icon.
 */
package com.zalviren.carbon.provider.widget

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import com.zalviren.carbon.R

/**
 * Account view to display name of social platform and icon
 */
@Preview(showBackground = true)
@Composable
fun SocialAccountViewPreview() {
    SocialAccountView(
        name = "Test Name",
        drawableResourceId = R.drawable.ic_facebook
    )
}

@Composable
fun SocialAccountView(name: String, @DrawableRes drawableResourceId: Int) {
    // The weights 2, 7 and 1 split the row's width 20%, 70% and 10% between the icon, the name and
    // the chevron, whatever the images' own sizes.
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter = painterResource(
                id = drawableResourceId
            ),
            contentDescription = null,
            modifier = Modifier.weight(2f),
        )

        // The dimension is read as Dp and its number reused as sp, so a 16dp resource gives 16sp
        // text. A long name stays on one line and ends in an ellipsis.
        Text(
            text = name,
            modifier = Modifier.weight(7f),
            color = colorResource(
                id = R.color.dark_gray
            ),
            fontSize = dimensionResource(
                id = R.dimen.text_size_regular
            ).value.sp,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1
        )
        // The chevron's tint comes from its own color resource, unlike the platform icon, which is
        // drawn untinted.
        Image(
            painter = painterResource(id = R.drawable.ic_chevron_end),
            contentDescription = null,
            modifier = Modifier.weight(1f),
            colorFilter = ColorFilter.tint(
                colorResource(
                    id = R.color.chevron_color
                )
            ),
        )
    }
}
