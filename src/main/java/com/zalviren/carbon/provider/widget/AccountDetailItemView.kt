/*
 * Draws one row: an optional icon, a gap of paddingBetweenTextViews, then the name in dark gray at
 * the regular text size, kept to a single line.
 */
package com.zalviren.carbon.provider.widget

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zalviren.carbon.R

/**
 * An account's icon and, after the given gap, its name on one line. No icon is drawn until a
 * drawable is given (a holder starts with -1).
 */
@Composable
fun AccountDetailItemView(
    name: String,
    @DrawableRes drawableResourceId: Int,
    paddingBetweenTextViews: Dp = 12.dp
) {
    Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
        // Only a positive id is taken as a drawable, so -1 or 0 draws neither icon nor gap and the
        // name starts at the row's start.
        if (drawableResourceId > 0) {
            Image(painter = painterResource(id = drawableResourceId), contentDescription = null)
            Spacer(modifier = Modifier.width(paddingBetweenTextViews))
        }
        // The dimension's number is reused as sp, e.g. a 14dp dimension gives 14.sp text; with
        // softWrap off, one line and Ellipsis, a long name ends in an ellipsis.
        Text(
            text = name,
            color = colorResource(id = R.color.dark_gray),
            fontSize = dimensionResource(id = R.dimen.text_size_regular).value.sp,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1
        )
    }
}
