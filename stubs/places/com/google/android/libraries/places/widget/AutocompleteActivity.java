// Stand-in for Google Places' autocomplete screen (not served here): the user types a place and
// it is handed back as typed, as name and address; the id is made from the text.
package com.google.android.libraries.places.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class AutocompleteActivity extends Activity {

    static final String EXTRA_TYPE_FILTER = "type_filter";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText input = new EditText(this);
        input.setHint("Place");
        final Button done = new Button(this);
        done.setText("Done");
        // Unlike Google's picker, this screen never reads the type filter and looks up no
        // suggestions. The name and the address are both the raw text, and the id is not a Places
        // id.
        done.setOnClickListener(view -> {
            final String text = input.getText().toString().trim();
            if (text.isEmpty()) {
                setResult(RESULT_CANCELED, new Intent().putExtra(Autocomplete.EXTRA_STATUS, "No place entered"));
            } else {
                setResult(RESULT_OK, new Intent()
                        .putExtra(Autocomplete.EXTRA_PLACE_ID, "typed:" + text.toLowerCase())
                        .putExtra(Autocomplete.EXTRA_PLACE_NAME, text)
                        .putExtra(Autocomplete.EXTRA_PLACE_ADDRESS, text));
            }
            finish();
        });
        layout.addView(input);
        layout.addView(done);
        setContentView(layout);
    }
}
