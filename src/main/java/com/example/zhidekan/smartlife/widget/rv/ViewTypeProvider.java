/*
 * Supplies a RecyclerView view type, either for one position or overall.
 */
package com.example.zhidekan.smartlife.widget.rv;

public interface ViewTypeProvider {
    int getViewTypeAt(int position);

    int getViewType();
}
