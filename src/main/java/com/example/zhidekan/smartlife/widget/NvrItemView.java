/*
 * A view of four check boxes inflated from a layout. Their icons and visibility come from XML
 * attributes and can be changed later by an index of 0 to 3 into resId. Clicks from all four boxes
 * go to onClick, which toggles the clicked box and reports an index and a state to the one
 * registered listener. The index-based setters all share resId, so an index outside 0 to 3 throws.
 */
package com.example.zhidekan.smartlife.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.widget.rv.ViewHolder;

/**
 * 四个图标的view
 */
public class NvrItemView extends LinearLayout implements View.OnClickListener {

    private static final String TAG = "NavView";

    private ViewHolder viewHolder;


    private OnCheckedChangeListener mListener;

    /**
     * Maps the public index 0 to 3 to a box's view id; every index-based method goes through this
     * array.
     */
    private int[] resId = new int[]{
            R.id.radio_button_0, R.id.radio_button_1, R.id.radio_button_2, R.id.radio_button_3
    };

    public NvrItemView(Context context) {
        this(context, null);
    }

    public NvrItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NvrItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation must happen before initAttrs, because init looks up the boxes in the holder.
        viewHolder = ViewHolder.fromLayoutWithParent(context, R.layout.nvr_item_view, this);
        initAttrs(context, attrs);
    }

    private void init(Context context,
                      Drawable icon1, Drawable icon2, Drawable icon3, Drawable icon4,
                      boolean show1, boolean show2, boolean show3, boolean show4) {
        viewHolder.setVisible(R.id.radio_button_0, show1);
        viewHolder.setVisible(R.id.radio_button_1, show2);
        viewHolder.setVisible(R.id.radio_button_2, show3);
        viewHolder.setVisible(R.id.radio_button_3, show4);

        viewHolder.setOnClickListener2(R.id.radio_button_0, this);
        viewHolder.setOnClickListener2(R.id.radio_button_1, this);
        viewHolder.setOnClickListener2(R.id.radio_button_2, this);
        viewHolder.setOnClickListener2(R.id.radio_button_3, this);

        viewHolder.setDrawableLeft(R.id.radio_button_0, icon1);
        viewHolder.setDrawableLeft(R.id.radio_button_1, icon2);
        viewHolder.setDrawableLeft(R.id.radio_button_2, icon3);
        viewHolder.setDrawableLeft(R.id.radio_button_3, icon4);
    }

    /**
     * The TypedArray positions pair up as icon 2 with flag 3, 6 with 7, 4 with 5, and 0 with 1,
     * and are passed to init in box order 0 to 3. Flags default to true, so a box is shown unless
     * the XML hides it, and an icon that is not set reads as null.
     */
    private void initAttrs(Context context, AttributeSet attributeSet) {
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.BottomNvrView);
        Drawable fourIcon = typedArray.getDrawable(2);
        Drawable oneIcon = typedArray.getDrawable(6);
        Drawable eightIcon = typedArray.getDrawable(4);
        Drawable sixteenIcon = typedArray.getDrawable(0);


        boolean showFour = typedArray.getBoolean(3, true);
        boolean showOne = typedArray.getBoolean(7, true);
        boolean showEight = typedArray.getBoolean(5, true);
        boolean showSixteen = typedArray.getBoolean(1, true);

        init(context, fourIcon, oneIcon, eightIcon, sixteenIcon, showFour, showOne, showEight, showSixteen);
        // The array is recycled only after init has copied what it needs; it must not be read
        // after this.
        typedArray.recycle();
    }

    public void setImage(int integer, @DrawableRes int p){
        viewHolder.setDrawableLeft(resId[integer], getResources().getDrawable(p));
    }
    public void setCheck(int integer, boolean b){
        ((CheckBox)viewHolder.getView(resId[integer])).setChecked(b);
    }

    /**
     * The view must already have layout params, that is, it must have been added to a parent. Only
     * the height is replaced, in pixels.
     */
    public void setParams(int a){
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.height = a;
        setLayoutParams(layoutParams);
    }
    public void setVisib(int integer, boolean b){
        viewHolder.getView(resId[integer]).setVisibility(b ? VISIBLE : GONE);
    }


    public void isEnable(int pos, boolean enable){
        viewHolder.getView(resId[pos]).setEnabled(enable);
    }


    /**
     * Applies one enabled state to all four boxes; setEnabled(int, boolean) and isEnable do the
     * same for a single box.
     */
    public void setAllEnabled(boolean enabled){
        for (int i=0; i<resId.length; i++){
            viewHolder.getView(resId[i]).setEnabled(enabled);
        }
    }

    public void setEnabled(int integer, boolean b){
        viewHolder.getView(resId[integer]).setEnabled(b);
    }


    @Override
    public void onClick(View v) {
        // Every box registered in init is a CheckBox, so the cast holds for clicks routed here.
        CheckBox box = (CheckBox) v;
        // The state is flipped here, and each branch below reports the box's position together
        // with the negation of the state after this flip. Nothing is reported when no listener is
        // set or the id matches no branch.
        box.setChecked(!box.isChecked());
        int id = v.getId();
        if (null != mListener) {
            if (R.id.radio_button_0 == id) {
                mListener.onCheckedChanged(0, !box.isChecked());
            } else if (R.id.radio_button_1 == id) {
                mListener.onCheckedChanged(1, !box.isChecked());
            } else if (R.id.radio_button_2 == id) {
                mListener.onCheckedChanged(2, !box.isChecked());
            } else if (R.id.radio_button_3 == id) {
                mListener.onCheckedChanged(3, !box.isChecked());
            } else if (R.id.radio_button_4 == id) {
                mListener.onCheckedChanged(4, !box.isChecked());
            }
        }
    }


    /**
     * Only one listener is kept: a new call replaces it, and null stops notifications.
     */
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.mListener = listener;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(int index, boolean b);
    }
}
