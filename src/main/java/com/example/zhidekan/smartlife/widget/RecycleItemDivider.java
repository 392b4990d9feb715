/*
 * Decorates RecyclerView items with a solid divider. getItemOffsets reserves dividerHeight pixels
 * below each item, and onDrawOver paints into those gaps. Grid layouts get vertical bars after
 * each item, and linear layouts get horizontal bars below each item. Bars are filled with a paint
 * colour; when the decorator is built from the theme's list divider, that drawable is drawn first.
 * setShowLastDivider returns the decorator so the call can be chained.
 */
package com.example.zhidekan.smartlife.widget;

import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.file.ViewUtils;

public class RecycleItemDivider extends RecyclerView.ItemDecoration{

    private final int [] attrs = new int[] { android.R.attr.listDivider};
    private Drawable divider;
    /**
     * Every constructor replaces this default, so the effective height always comes from a
     * constructor argument or the theme drawable.
     */
    private int dividerHeight = (int) ViewUtils.getDimension2(R.dimen.dimen_2);
    private Paint paint;

    private boolean showLastDivider = true;

    public RecycleItemDivider(){
        // Default: white bars as thick as dimen_1.
        this(R.color.color_white, ViewUtils.getDimension2(R.dimen.dimen_1));
    }


    private void initPaint(@ColorRes int color ){
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(ViewUtils.getColor2(color));
        paint.setStyle(Paint.Style.FILL);
    }

    public RecycleItemDivider(@ColorRes int color){
        // Reads the theme's android:listDivider drawable. The bar thickness becomes its intrinsic
        // height, and the colour paint is drawn over it.
        TypedArray typedArray = ViewUtils.getContext().obtainStyledAttributes(attrs);
        divider = typedArray.getDrawable(0);
        typedArray.recycle();
        initPaint(color);
        dividerHeight = divider.getIntrinsicHeight();
    }

    public RecycleItemDivider(@ColorRes int color, float dividerHeight){
        initPaint(color);
        this.dividerHeight = (int)dividerHeight;
    }


    private void drawVerticalDividers(Canvas canvas, RecyclerView parent){
        // With one child and the last divider hidden there is nothing to draw. With zero children
        // the count below is -1, and the loop does not run either.
        if (parent.getChildCount() == 1 && !showLastDivider){
            return;
        }
        final int childCount = showLastDivider ? parent.getChildCount() : parent.getChildCount() - 1;
        for (int i=0; i<childCount; i++){
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            // A bar starts at the child's right margin edge, is dividerHeight wide and spans the
            // parent's padded height. For example, a child ending at x=300 with margin 4 and a
            // height of 2 gives a bar from 304 to 306.
            final int left = child.getRight() + layoutParams.rightMargin;
            if (null != divider) {
                divider.setBounds(left, parent.getPaddingTop(), left + dividerHeight, parent.getMeasuredHeight() - parent.getPaddingBottom());
                divider.draw(canvas);
            }

            if (null != paint) {
                canvas.drawRect(left, parent.getPaddingTop(),
                        left + dividerHeight, parent.getMeasuredHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
         // Every item, under any layout manager, gets a bottom gap of dividerHeight and no other
         // offset.
         outRect.set(0, 0, 0, dividerHeight);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // GridLayoutManager extends LinearLayoutManager, so the grid check must come first or
        // grids would get horizontal bars. Other layout managers get no dividers.
        if (layoutManager instanceof GridLayoutManager){
            drawVerticalDividers(c, parent);
        } else if (layoutManager instanceof LinearLayoutManager){
           drawHorizontalDividers(c, parent);
       }
    }

    public RecycleItemDivider setShowLastDivider(boolean showLastDivider){
        this.showLastDivider = showLastDivider;
        return this;
    }


    private void drawHorizontalDividers(Canvas canvas, RecyclerView parent){
        if (parent.getChildCount() == 1 && !showLastDivider){
            return;
        }
        // Hiding the last divider skips the last attached child, which is the last view on screen
        // and not necessarily the last adapter item.
        final int childCount = showLastDivider ? parent.getChildCount() : parent.getChildCount() - 1;

        for (int i=0; i<childCount; i++){
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The bar sits just under the child's bottom margin, filling the gap reserved in
            // getItemOffsets, and spans the parent's width inside its padding.
            final int top = child.getBottom() + layoutParams.bottomMargin;

            if (null != divider) {
                divider.setBounds(parent.getPaddingLeft(), top, parent.getMeasuredWidth() - parent.getPaddingRight(), top + dividerHeight);
                divider.draw(canvas);
            }

            if (null != paint) {
                canvas.drawRect(parent.getPaddingLeft(), top,
                        parent.getMeasuredWidth() - parent.getPaddingRight(), top + dividerHeight, paint);
            }
        }
    }

}
