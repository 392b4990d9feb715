/*
 * Connects the views of AddRoomActivity's layout to its @BindView fields and clears them again.
 * Lookups run from the decor view or from a given root, each by id with a cast to the field's
 * type. unbind drops the target first and then nulls each field.
 */
package com.example.zhidekan.smartlife.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.zhidekan.smartlife.R;

public class AddRoomActivity_ViewBinding implements Unbinder {
    private AddRoomActivity target;

    @UiThread
    public AddRoomActivity_ViewBinding(AddRoomActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddRoomActivity_ViewBinding(AddRoomActivity target, View source) {
        this.target = target;

        target.txtBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'txtBack'", RelativeLayout.class);
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
        target.txtRight = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'txtRight'", TextView.class);
        // del_devices_name is bound as a RelativeLayout, so the layout must use that type, or a
        // subclass, for this id.
        target.imgDel = Utils.findRequiredViewAsType(source, R.id.del_devices_name, "field 'imgDel'", RelativeLayout.class);
        target.recyRoomList = Utils.findRequiredViewAsType(source, R.id.rec_room_list, "field 'recyRoomList'", RecyclerView.class);
        target.edtRoomName = Utils.findRequiredViewAsType(source, R.id.edt_room_name, "field 'edtRoomName'", EditText.class);
        target.llrec = Utils.findRequiredViewAsType(source, R.id.ll_rec_room_list, "field 'llrec'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddRoomActivity target = this.target;
        // A null target means unbind has already run, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtBack = null;
        target.txtTitle = null;
        target.txtRight = null;
        target.imgDel = null;
        target.recyRoomList = null;
        target.edtRoomName = null;
        target.llrec = null;
    }
}
