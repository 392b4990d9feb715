/*
 * Lists a home's rooms vertically and lets the user reorder them by long-press drag and delete
 * them after confirmation. initViews takes the room list from the room_bean extra, wraps that same
 * list in the adapter, registers the activity as the adapter's action listener and attaches the
 * ItemTouchHelper. Drags swap entries in roomList itself, so the list and the adapter's data keep
 * one order. A delete-button action opens a confirm dialog whose right button calls deleteRoom,
 * which removes the row through the adapter on success. loadRoomList can rebuild the list and
 * adapter from the server.
 */
package com.example.zhidekan.smartlife.activity;

import android.content.Context;
import android.os.Vibrator;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.adapter.FamilyRoomEditAdapter;
import com.example.zhidekan.smartlife.api.CloudApi;
import com.example.zhidekan.smartlife.base.BaseMvpActivity;
import com.example.zhidekan.smartlife.base.MvpPresenter;
import com.example.zhidekan.smartlife.file.DialogManager;
import com.example.zhidekan.smartlife.file.LogUtils2;
import com.example.zhidekan.smartlife.file.ViewUtils;
import com.example.zhidekan.smartlife.model.RoomInfo;
import com.example.zhidekan.smartlife.config.AppState;
import com.galsania.net.ResultUtils;

import java.util.Collections;
import java.util.List;

public class FamilyRoomEditActivity extends BaseMvpActivity implements View.OnClickListener, FamilyRoomEditAdapter.OnRoomActionListener {

    @BindView(R.id.title_back)
    RelativeLayout titleBack;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.recycler_room_edit)
    RecyclerView recyclerRoomEdit;
    private static final String TAG = "FamilyRoomEditActivity";
    /**
     * The same List object is handed to the adapter, so swaps made in onMove reorder the adapter's
     * data too.
     */
    private List<RoomInfo> roomList;
    private FamilyRoomEditAdapter adapter;
    private String homeId;


    @Override
    public int getLayoutId() {
        return R.layout.activity_room_edit;
    }

    /**
     * The home id is parsed with Integer.parseInt before the request. On success the field is
     * replaced by the server's "data" list, and a new adapter and layout manager are installed
     * over it. On failure a fixed toast is shown.
     */
    private void loadRoomList(String home_id) {
        CloudApi.buildHeaders().getRoomList(TAG, Integer.parseInt(home_id), response -> CloudApi.buildHeaders().handleResult(response, result -> {
            if (result == AppState.ResultStatus.SUCCESS) {
                roomList = ResultUtils.getListBeanFromResult(response.getResultMap(), "data", RoomInfo.class);
                LogUtils2.logDebug(TAG, "获取房间列表==>" + roomList.toString());
                adapter = new FamilyRoomEditAdapter(roomList);
                recyclerRoomEdit.setLayoutManager(new LinearLayoutManager(this));
                recyclerRoomEdit.setAdapter(adapter);
            } else {

                ViewUtils.showToast("获取房间列表失败");
            }
        }));
    }

    /**
     * The position is captured when the dialog opens; the room id at that index is read only once
     * the right button is pressed.
     */
    private void showDeleteRoomDialog(int position) {
        DialogManager.getInstance().showWithoutTitle(FamilyRoomEditActivity.this,
                getResources().getString(R.string.del_device_tips),
                getResources().getString(R.string.setting_sign_out_cancel),
                getResources().getString(R.string.sure),
                false,
                result -> {
                    if (result == DialogManager.DialogButton.RIGHT) {
                        deleteRoom(String.valueOf(roomList.get(position).getRoom_id()), position);
                    }
                });
    }


    @Override
    protected void initViews() {
        setStatusBarColor(R.color.color_white);
        titleBack.setOnClickListener(this);
        txtTitle.setText(R.string.edit_room_title);
        roomList = (List<RoomInfo>) getIntent().getSerializableExtra("room_bean");
        homeId = getIntent().getStringExtra("home_id");
        // A missing extra shows a toast and returns before the adapter and touch helper are set
        // up, leaving the list empty and not draggable.
        if (roomList == null) {
            ViewUtils.showToast("room is empty");
            return;
        }
        adapter = new FamilyRoomEditAdapter(roomList);
        recyclerRoomEdit.setLayoutManager(new LinearLayoutManager(this));
        adapter.onAttachedToRecyclerView(recyclerRoomEdit);
        adapter.setOnRoomActionListener(this);
        recyclerRoomEdit.setAdapter(adapter);
        itemTouchHelper.attachToRecyclerView(recyclerRoomEdit);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:

                onBackPressed();
                break;

            case R.id.title_right:
                finish();
                break;
        }
    }

    /**
     * Built as a field initializer, so it exists before initViews attaches it to the recycler
     * view.
     */
    ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
        @Override
        public boolean isLongPressDragEnabled() {
            return true;
        }


        // GridLayoutManager is a subclass of LinearLayoutManager, so the grid check must come
        // first. Otherwise a grid would match the linear branch and lose left and right. Swipe
        // flags are 0, so onSwiped is never reached.
        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            int drag_flags = 0;
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                drag_flags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            } else if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                drag_flags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            }
            return makeMovementFlags(drag_flags, 0);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
            // Moves the item by adjacent swaps so every item in between shifts one place. Example:
            // [A,B,C,D] from 1 to 3 swaps (1,2) then (2,3), giving [A,C,D,B]. A single swap(1,3)
            // would give [A,D,C,B].
            int fromPosition = srcHolder.getAdapterPosition();
            int toPosition = targetHolder.getAdapterPosition();
            if (fromPosition < toPosition) {
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(roomList, i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(roomList, i, i - 1);
                }
            }

            // notifyItemMoved animates just this move; returning true tells the helper the move
            // was applied.
            adapter.notifyItemMoved(fromPosition, toPosition);

            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);

            //完成拖动后，清除颜色
            viewHolder.itemView.setBackgroundColor(0);
            // After the drop every row is rebound against the reordered list, since
            // notifyItemMoved alone does not rebind moved rows.
            adapter.notifyDataSetChanged();
        }


        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            // Runs when a drag starts (any non-idle state). It clears the background and vibrates
            // for 70 ms, which needs the VIBRATE permission.
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                //拖动时清除颜色
                viewHolder.itemView.setBackgroundColor(0);
                //震动
                Vibrator vib = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                vib.vibrate(70);
            }
            super.onSelectedChanged(viewHolder, actionState);
        }
    });

    /**
     * 删除房间
     *
     * @param room_id room_id
     */
    private void deleteRoom(String room_id, int position) {
        showLoading();
        CloudApi.buildHeaders().updateRoom(TAG, room_id, response -> CloudApi.buildHeaders().handleResult(response, result -> {
            hideLoading();
            if (result == AppState.ResultStatus.SUCCESS) {
                adapter.remove(position);
            } else {
                ViewUtils.showToast(result.getMessage());
            }
        }));
    }

    @Override
    protected MvpPresenter resetConfiguration() {
        return null;
    }

    /**
     * Only the DELBTN action opens the delete confirmation; any other action is just logged with
     * its position.
     */
    @Override
    public void onAction(View v, FamilyRoomEditAdapter.RoomAction action, int position) {

        if (FamilyRoomEditAdapter.RoomAction.DELBTN == action) {
            showDeleteRoomDialog(position);
        } else {
            LogUtils2.logDebug(TAG, "我item被点击了====" + position);
        }
    }
}
