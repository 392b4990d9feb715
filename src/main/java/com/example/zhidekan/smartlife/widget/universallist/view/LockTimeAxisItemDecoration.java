/*
 * Draws a time axis beside the rows of view type 2 in a linear list. Each such row gets a filled
 * dot at its middle, line segments above and below the dot, and its create_time as HH:mm to the
 * left. getItemOffsets gives those rows a 90dp left inset and stores it in leftOffset. onDraw then
 * uses leftOffset to place the axis 12dp left of the inset edge. Row data comes from the adapter's
 * list of maps, indexed by each child's adapter position.
 */
package com.example.zhidekan.smartlife.widget.universallist.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.adapter.BaseUniversalAdapter;
import com.example.zhidekan.smartlife.app.BaseContext;
import com.example.zhidekan.smartlife.file.DateUtils;
import com.example.zhidekan.smartlife.file.DensityUtils;

import java.util.List;
import java.util.Map;

public class LockTimeAxisItemDecoration extends RecyclerView.ItemDecoration {

    @SuppressWarnings("unused")
    private static final String TAG = "LockTimeAxisItemDecoration";

    //轴线Paint
    private Paint axisPaint, textPaint;
    private int itemCount;
    private int dotRadius;
    /**
     * Set only in getItemOffsets and only for type-2 rows; until then it is 0, and onDraw places
     * the axis 12dp left of the padding.
     */
    private int leftOffset;

    //通过Canvas的API 来实现时间轴
    public LockTimeAxisItemDecoration() {
        initPaints();
    }

    private void initPaints() {
        //时间轴轴线
        axisPaint = new Paint();
        axisPaint.setAntiAlias(true);
        axisPaint.setStyle(Paint.Style.FILL);
        axisPaint.setColor(ContextCompat.getColor(BaseContext.instance, R.color.default_theme_color));

        //轴线宽度
        int lineWidth = DensityUtils.dp(BaseContext.instance, 1.0F);
        axisPaint.setStrokeWidth(lineWidth);

        //初始化轴线上圆点半径
        dotRadius = DensityUtils.dp(BaseContext.instance, 3.0F);
        //时间文本
        textPaint = new Paint();
        textPaint.setAntiAlias(true);// 文字抗锯齿
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(ContextCompat.getColor(BaseContext.instance, R.color.second_text_color));
        textPaint.setTextSize(DensityUtils.dp(BaseContext.instance, 14.0F));
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        //在itemDecoration中获取viewholder 位置
        parent.getChildAdapterPosition(view);
        // The cast needs a LinearLayoutManager; any other manager throws ClassCastException.
        RecyclerView.LayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        int viewItemtype = layoutManager.getItemViewType(view);

        // 类型 2 为数据条目
        if (2 == viewItemtype) {
            leftOffset = DensityUtils.dp(parent.getContext(), 90.0F);
            outRect.left = leftOffset;
        }

    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        RecyclerView.LayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        // onDraw needs a BaseUniversalAdapter, because the label text is read from its getData()
        // list.
        BaseUniversalAdapter adapter = (BaseUniversalAdapter) parent.getAdapter();
        if (adapter == null) {
            return;
        }
        List<Map<String, Object>> list = adapter.getData();

        // With leftOffset at 90dp and no padding, the axis sits 78dp from the list's left edge.
        int lineX = leftOffset + parent.getPaddingLeft() - DensityUtils.dp(parent.getContext(), 12.0F);

        itemCount = list.size();
        if (list == null || list.isEmpty()) {
            return;
        }

        // The loop bound is the child count. Each child's row is picked by its adapter position.
        for (int index = 0; index < parent.getChildCount(); index++) {
            //遍历view，进行view绘制
            View view = parent.getChildAt(index);
            int viewItemtype = layoutManager.getItemViewType(view);
            if (2 != viewItemtype) {
                continue;
            }
            int itemPostion = parent.getChildAdapterPosition(view);//在屏幕上view的position
            if (itemPostion < 0 || itemPostion >= itemCount) {
                continue;
            }
            int childCenter = view.getTop() + view.getMeasuredHeight() / 2;
            //画点
            drawDot(lineX, childCenter, c, itemPostion);

            //画时间线
            drawTimeLabel(index, list.get(itemPostion), lineX, childCenter, c, itemPostion);

            //画线
            drawAxisLines(view, lineX, childCenter, c, itemPostion);

        }
    }

    private void drawTimeLabel(int index, Map<String, Object> stringObjectMap, int lineX, int childCenter, Canvas c, int itemPostion) {
        // create_time must be a String in the row map; it is formatted to hours and minutes.
        String time = DateUtils.formatTimestamp((String) stringObjectMap.get("create_time"), "HH:mm");
        Rect timeRect = new Rect();
        textPaint.getTextBounds(time, 0, time.length(), timeRect);
        // Puts the label's right end 13dp left of the axis.
        float textX = lineX - textPaint.measureText(time) - DensityUtils.dp(BaseContext.instance, 13.0F);
        // Adds half the text bounds height to the row centre so the label sits roughly centred on
        // the dot: a 14-pixel-tall bound moves the baseline down 7.
        float textY = childCenter + (timeRect.bottom - timeRect.top) / 2;
        c.drawText(time, textX, textY, textPaint);
    }

    private void drawAxisLines(View view, int lineX, int childCenter, Canvas c, int itemPostion) {
        // The first row has no segment above its dot. Every row, including the last, draws the
        // segment below, and each segment stops dotRadius short of the centre.
        if (itemPostion != 0)
            c.drawLine(lineX, view.getTop(), lineX, childCenter - dotRadius, axisPaint);//绘制轴线上部分
        c.drawLine(lineX, childCenter + dotRadius, lineX, view.getBottom(), axisPaint);//绘制轴线下部分
    }

    private void drawDot(int lineX, int childCenter, Canvas c, int itemPostion) {
        //绘制轨迹点
        c.drawCircle(lineX, childCenter, dotRadius, axisPaint);
    }

}
