/*
 * Lets the user pick or type a room name while binding a device. A grid lists room names, starting
 * from the defult_room_3 string array, and picking one copies it into the name field. A grid
 * position just past the last room opens an input dialog, and non-empty input is added to the
 * list. roomList backs the grid's adapter, so the dialog and the item handler both work on it. Any
 * edit to the name field switches the save label to the highlight colour.
 */
package com.example.zhidekan.smartlife.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.adapter.RoomListAdapter;
import com.example.zhidekan.smartlife.base.BaseMvpActivity;
import com.example.zhidekan.smartlife.base.MvpPresenter;
import com.example.zhidekan.smartlife.file.DialogManager;
import com.example.zhidekan.smartlife.file.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;

public class AddBluetoothGrateWayActivity extends BaseMvpActivity implements AdapterView.OnItemClickListener, TextWatcher{

    @BindView(R.id.gv_list)
    GridView gv_list;

    @BindView(R.id.edt_family_name)
    EditText mEditText;
    @BindView(R.id.title_back)
    RelativeLayout txtBack;

    @BindView(R.id.txt_title)
    TextView titleName;

    @BindView(R.id.title_right)
    TextView titleRight;

    /**
     * Replaced whenever a room is added, so handlers must read this field rather than keep an
     * earlier adapter.
     */
    private RoomListAdapter adapter;
    /**
     * Shared by the grid adapter and the click handler, and grid positions index into it.
     */
    private ArrayList<String> roomList = new ArrayList<String>();


    /*弹出添加新房间的输入对话框*/
    private void showAddRoomDialog() {
        DialogManager.getInstance().showInputDialog(this,getString(R.string.add_new_room), getString(R.string.cancel), getString(R.string.sure), new DialogManager.InputCallback() {
            @Override
            public void onInput(String input) {
                // Empty input is dropped. Anything else is appended, and a new adapter over the
                // same list is set on the grid.
                if(!StringUtils.isEmpty(input)){
                    roomList.add(input);
                    adapter = new RoomListAdapter(AddBluetoothGrateWayActivity.this, roomList);
                    gv_list.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }

            }
        });
    }

    @Override
    protected void initViews() {
        super.initViews();
        titleName.setText(getString(R.string.device_bind));
        titleRight.setText(getString(R.string.save));
        // The save label starts in the select_device_lines colour until the name field is edited.
        titleRight.setTextColor(getResources().getColor(R.color.select_device_lines));



        // Cleared first, so running initViews again does not duplicate the defaults.
        roomList.clear();
        roomList.addAll(Arrays.asList(getResources().getStringArray(R.array.defult_room_3)));
        adapter = new RoomListAdapter(this, roomList);
        gv_list.setAdapter(adapter);
        gv_list.setOnItemClickListener(this);

        txtBack.setOnClickListener(this);
        titleRight.setOnClickListener(this);
        mEditText.addTextChangedListener(this);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()){
            case R.id.title_back:
                finish();
                break;


        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With three rooms, positions 0 to 2 select a room, and position 3, which equals the size,
        // opens the add dialog.
        if(position == roomList.size()){
            showAddRoomDialog();
        }else{
            adapter.setSelectedPosition(position);
            // Setting the text fires onTextChanged, which recolours the save label.
            mEditText.setText(roomList.get(position));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any change, including clearing the field, sets the highlight colour, and nothing here
        // sets it back.
        titleRight.setTextColor(getResources().getColor(R.color.text_main_tips));
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_bletooth_grate_way;
    }

    @Override
    protected MvpPresenter resetConfiguration() {
        return null;
    }

}
