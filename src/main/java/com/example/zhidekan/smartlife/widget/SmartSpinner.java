/*
 * A drop-down picker: a title TextView shows the current choice, and tapping it toggles a
 * 90dp-wide PopupWindow holding a RecyclerView of strings fed by PopupAdapter. Picking a row puts
 * that string in the title, closes the popup and reports the string and its position to the
 * listener. setActivity and setShowAsPup must be called before the popup is shown or dismissed,
 * because the activity supplies the icon and the anchor places the popup. setData must come before
 * any item can be picked.
 */
package com.example.zhidekan.smartlife.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.adapter.PopupAdapter;
import com.example.zhidekan.smartlife.file.DensityUtils2;
import com.example.zhidekan.smartlife.listener2.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 下拉框
 */
public class SmartSpinner extends LinearLayout implements View.OnClickListener,OnItemClickListener {

    private static final String TAG = "SmartSpinner";
    private Activity mActivity;
    private TextView tvTitle;
    private PopupWindow mPopupWindow;
    private View mAnchor;
    private RecyclerView mRecyclerView;
    private PopupAdapter mPopupAdapter;
    /**
     * A private copy of the strings passed to setData; click positions index into this list.
     */
    private List<String> datas;
    private OnItemSelectListener listener;


    public interface OnItemSelectListener{
        void onItemSelected(String data, int position);
    }

    public void setListener(OnItemSelectListener listener){
        this.listener = listener;
    }

    public SmartSpinner(Context context) {
        this(context, null);
    }

    public SmartSpinner(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }




    public SmartSpinner(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.smart_spinner, this, true);
        tvTitle = (TextView)findViewById(R.id.tv_title);
        tvTitle.setOnClickListener(this);

        // The popup layout is inflated without a parent, so its size comes from the PopupWindow
        // settings below.
        View popup = LayoutInflater.from(context).inflate(R.layout.smart_spinner_popup, null, false);
        mPopupWindow = new PopupWindow(context);
        mPopupWindow.setContentView(popup);
        mPopupWindow.setWidth(DensityUtils2.dip2px(context, 90));
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Together these let a tap outside the popup close it, after which the dismiss listener
        // runs.
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOnDismissListener(()->{
            dismissPopup();
        });

        mRecyclerView = (RecyclerView)popup.findViewById(R.id.recycle_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mPopupAdapter  = new PopupAdapter(context);
        mPopupAdapter.setItemClickListener(this);
        mRecyclerView.setAdapter(mPopupAdapter);
        datas = new ArrayList<>();
    }
    public void setActivity(Activity activity){
        mActivity = activity;
    }

    /**
     * 设置背景灰色变暗
     *
     * @param bgAlpha 屏幕透明度0.0-1.0 1表示完全不透明
     */
    private void setBackgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window, so 0.5 dims everything behind the popup
        // by half and 1.0 restores it. It needs mActivity to be set.
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mActivity.getWindow().setAttributes(lp);
    }

    public void dismissPopup(){
        // The isShowing check makes repeated calls harmless. After dismissing, the pop icon is put
        // back at the right end of the title.
        if (mPopupWindow.isShowing()){
            mPopupWindow.dismiss();
            Drawable dropdown = mActivity.getDrawable(R.mipmap.pop);
            // setCompoundDrawables uses the drawable's bounds as given, so they are set to its
            // minimum size first.
            dropdown.setBounds(0, 0, dropdown.getMinimumWidth(), dropdown.getMinimumHeight());
            tvTitle.setCompoundDrawables(null, null, dropdown, null);
        }
    }


    public void setShowAsPup(View anchor){
        mAnchor = anchor;
    }



    public void show(){
        // Unlike showPopup, this places the popup at the top of the anchor's window rather than
        // below the anchor.
        mPopupWindow.showAtLocation(mAnchor, Gravity.TOP, 0, 0);
        Drawable dropdown = mActivity.getDrawable(R.mipmap.pop);
        dropdown.setBounds(0, 0, dropdown.getMinimumWidth(), dropdown.getMinimumHeight());
        tvTitle.setCompoundDrawables(null, null, dropdown, null);
    }

    public void showPopup(){
        // Drops the popup below mAnchor, aligned to its end edge and moved 3dp to the left.
        mPopupWindow.showAsDropDown(mAnchor, -DensityUtils2.dip2px(mActivity, 3), 0,Gravity.END);
        Drawable dropdown = mActivity.getDrawable(R.mipmap.pop);
        dropdown.setBounds(0, 0, dropdown.getMinimumWidth(), dropdown.getMinimumHeight());
        tvTitle.setCompoundDrawables(null, null, dropdown, null);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
       if (R.id.tv_title == id) {
           if (mPopupWindow.isShowing()) {
               dismissPopup();
           } else {
               showPopup();
           }
       }
    }

    /**
     * The list is copied, so later changes to dataSet do not reach the spinner. dataSet needs at
     * least one string, because the first one becomes the title.
     */
    public void setData(List<String> dataSet){
        datas.clear();
        datas.addAll(dataSet);
        tvTitle.setText(datas.get(0));
        mPopupAdapter.setData(datas);
    }

    @Override
    public void onItemClick(View view, Map<String, Object> data,int position) {
        tvTitle.setText(datas.get(position));
        dismissPopup();
        if (null != listener){
            listener.onItemSelected(datas.get(position), position);
        }
    }
}
