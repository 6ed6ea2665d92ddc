/*
 * Every method does nothing: both onItemClicked bodies are empty, and the other three pass the
 * position to the empty one. The listener argument is never used, so a listener that overrides
 * neither default of BaseRecyclerAdapter.ItemClickListener ignores clicks.
 */
package com.drarerex.frame.provider.adapter;

/**
 * Default bodies of the {@link BaseRecyclerAdapter.ItemClickListener} methods: a listener reacts
 * to nothing it does not override. The names are the forms the listeners call them by.
 */
public final class ItemClickCallbacks {

    private ItemClickCallbacks() {
    }

    public static <T> void onItemClicked(BaseRecyclerAdapter.ItemClickListener<T> listener, T item) {
    }

    public static void onItemClicked(BaseRecyclerAdapter.ItemClickListener<?> listener, int position) {
    }

    public static void onItemClickedDefault(BaseRecyclerAdapter.ItemClickListener<?> listener, int position) {
        onItemClicked(listener, position);
    }

    public static void dispatchItemClick(BaseRecyclerAdapter.ItemClickListener<?> listener, int position) {
        onItemClicked(listener, position);
    }

    public static void dispatchItemClicked(BaseRecyclerAdapter.ItemClickListener<?> listener, int position) {
        onItemClicked(listener, position);
    }
}
