/*
 * View holder that caches child view lookups by id and attaches click handlers across its item
 * view tree. setItemListenerForType chooses one of two recursive walks. For type 4, every leaf
 * view and every ViewGroup with an id gets a click listener that calls the handler's reset. For
 * other types, those same views get click and long-click listeners that report the view, the
 * current adapter position and whether the holder's type is 2 or 5. The setText2,
 * setImageResource2 and setImageDrawable2 helpers look views up through the cache and skip ids
 * that find nothing or find the wrong widget class.
 */
package com.example.zhidekan.smartlife.camera.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import com.example.zhidekan.smartlife.file.LogUtils2;
import com.example.zhidekan.smartlife.file.ViewUtils;
import com.example.zhidekan.smartlife.listener.ItemClickHandler;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    /**
     * Log tag used when setText2 cannot find a view.
     */
    protected String tag = BaseViewHolder.class.getSimpleName();
    /**
     * Maps view ids to found views, so findViewById runs once per id for each holder. A null
     * result is stored as well, and SparseArray returns null for it, so the next call for that id
     * searches again.
     */
    private SparseArray<View> viewCache;
    private View rootView;

    public BaseViewHolder(View itemView) {
        super(itemView);
        rootView = itemView;
        this.viewCache = new SparseArray<>();
    }

    /**
     * A ViewGroup without an id gets no listener itself, but its children are still visited, so
     * every leaf view receives one.
     */
    private void bindClickRecursive(View itemView, ItemClickHandler clickHandler) {
        if (itemView instanceof ViewGroup) {
            if (itemView.getId() != View.NO_ID) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickHandler.reset();
                    }
                });
            }

            for (int i = 0; i < ((ViewGroup) itemView).getChildCount(); i++) {
                bindClickRecursive(((ViewGroup) itemView).getChildAt(i), clickHandler);
            }
        } else {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickHandler.reset();
                }
            });
        }
    }

    /**
     * The cast is unchecked: the caller's chosen type V is applied only at the assignment, where a
     * mismatch throws ClassCastException.
     */
    public <V extends View> V getView(@IdRes int viewId) {
        View view = viewCache.get(viewId);

        if (view == null) {
            view = rootView.findViewById(viewId);
            viewCache.put(viewId, view);
        }

        return (V) view;
    }

    /**
     * Always uses the click and long-click walk, whatever the holder's view type.
     */
    public void setItemListener(@NonNull ItemClickHandler clickHandler) {
        if (this.rootView == null) {
            return;
        }

        bindLongClickRecursive(this.rootView, clickHandler);
    }

    public void setItemListenerForType(int itemType, @NonNull ItemClickHandler clickHandler) {
        if (this.rootView == null) {
            return;
        }
        if (itemType == 4) {
            bindClickRecursive(this.rootView, clickHandler);
        } else {
            bindLongClickRecursive(this.rootView, clickHandler);
        }
    }

    /**
     * Positions are read with getAdapterPosition when the event fires, not when the holder is
     * bound, so a row that has moved reports its current index.
     */
    private void bindLongClickRecursive(View itemView, ItemClickHandler clickHandler) {
        if (itemView instanceof ViewGroup) {
            if (itemView.getId() != View.NO_ID) {
                itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        return clickHandler.onItemLongPress(v, getAdapterPosition(), isSpecialType());
                    }
                });
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickHandler.onItemEvent(v, getAdapterPosition(), isSpecialType());
                    }
                });
            }

            for (int i = 0; i < ((ViewGroup) itemView).getChildCount(); i++) {
                bindLongClickRecursive(((ViewGroup) itemView).getChildAt(i), clickHandler);
            }
        } else {
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return clickHandler.onItemLongPress(v, getAdapterPosition(), isSpecialType());
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickHandler.onItemEvent(v, getAdapterPosition(), isSpecialType());
                }
            });
        }
    }

    /**
     * Resolves the string through the context supplied by ViewUtils rather than through the item
     * view's context.
     */
    public void setTextFromRes(@IdRes int viewId, @StringRes int value) {
        Context context = ViewUtils.getContext();
        Resources resources = context.getResources();
        String text = resources.getString(value);
        setText2(viewId, text);
    }

    /**
     * True for view types 2 and 5. This value becomes the third argument of the handler callbacks.
     */
    private boolean isSpecialType() {
        int viewType = getItemViewType();
        return viewType == 2 || viewType == BaseViewHolder.ItemType.ITEM_TYPE_5;
    }

    /**
     * A missing view is logged and skipped; a view that exists but is not a TextView is skipped
     * without a log.
     */
    public void setText2(@IdRes int viewId, String text) {
        View view = getView(viewId);
        if (view == null) {
            LogUtils2.log(tag, "setTxt to id:" + viewId + " not found");
            return;
        }
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }

    public void setImageResource2(@IdRes int viewId, @DrawableRes int imgResId) {
        View view = getView(viewId);
        if (view == null) {
            return;
        }
        if (view instanceof ImageView) {
            ((ImageView) view).setImageResource(imgResId);
        }
    }

    public void setImageDrawable2(@IdRes int viewId, Drawable drawable) {
        View view = getView(viewId);

        if (view == null) {
            return;
        }

        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(drawable);
        }
    }


    /**
     * Numeric view-type ids. Elsewhere, code compares against the bare values 2, 3 and 4, so these
     * numbers must not be renumbered.
     */
    public interface ItemType {
        int ITEM_TYPE_1 = 1;
        int ITEM_TYPE_2 = 2;
        int ITEM_TYPE_3 = 3;
        int ITEM_TYPE_4 = 4;
        int ITEM_TYPE_5 = 5;
        int ITEM_TYPE_6 = 6;
    }
}
