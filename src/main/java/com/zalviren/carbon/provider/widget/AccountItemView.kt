/*
 * A Compose row that splits its width between the account details, drawn by AccountDetailItemView
 * from the given name and drawable resource, and a trailing tinted chevron.
 */
package com.zalviren.carbon.provider.widget

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import com.zalviren.carbon.R

/**
 * A row of the user's accounts: the account's icon and name, and a chevron that leads on.
 */
@Composable
fun AccountItemView(name: String, @DrawableRes drawableResourceId: Int) {
    Row(
        modifier = Modifier, horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weights 9 and 1 divide the row's free width in a 9:1 ratio. With 400 px free, the
        // details get 360 px and the chevron column gets 40 px.
        Column(modifier = Modifier.weight(9f), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            AccountDetailItemView(name, drawableResourceId)
        }
        Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // A null content description means accessibility services skip the chevron. Its colour
            // comes from the chevron_color resource through a tint filter.
            Image(
                painter = painterResource(R.drawable.ic_chevron_end), contentDescription = null,
                colorFilter = ColorFilter.tint(colorResource(R.color.chevron_color))
            )
        }
    }
}
