/*
 * A list footer that switches among three looks: hidden, a progress bar with the loading text, or
 * the no-more text without the progress bar. init inflates list_view_foot_view through ViewHolder
 * and caches its progress bar, text and the views view1 and view2, which setState then shows or
 * hides. setState also records the state that getScrollStatus reports. ScrollStatus is
 * package-private, so only code in this package can name a state to pass in.
 */
package com.example.zhidekan.smartlife.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.base.ProjectContext;
import com.example.zhidekan.smartlife.widget.rv.ViewHolder;

public class FootView extends LinearLayout {

    private ViewHolder viewHolder;
    private ProgressBar progress;
    private TextView text;
    private View view1;
    private View view2;

    /**
     * Only setState updates this. init does not call setState, so until the first call the
     * visibility is whatever the layout defines, even though this field already says STATE_NONE.
     */
    private ScrollStatus scrollStatus = ScrollStatus.STATE_NONE;

    /**
     * Both strings are read once per instance from ProjectContext.instance, not from the context
     * given to the constructor.
     */
    protected String loading = ProjectContext.instance.getString(R.string.loading);
    protected String noMore = ProjectContext.instance.getString(R.string.no_more);

    public FootView(Context context) {
        super(context);
        init(context);
    }

    public FootView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FootView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        viewHolder = ViewHolder.fromLayoutWithParent(context, R.layout.list_view_foot_view, this);
        progress = (ProgressBar) viewHolder.getView(R.id.progress);
        text = (TextView) viewHolder.getView(R.id.text);
        view1 = viewHolder.getView(R.id.view1);
        view2 = viewHolder.getView(R.id.view2);
    }

    public ScrollStatus getScrollStatus(){
        return scrollStatus;
    }

    public ViewHolder getViewHolder(){
        return viewHolder;
    }

    enum ScrollStatus {
        STATE_NONE, STATE_LOADDING, STATE_NOMORE
    }

    /**
     * 根据滚动状态显示
     * @param state
     */
    public void setState(ScrollStatus state) {
        this.scrollStatus = state;
        switch (state) {
            case STATE_LOADDING:
                setVisibility(VISIBLE);
                progress.setVisibility(VISIBLE);
                text.setVisibility(VISIBLE);
                text.setText(loading);
                // view1 and view2 are set INVISIBLE in every state, so they keep their space in
                // the layout but are never shown.
                view1.setVisibility(INVISIBLE);
                view2.setVisibility(INVISIBLE);
                break;
            case STATE_NOMORE:
                setVisibility(VISIBLE);
                progress.setVisibility(GONE);
                // The text stays visible so the footer shows the no-more message at full height.
                text.setVisibility(VISIBLE);
                text.setText(noMore);
                view1.setVisibility(INVISIBLE);
                view2.setVisibility(INVISIBLE);
                break;
            case STATE_NONE:
                // GONE takes the whole footer out of layout, so it uses no height. The children
                // are hidden as well, so the next visible state starts from a known set of views.
                setVisibility(GONE);
                progress.setVisibility(GONE);
                text.setVisibility(GONE);
                view1.setVisibility(INVISIBLE);
                view2.setVisibility(INVISIBLE);
                break;
        }
    }


}
