/*
 * Builds an AlertDialog once from a layout held in a ViewHolder and exposes show, dismiss and view
 * accessors on that single instance. Both constructors call initDialog, which sets the view, makes
 * the dialog cancelable by back and by an outside touch, creates it and clears its window
 * background.
 */
package com.example.zhidekan.smartlife.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.example.zhidekan.smartlife.widget.rv.ViewHolder;

public class SmartDialog extends AlertDialog.Builder{

    private static final String TAG="SmartDialog";
    private AlertDialog dialog;
    private ViewHolder holder;

    public SmartDialog(Context context,int resourceId) {
        super(context);
        initDialog(context,resourceId);
    }

    private void initDialog(Context context,int resourceId){
        holder = ViewHolder.fromLayout(context,resourceId);

        setView(holder.getItemView());
        setCancelable(true);
        // create is called here, so builder setters used after construction do not reach this
        // dialog.
        dialog = create();
        dialog.setCanceledOnTouchOutside(true);
        // The window background is made transparent so that only the inflated layout's own
        // background shows.
        dialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        dialog.closeOptionsMenu();
    }

    @Override
    public AlertDialog show() {
        if(dialog!=null){
            dialog.show();
        }
        return dialog;
    }

    public SmartDialog(Context context, int themeId,int resourceId) {
        super(context,themeId);
        initDialog(context,resourceId);
    }

    public void dismissDialog(){
        if(dialog!=null){
            dialog.dismiss();
        }
    }


    public void setClickListener(int id, View.OnClickListener onClickListener){
        holder.setOnClickListener2(id, onClickListener);
    }


    public void setText(int id,CharSequence text){
        holder.setText(id, text);
    }

    public CharSequence getText(int id){
        return holder.getText(id);
    }
}
