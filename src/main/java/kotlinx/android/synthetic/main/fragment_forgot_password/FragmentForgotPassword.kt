// Replaces the removed Kotlin Android Extensions' synthetic views of layout fragment_forgot_password
// (kotlinx.android.synthetic.main.fragment_forgot_password.*): a property a view id, looked up in
// the fragment's view with findViewById.
package kotlinx.android.synthetic.main.fragment_forgot_password

import android.widget.Button
import androidx.fragment.app.Fragment
import com.zalviren.carbon.R
import com.google.android.material.textfield.TextInputLayout
import com.drarerex.frame.provider.widget.FrameTextInputEditText

/**
 * Every read calls requireView, which throws IllegalStateException before the view exists or after
 * it is destroyed. Each read also repeats the findViewById lookup, since nothing is cached.
 */
val Fragment.textInputLayoutEmail: TextInputLayout get() = requireView().findViewById(R.id.textInputLayoutEmail)
/**
 * The declared type must match the layout's view; a different class fails the read with
 * ClassCastException.
 */
val Fragment.textInputEmail: FrameTextInputEditText get() = requireView().findViewById(R.id.textInputEmail)
val Fragment.btnResetPassword: Button get() = requireView().findViewById(R.id.btnResetPassword)
