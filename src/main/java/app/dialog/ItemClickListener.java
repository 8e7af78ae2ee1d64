/*
 * Callback for a click on a list entry, giving its position and item.
 */
package app.dialog;

public interface ItemClickListener<T>
{
    void onItemClick(int position, T item);
}
