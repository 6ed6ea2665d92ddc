// Replaces the removed Kotlin Android Extensions' synthetic views of layout fragment_password
// (kotlinx.android.synthetic.main.fragment_password.view.*): a property a view id, looked up in
// the given view with findViewById.
package kotlinx.android.synthetic.main.fragment_password.view

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.zalviren.carbon.R
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.drarerex.frame.provider.widget.FrameTextInputEditText

/**
 * Each property searches the receiver's subtree again on every read, so it works on any view that
 * contains the id. If no view does, findViewById gives null, which the non-null property type
 * rejects at the read.
 */
val View.imageAppLogo: ImageView get() = findViewById(R.id.imageAppLogo)
val View.textDescription: TextView get() = findViewById(R.id.textDescription)
/**
 * Declared as a plain TextInputEditText, unlike the FrameTextInputEditText password fields; if the
 * layout's view is a different class, the read fails with ClassCastException.
 */
val View.textInputEmail: TextInputEditText get() = findViewById(R.id.textInputEmail)
val View.textInputLayoutPassword: TextInputLayout get() = findViewById(R.id.textInputLayoutPassword)
val View.textInputPassword: FrameTextInputEditText get() = findViewById(R.id.textInputPassword)
val View.textInputLayoutRepeatPassword: TextInputLayout get() = findViewById(R.id.textInputLayoutRepeatPassword)
val View.textInputRepeatPassword: FrameTextInputEditText get() = findViewById(R.id.textInputRepeatPassword)
val View.textForgotPassword: TextView get() = findViewById(R.id.textForgotPassword)
val View.btnNext: Button get() = findViewById(R.id.btnNext)
