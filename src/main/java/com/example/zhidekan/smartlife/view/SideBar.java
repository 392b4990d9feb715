/*
 * Draws a vertical strip of labels from the sidebar string array, one label per equal slice of the
 * view's height, and reports which label a finger is over. onSizeChanged computes the slice height
 * that onDraw uses to place each baseline. dispatchTouchEvent maps the touch y to a slice, marks
 * it in mChoose so it is drawn bold, and calls the listener when the slice changes. Lifting the
 * finger clears the selection.
 */
package com.example.zhidekan.smartlife.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.example.zhidekan.smartlife.R;

/**
 * 自定义View必须设置宽高
 */
public class SideBar extends View {

    /**
     * -1 means no label is selected; otherwise it is an index into sSideBarTitle.
     */
    private int mChoose = -1;//选中

    private Paint mPaint;//画笔

    private OnLetterChangeListener mListener;
    private TextView mTvDialog;

    private static String[] sSideBarTitle;
    int mHeight = 0;
    int mWidth = 0;
    int mSingleTextHeight;

    public SideBar(Context context) {
        super(context);
        initView();
    }

    public SideBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SideBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        sSideBarTitle = getResources().getStringArray(R.array.sidebar);
        mPaint = new Paint();
        setPaint();
    }

    private void setPaint() {
        mPaint.reset();
        mPaint.setColor(getResources().getColor(R.color.default_colorPrimary));//设置画笔颜色
        mPaint.setAntiAlias(true);//抗锯齿
        mPaint.setTextSize(40);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        final int action = event.getAction();//获取事件类型
        final float y = event.getY();//获取y坐标
        final int oldChoose = mChoose;//获取旧的选中项
        float yFloat = y / getHeight();//获取 y坐标点占高度百分比
        // For example, with height 1000 and 26 labels, y = 500 gives 0.5 * 26 = 13. The cast
        // truncates toward zero, so a small negative y also yields 0, while y at or past the
        // bottom gives an out-of-range index that is ignored below.
        int yIndex = (int) (yFloat * sSideBarTitle.length);//获取当前选中项

        switch (action) {
            case MotionEvent.ACTION_UP://抬起事件
                mChoose = -1;
                break;
            default:
                // The listener fires only when the finger enters a different label, not on every
                // move event.
                if (oldChoose != yIndex) {
                    if (yIndex >= 0 && yIndex < sSideBarTitle.length) {
                        if (mListener != null) {
                            mListener.onLetterChanged(sSideBarTitle[yIndex]);
                        }
                        mChoose = yIndex;
                    }
                }
                break;
        }
        invalidate();//重画
        // Returning true consumes the event here without calling the superclass, so this view's
        // onTouchEvent is not invoked.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < sSideBarTitle.length; i++) {
            if (i == mChoose)//如果选中项则替换
                mPaint.setFakeBoldText(true);//加粗
            // Centers the text horizontally. The baseline of label i sits at the bottom of its
            // slice: with a slice of 40, label 0 is drawn at 40 and label 1 at 80.
            float posX = mWidth / 2 - mPaint.measureText(sSideBarTitle[i]) / 2;
            canvas.drawText(sSideBarTitle[i], posX, mSingleTextHeight * i + mSingleTextHeight, mPaint);
            // Resetting after each label undoes the bold set for the selected one.
            setPaint();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mHeight = getMeasuredHeight();
        mWidth = getMeasuredWidth();
        // This is integer division: with height 1050 and 26 labels each slice is 40, leaving 10
        // pixels unused at the bottom. The array must not be empty, since its length is the
        // divisor.
        mSingleTextHeight = mHeight / sSideBarTitle.length;//获取单个文字高度
    }

    public void setOnTouchLetterChangeListener(OnLetterChangeListener listener) {
        this.mListener = listener;
    }

    public interface OnLetterChangeListener {
        void onLetterChanged(String content);
    }

    public void setTvDialog(TextView tvDialog) {
        this.mTvDialog = tvDialog;
    }
}
