/*
 * Click callback for list items, carrying the clicked view, the item's data map and its position.
 */
package com.example.zhidekan.smartlife.listener2;

import android.view.View;

import java.util.Map;

public interface OnItemClickListener {

    void onItemClick(View view, Map<String, Object> data, int position);

}
