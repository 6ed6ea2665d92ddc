/*
 * Collects rows for a Material bottom sheet and shows them in one dialog. The row setters write
 * into currentItem, and addItem moves that row into items and starts a fresh one, so a row's text,
 * colour and listener must all be set before its add. show inflates the sheet layout and either
 * fills the title or hides it. It then inflates one text view per stored row into the row
 * container and wires each click to run the row's listener and then dismiss the dialog. The rows
 * are kept after show, so calling show again displays the same rows.
 */
package com.drarerex.frame.provider.builder;

import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;

import com.drarerex.frame.R;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a bottom sheet of clickable rows. Set the text, colour and listener of a row, then
 * {@link #add()} it; rows show in the order they were added. Clicking a row runs its listener and
 * closes the sheet.
 */
public class BottomSheetBuilder {

    /**
     * Null means no title, and show then hides the title view instead of showing it empty.
     */
    private String title;
    /**
     * Zero keeps the layout's own colour; it is only read when a title is set.
     */
    @ColorRes private int titleColorRes;
    private final List<Item> items = new ArrayList<>();
    /**
     * The row the item setters write to; it is never null, because addItem always replaces it with
     * a new Item.
     */
    private Item currentItem = new Item();

    /**
     * A title shown above the rows.
     */
    public BottomSheetBuilder title(String title) {
        this.title = title;
        return this;
    }

    public BottomSheetBuilder titleColor(@ColorRes int colorRes) {
        this.titleColorRes = colorRes;
        return this;
    }

    // <editor-fold defaultState="collapsed" desc="the row being built">
    public BottomSheetBuilder itemText(String text) {
        currentItem.text = text;
        return this;
    }

    public BottomSheetBuilder itemTextRes(@StringRes int textRes) {
        currentItem.text = ResourceHelper.getString(textRes);
        return this;
    }

    public BottomSheetBuilder text(@StringRes int textRes) { return itemTextRes(textRes); }

    public BottomSheetBuilder item(@StringRes int textRes) { return itemTextRes(textRes); }

    public BottomSheetBuilder setTitle(@StringRes int textRes) { return itemTextRes(textRes); }

    public BottomSheetBuilder itemColor(@ColorRes int colorRes) {
        currentItem.colorRes = colorRes;
        return this;
    }

    public BottomSheetBuilder textColor(@ColorRes int colorRes) { return itemColor(colorRes); }

    public BottomSheetBuilder setTitleColor(@ColorRes int colorRes) { return itemColor(colorRes); }

    public BottomSheetBuilder itemClickListener(View.OnClickListener listener) {
        currentItem.listener = listener;
        return this;
    }

    public BottomSheetBuilder clickListener(View.OnClickListener listener) { return itemClickListener(listener); }

    public BottomSheetBuilder setOnClickListener(View.OnClickListener listener) { return itemClickListener(listener); }

    public BottomSheetBuilder onClick(View.OnClickListener listener) { return itemClickListener(listener); }

    /**
     * Adds the row built so far and starts a new one. A row without text is not added, so a second
     * add in a row adds nothing.
     */
    public BottomSheetBuilder addItem() {
        // Text alone decides whether a row is kept, so a colour or listener set without text is
        // dropped along with it.
        if (currentItem.text != null) {
            items.add(currentItem);
        }
        // A new object rather than cleared fields, because the Item just added is now held by
        // items and must keep its values.
        currentItem = new Item();
        return this;
    }

    public BottomSheetBuilder add() { return addItem(); }
    // </editor-fold>

    /**
     * @return the shown dialog and its content view
     */
    public Pair<BottomSheetDialog, View> show(AppCompatActivity activity) {
        final BottomSheetDialog dialog = new BottomSheetDialog(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        // Inflated with no parent because the dialog becomes its parent through setContentView
        // below.
        View view = inflater.inflate(R.layout.frame_bottom_sheet, null);

        TextView textTitle = view.findViewById(R.id.textBottomSheetTitle);
        if (title != null) {
            textTitle.setText(title);
            if (titleColorRes != 0) {
                textTitle.setTextColor(ResourceHelper.getColor(titleColorRes));
            }
        } else {
            textTitle.setVisibility(View.GONE);
        }

        LinearLayout linearItems = view.findViewById(R.id.linearBottomSheetItems);
        for (final Item item : items) {
            // Inflated against linearItems without attaching, so the item's layout params come
            // from that container; it is added explicitly below.
            TextView textItem = (TextView) inflater.inflate(R.layout.frame_bottom_sheet_item, linearItems, false);
            textItem.setText(item.text);
            if (item.colorRes != 0) {
                textItem.setTextColor(ResourceHelper.getColor(item.colorRes));
            }
            // The listener runs before dismiss, so it still sees the dialog showing, and a row
            // with no listener just closes the sheet.
            textItem.setOnClickListener(v -> {
                if (item.listener != null) {
                    item.listener.onClick(v);
                }
                dialog.dismiss();
            });
            linearItems.addView(textItem);
        }

        // The content is set before show, so the sheet opens already filled.
        dialog.setContentView(view);
        dialog.show();
        // The content view is returned so the caller can reach the layout's views after showing.
        return new Pair<>(dialog, view);
    }

    /**
     * One row's settings; a colorRes of 0 keeps the item layout's own colour.
     */
    private static class Item {
        private String text;
        @ColorRes private int colorRes;
        private View.OnClickListener listener;
    }
}
