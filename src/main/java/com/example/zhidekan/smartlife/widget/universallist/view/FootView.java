/*
 * Footer for a paged list that shows one of three load states: hidden, loading with a spinner and
 * text, or a no-more message without the spinner. Each constructor inflates list_view_foot_view
 * into this layout and looks up its children, so setState works as soon as the view exists. The
 * current state is kept for getScrollStatus().
 */
package com.example.zhidekan.smartlife.widget.universallist.view;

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
    private ProgressBar progress;
    private TextView text;
    private ViewHolder viewHolder;
    private LoadState scrollStatus = LoadState.STATE_NONE;
    /**
     * Field initializers read these strings from ProjectContext.instance when the view is built,
     * so that instance must already be set by then.
     */
    protected String loading = ProjectContext.instance.getString(R.string.loading);
    protected String noMore = ProjectContext.instance.getString(R.string.no_more);
    private View view1, view2;

    public FootView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FootView(Context context) {
        super(context);
        init(context);
    }

    public FootView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        viewHolder = ViewHolder.fromLayoutWithParent(context, R.layout.list_view_foot_view, this);
        progress = (ProgressBar) viewHolder.getView(R.id.progress);
        text = (TextView) viewHolder.getView(R.id.text);
        view1 = viewHolder.getView(R.id.view1);
        view2 = viewHolder.getView(R.id.view2);
    }

    public LoadState getScrollStatus() {
        return scrollStatus;
    }

    public ViewHolder getViewHolder() {
        return viewHolder;
    }


    enum LoadState {
        STATE_NONE, STATE_LOADDING, STATE_NOMORE
    }

    /**
     * The state is stored before the views change. Each branch sets every child, so no visibility
     * carries over from the previous state.
     */
    public void setState(LoadState state) {
        scrollStatus = state;
        switch (state) {
            case STATE_NONE:
                // GONE on the footer itself removes it from layout, so it takes no space under the
                // list.
                this.setVisibility(GONE);
                progress.setVisibility(GONE);
                text.setVisibility(GONE);
                // view1 and view2 are INVISIBLE in all three states, so they keep their space
                // without being drawn.
                view1.setVisibility(INVISIBLE);
                view2.setVisibility(INVISIBLE);
                break;
            case STATE_LOADDING:
                this.setVisibility(VISIBLE);
                progress.setVisibility(VISIBLE);
                text.setVisibility(VISIBLE);
                text.setText(loading);
                view1.setVisibility(INVISIBLE);
                view2.setVisibility(INVISIBLE);
                break;
            case STATE_NOMORE:
                this.setVisibility(VISIBLE);
                progress.setVisibility(GONE);
                text.setVisibility(VISIBLE);
                text.setText(noMore);
                view1.setVisibility(INVISIBLE);
                view2.setVisibility(INVISIBLE);
                break;
        }
    }
}
