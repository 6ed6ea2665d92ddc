/*
 * Shows one account row with the account's name and icon on the left and a tinted add icon on the
 * right. The preview function renders the row with a sample name and icon.
 */
package com.zalviren.carbon.provider.widget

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

@Composable
fun AddAccountItemView(name : String, drawableResourceId : Int) {
  Row(modifier = Modifier, horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.CenterVertically) {
    // Weights 9 and 1 give the detail column nine tenths of the row width and the icon column one
    // tenth.
    Column(modifier = Modifier.weight(9f), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
      AccountDetailItemView(name = name, drawableResourceId)
    }
    Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
      // The null content description leaves the add icon unlabeled for accessibility services.
      Image(
        painter = painterResource(R.drawable.ic_add), null,
        colorFilter = ColorFilter.tint(colorResource(R.color.me_account_edit_icon_color)))
    }
  }
}

@Composable
fun AddAccountItemViewPreview(){
  AddAccountItemView("Test Name", R.drawable.ic_facebook)
}
