/*
 * Draws a time axis at the left of every list row. Each row gets a hollow circle at its vertical
 * centre, line segments joining it to the rows above and below, and a highlight-coloured point on
 * the axis at the row's top. getItemOffsets indents each row by 100dp, and onDraw centres the axis
 * in that strip, half the offset from the left padding.
 */
package com.example.zhidekan.smartlife.widget.universallist.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.app.BaseContext;
import com.example.zhidekan.smartlife.file.DensityUtils;

public class TimeAxisItemDecoration extends RecyclerView.ItemDecoration {

    private static final String TAG = "TimeAxisItemDecoration";

    private Paint axisPaint,highlightPaint;
    private int dotRadius;
    /**
     * Written in getItemOffsets during layout and read in onDraw, so the axis follows the inset.
     */
    private int leftOffset;
    private int itemCount;

    //通过Canvas的API 来实现时间轴
    public TimeAxisItemDecoration() {
        initPaints();
    }

    private void initPaints() {
        //时间轴轴线
        axisPaint = new Paint();
        axisPaint.setAntiAlias(true);
        // STROKE style makes drawDot's circle hollow and gives drawLine its 2dp width.
        axisPaint.setStyle(Paint.Style.STROKE);
        axisPaint.setColor(ContextCompat.getColor(BaseContext.instance, R.color.default_theme_color));

        //轴线宽度
        int lineWidth = DensityUtils.dp(BaseContext.instance, 2.0F);
        axisPaint.setStrokeWidth(lineWidth);

        //初始化轴线上圆点半径
        dotRadius = DensityUtils.dp(BaseContext.instance, 6.0F);

        //标识线
        highlightPaint = new Paint();
        highlightPaint.setAntiAlias(true);
        highlightPaint.setStyle(Paint.Style.STROKE);
        highlightPaint.setColor(ContextCompat.getColor(BaseContext.instance, R.color.warming_color));
        highlightPaint.setStrokeWidth(DensityUtils.dp(BaseContext.instance, 2.0F));
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        leftOffset = DensityUtils.dp(parent.getContext(), 100.0F);
        outRect.left = leftOffset;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // With a 100dp inset and no padding, the axis sits 50dp from the left edge.
        int lineX = parent.getPaddingLeft() + leftOffset / 2;
        // itemCount holds the adapter item count and is shared with drawAxisLines, so it must be set
        // before the loop draws.
        itemCount = state.getItemCount();
        for (int index = 0; index < parent.getChildCount(); index++) {
            //遍历view，进行画线
            View view = parent.getChildAt(index);
            int itemPostion = parent.getChildAdapterPosition(view);//在屏幕上view的position
            int childCenter = view.getTop() + view.getMeasuredHeight() / 2;
            //画轨迹点
            drawDot(lineX, childCenter, c, itemPostion);

            //画线
            drawAxisLines(view, lineX, childCenter, c, itemPostion);

            //画标记线
            drawTopPoint(view,lineX,c);

        }

    }

    private void drawTopPoint(View view, int lineX, Canvas c) {
        // drawPoint uses the paint's stroke width, so this is a 2dp mark where the row's top meets
        // the axis.
        c.drawPoint(lineX,view.getTop(),highlightPaint);
    }

    private void drawAxisLines(View view, int lineX, int childCenter, Canvas c, int itemPostion) {
        if (itemPostion != 0)
            c.drawLine(lineX, view.getTop(), lineX, childCenter - dotRadius, axisPaint);//绘制轴线上部分
        // The last adapter position has no segment below it: with 5 items, position 4 stops at its
        // dot, just as position 0 has none above.
        if (itemPostion != itemCount - 1)
            c.drawLine(lineX, childCenter + dotRadius, lineX, view.getBottom(), axisPaint);//绘制轴线下部分 position 数量需要减一
    }

    private void drawDot(int lineX, int childCenter, Canvas c, int itemPostion) {
        //绘制轨迹点
        c.drawCircle(lineX, childCenter, dotRadius, axisPaint);
    }



}
