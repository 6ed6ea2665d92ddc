// Stand-in for the Intercom SDK (support chat, not served here): a TextWatcher whose callbacks do nothing until overridden.
package io.intercom.android.sdk.utilities;

import android.text.Editable;
import android.text.TextWatcher;

public class SimpleTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
