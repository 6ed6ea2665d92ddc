/*
 * Robolectric tests of BaseRecyclerAdapter through a minimal ItemAdapter with TextView rows. One
 * test drives the list-editing calls and checks each result and the final order. One checks that a
 * change made on a worker thread reaches observers later, on the main looper. One lays out a real
 * RecyclerView and clicks a row.
 */
package com.drarerex.frame.provider.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.drarerex.frame.provider.adapter.viewholder.BaseRecyclerViewHolder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseRecyclerAdapterTest {

    /** An entity equal to another with the same id, like the app's models. */
    static final class Item {
        final int id;
        final String name;
        Item(int id, String name) { this.id = id; this.name = name; }
        /**
         * Because equality ignores name, updateItem(new Item(2, "B")) matches the stored Item(2,
         * "b") and replaces it, and removeItem(new Item(3, "")) finds Item(3, "c").
         */
        @Override public boolean equals(Object o) { return o instanceof Item && ((Item) o).id == id; }
        @Override public int hashCode() { return id; }
        /**
         * Joins id and name with nothing between, so the list prints as [2B, 4d, 1a] in the
         * asserts.
         */
        @NonNull @Override public String toString() { return id + name; }
    }

    static final class ItemAdapter extends BaseRecyclerAdapter<Item, BaseRecyclerViewHolder> {
        ItemAdapter(ItemClickListener<Item> listener) { super(listener); }

        @Override
        protected BaseRecyclerViewHolder initViewHolder(ViewGroup parent, int viewType) {
            return new BaseRecyclerViewHolder(new TextView(parent.getContext()));
        }

        @Override
        public void onBindViewHolder(@NonNull BaseRecyclerViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(itemList.get(position).name);
        }
    }

    @Test
    public void listChangesKeepOrderAndRejectPositionsOutsideTheList() {
        ItemAdapter adapter = new ItemAdapter(null);
        // Starting from empty, this must leave [1a, 3c] for the inserts at 1 and 3 below to give
        // [1a, 2b, 3c, 4d].
        adapter.addItems(9, Arrays.asList(new Item(1, "a"), new Item(3, "c")));
        assertTrue(adapter.insertItem(new Item(2, "b"), 1));
        assertTrue(adapter.insertItem(new Item(4, "d"), 3));
        // Position 3 on three items appended. Position 5 on four items and -1 are rejected with
        // false, and the list stays [1a, 2b, 3c, 4d].
        assertFalse(adapter.insertItem(new Item(9, "x"), 5));
        assertFalse(adapter.insertItem(new Item(9, "x"), -1));

        assertTrue(adapter.updateItem(new Item(2, "B")));
        assertFalse(adapter.updateItem(new Item(7, "missing")));
        // Position 4 is out of range on four items, so the positional update returns false.
        assertFalse(adapter.updateItem(4, new Item(9, "x")));
        assertTrue(adapter.removeItem(new Item(3, "")));
        assertFalse(adapter.removeItem(new Item(7, "")));
        // After 3c is removed only three items remain, so position 3 is out of range.
        assertFalse(adapter.removeItem(3));
        // Moving index 0 to 2 turns [1a, 2B, 4d] into [2B, 4d, 1a].
        adapter.onItemMove(0, 2);

        assertEquals("[2B, 4d, 1a]", adapter.getItemList().toString());
        assertEquals("2B", String.valueOf(adapter.getItemAtPosition(0)));
        assertNull(adapter.getItemAtPosition(3));
        assertNull(adapter.getItemAtPosition(-1));
    }

    @Test
    public void changesMadeOffTheMainThreadNotifyTheRecyclerViewOnIt() throws Exception {
        ItemAdapter adapter = new ItemAdapter(null);
        List<String> events = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                // Records the thread of each notification; Robolectric runs the test itself on the
                // main looper's thread.
                boolean onMain = Looper.myLooper() == Looper.getMainLooper();
                events.add("inserted " + positionStart + "+" + itemCount + (onMain ? " on main" : " off main"));
            }
        });

        adapter.insertItem(new Item(1, "a"), 0);
        Thread worker = new Thread(() -> adapter.addItems(1, Arrays.asList(new Item(2, "b"), new Item(3, "c"))));
        worker.start();
        worker.join();
        // The worker has finished, yet its insert of two items at position 1 has not been
        // reported; the notification waits on the main looper.
        assertEquals(Arrays.asList("inserted 0+1 on main"), events);

        // Idling the main looper runs the posted notification, now on the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("inserted 0+1 on main", "inserted 1+2 on main"), events);
    }

    @Test
    public void rowClickReachesTheListenerWithItsPositionAndItem() {
        List<String> clicks = new ArrayList<>();
        ItemAdapter adapter = new ItemAdapter(new BaseRecyclerAdapter.ItemClickListener<Item>() {
            @Override public void onItemClicked(int position) { clicks.add("position " + position); }
            @Override public void onItemClicked(Item item) { clicks.add("item " + item); }
        });
        adapter.swapItems(new ArrayList<>(Arrays.asList(new Item(1, "a"), new Item(2, "b"), new Item(3, "c"))));

        RecyclerView recyclerView = new RecyclerView(RuntimeEnvironment.getApplication());
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setAdapter(adapter);
        // Measuring and laying out at 480 by 800 makes the RecyclerView bind rows, so getChildAt
        // finds them.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 480, 800);

        View row = recyclerView.getChildAt(1);
        assertEquals("b", Objects.toString(((TextView) row).getText()));
        row.performClick();
        // One click fires both listener overloads, the position first and then the item.
        assertEquals(Arrays.asList("position 1", "item 2b"), clicks);
    }
}
