package com.example.zhidekan.smartlife.listener;

import android.view.View;

/**
 * Click on a member row of a grouped list: the clicked view, the group's position and the
 * member's position inside that group.
 */
public interface OnGroupItemClickListener {

    void onItemClick(View view, int groupPosition, int memberPosition);

}
