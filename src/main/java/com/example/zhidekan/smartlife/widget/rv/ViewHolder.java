/*
 * Wraps an inflated item view and offers chainable setters that find child views by id and set
 * their text, images, listeners, compound drawables, visibility and progress. Child lookups go
 * through findView, which caches each result in a SparseArray so later calls for the same id skip
 * findViewById. Holders come only from static factories: getOrCreate and getOrCreateAt inflate a
 * new row or recover the holder stored as a recycled view's tag, while wrap and the fromLayout
 * methods wrap a given or freshly inflated view. It also carries helpers for hiding the keyboard,
 * starting activities and opening URLs, plus a double-click guard shared by all holders.
 */
package com.example.zhidekan.smartlife.widget.rv;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.util.Linkify;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

@SuppressWarnings("All")
public class ViewHolder extends RecyclerView.ViewHolder {

    /**
     * Context used for Glide loads, resources, drawables and system services; fixed at
     * construction.
     */
    private final Context context;
    /**
     * Adapter position, or -1 when the holder was built without one; getHolderPosition refuses -1.
     */
    private int position;
    /**
     * Child views keyed by id, filled lazily by findView; an id that is not found is stored as
     * null and searched again on the next call.
     */
    private final SparseArray<View> views;
    private View root;
    private Object tag;
    private int flags;
    /**
     * Static, so the 500 ms rapid-click window is shared by every holder, not kept per item.
     */
    private static long lastClickTime;

    /**
     * Private so holders are only made by the factories, which keep the root-tag link intact.
     */
    private ViewHolder(Context context, View itemView, int position) {
        super(itemView);
        this.context = context;
        this.position = position;
        this.views = new SparseArray<>();
        this.root = itemView;
        // Storing the holder as the root view's tag is what lets getOrCreateAt recover it from a
        // recycled convertView.
        this.root.setTag(this);
    }

    /**
     * Returns true when less than 500 ms have passed since the last accepted click; only accepted
     * clicks move lastClickTime, so taps inside the window keep measuring from the first one. For
     * example, clicks at 1000, 1300 and 1600 ms give false, true, false, since 300 is below 500
     * and 600 is not.
     */
    public synchronized boolean isRapidClick() {
        long currentTime = System.currentTimeMillis();
        long timeDiff = currentTime - lastClickTime;
        if (timeDiff < 500) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

    public int getHolderPosition() {
        // -1 marks a holder made by getOrCreate, wrap or either fromLayout factory.
        if (position == -1) {
            throw new IllegalStateException("Use ViewHolder constructor " + "with position if you need to retrieve the position.");
        } else {
            return position;
        }
    }

    /**
     * The cast is unchecked: the caller's target type decides T, so asking for the wrong view
     * class fails with ClassCastException at the caller's assignment.
     */
    protected <T extends View> T findView(int viewId) {
        View view = this.views.get(viewId);
        if (view == null) {
            view = this.root.findViewById(viewId);
            this.views.put(viewId, view);
        }
        return (T) view;
    }

    public <T extends View> T getView(int viewId) {
        return findView(viewId);
    }

    public View getItemView() {
        return root;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    /**
     * Builds the holder with position -1, so getHolderPosition throws on it until setPosition is
     * called.
     */
    public static ViewHolder getOrCreate(Context context, View convertView, ViewGroup parent, int layoutId) {
        return getOrCreateAt(context, convertView, parent, layoutId, -1);
    }

    /**
     * With no convertView a new row is inflated; otherwise the holder is read back from the view's
     * tag, so convertView must have been created through this class, and only its position is
     * refreshed.
     */
    public static ViewHolder getOrCreateAt(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        ViewHolder holder;
        if (convertView == null) {
            // Passing parent with attachToRoot false gives the row parent-based layout params
            // without adding it to parent.
            View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            holder = new ViewHolder(context, itemView, position);
        } else {
            holder = (ViewHolder) convertView.getTag();
            holder.position = position;
        }
        return holder;
    }

    public static ViewHolder wrap(Context context, View rootView) {
        return new ViewHolder(context, rootView, -1);
    }

    public static ViewHolder fromLayout(Context context, int resId) {
        // Inflating with a null root means the view gets no layout params from any parent.
        View itemView = View.inflate(context, resId, null);
        return wrap(context, itemView);
    }

    public static ViewHolder fromLayoutWithParent(Context context, int resId, ViewGroup parent) {
        // The two-argument inflate attaches the layout to parent and returns parent itself when
        // parent is non-null, so the holder then wraps parent and overwrites parent's tag.
        View itemView = LayoutInflater.from(context).inflate(resId, parent);
        return wrap(context, itemView);
    }

    public ViewHolder setVisible(int viewId, boolean visible) {
        // 0 and 8 are View.VISIBLE and View.GONE, so a hidden view also gives up its layout space.
        findView(viewId).setVisibility(visible ? 0 : 8);
        return this;
    }

    public ViewHolder setInvisible(int viewId, boolean invisible) {
        View view = findView(viewId);
        // 4 is View.INVISIBLE: the view is hidden but still takes its space in the layout.
        view.setVisibility(invisible ? 4 : 0);
        return this;
    }

    public ViewHolder setOnClickListener(final int viewId, View.OnClickListener listener) {
        findView(viewId).setOnClickListener(listener);
        return this;
    }

    /**
     * Same as setOnClickListener; this and the other numbered variants only delegate or apply one
     * plain setter.
     */
    public ViewHolder setOnClickListener2(final int viewId, View.OnClickListener listener) {
        return setOnClickListener(viewId, listener);
    }

    public ViewHolder setOnTouchListener2(int viewId, View.OnTouchListener listener) {
        return setOnTouchListener(viewId, listener);
    }

    public ViewHolder setOnTouchListener(int viewId, View.OnTouchListener listener) {
        findView(viewId).setOnTouchListener(listener);
        return this;
    }

    public ViewHolder setOnLongClickListener(int viewId, View.OnLongClickListener listener) {
        findView(viewId).setOnLongClickListener(listener);
        return this;
    }

    /**
     * The view must be an AdapterView such as a ListView or Spinner, or the cast throws; the same
     * holds for the other AdapterView setters below.
     */
    public ViewHolder setOnItemClickListener(int viewId, AdapterView.OnItemClickListener listener) {
        ((AdapterView) findView(viewId)).setOnItemClickListener(listener);
        return this;
    }

    public ViewHolder setOnItemLongClickListener(int viewId, AdapterView.OnItemLongClickListener listener) {
        ((AdapterView) findView(viewId)).setOnItemLongClickListener(listener);
        return this;
    }

    public ViewHolder setOnItemSelectedListener(int viewId, AdapterView.OnItemSelectedListener listener) {
        ((AdapterView) findView(viewId)).setOnItemSelectedListener(listener);
        return this;
    }

    public ViewHolder setOnCompoundCheckedListener(int viewId, CompoundButton.OnCheckedChangeListener listener) {
        ((CompoundButton) findView(viewId)).setOnCheckedChangeListener(listener);
        return this;
    }

    public ViewHolder setOnRadioCheckedListener(int viewId, RadioGroup.OnCheckedChangeListener listener) {
        ((RadioGroup) findView(viewId)).setOnCheckedChangeListener(listener);
        return this;
    }

    public ViewHolder setViewTag(int viewId, Object tag) {
        findView(viewId).setTag(tag);
        return this;
    }

    public ViewHolder setViewTagWithKey(int viewId, int key, Object tag) {
        findView(viewId).setTag(key, tag);
        return this;
    }

    /**
     * A view that is neither a CompoundButton nor a CheckedTextView is left unchanged without any
     * error.
     */
    public ViewHolder setChecked2(int viewId, boolean checked) {
        View view = findView(viewId);
        if (view instanceof CompoundButton) {
            ((CompoundButton) view).setChecked(checked);
        } else if (view instanceof CheckedTextView) {
            ((CheckedTextView) view).setChecked(checked);
        }

        return this;
    }

    public ViewHolder setAdapter(int viewId, Adapter adapter) {
        ((AdapterView) findView(viewId)).setAdapter(adapter);
        return this;
    }

    /**
     * setCompoundDrawables draws with the drawable's own bounds, so they are first set to its
     * minimum size; this call also clears the other three sides, and a null drawable clears the
     * left one.
     */
    public ViewHolder setDrawableLeft(int viewId, Drawable drawable) {
        TextView textView = (TextView) findView(viewId);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        textView.setCompoundDrawables(drawable, null, null, null);
        return this;
    }

    public ViewHolder setDrawableTop(int viewId, Drawable drawable) {
        TextView textView = (TextView) findView(viewId);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        textView.setCompoundDrawables(null, drawable, null, null);
        return this;
    }

    public ViewHolder setDrawableRight(int viewId, Drawable drawable) {
        TextView textView = (TextView) findView(viewId);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        textView.setCompoundDrawables(null, null, drawable, null);
        return this;
    }

    /**
     * A resource id of 0 or below leaves that side empty; each loaded drawable is sized to its
     * minimum width and height, and all four sides are replaced in one call. It returns nothing,
     * so it cannot sit in the middle of a chain.
     */
    public void setCompoundDrawablesRes(int viewId, int left, int top, int right, int bottom) {
        TextView textView = getView(viewId);
        Drawable leftDrawable = null;
        Drawable topDrawable = null;
        Drawable rightDrawable = null;
        Drawable bottomrawable = null;
        if (left > 0) {
            // Context.getDrawable exists only from API 21, so older devices go through
            // Resources.getDrawable instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                leftDrawable = context.getDrawable(left);
            } else {
                leftDrawable = context.getResources().getDrawable(left);
            }
            if (leftDrawable != null) {
                leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
            }
        }

        if (top > 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                topDrawable = context.getDrawable(top);
            } else {
                topDrawable = context.getResources().getDrawable(top);
            }
            if (topDrawable != null) {
                topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
            }
        }
        if (right > 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                rightDrawable = context.getDrawable(right);
            } else {
                rightDrawable = context.getResources().getDrawable(right);
            }
            if (rightDrawable != null) {
                rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
            }
        }

        if (bottom > 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                bottomrawable = context.getDrawable(bottom);
            } else {
                bottomrawable = context.getResources().getDrawable(bottom);
            }
            if (bottomrawable != null) {
                bottomrawable.setBounds(0, 0, bottomrawable.getMinimumWidth(), bottomrawable.getMinimumHeight());
            }
        }
        textView.setCompoundDrawables(leftDrawable, topDrawable, rightDrawable, bottomrawable);
    }

    public ViewHolder setAlpha2(int viewId, float value) {
        findView(viewId).setAlpha(value);
        return this;
    }

    public ViewHolder setTypeface(int viewId, Typeface typeface) {
        TextView view = (TextView) findView(viewId);
        view.setTypeface(typeface);
        // OR-ing in the subpixel flag keeps any paint flags already set, such as underline or
        // strike-through.
        view.setPaintFlags(view.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        return this;
    }

    /**
     * Applies the same typeface and subpixel flag to each id in turn; an empty id list changes
     * nothing.
     */
    public ViewHolder setTypefaceForIds(Typeface typeface, int... viewIds) {
        int[] ids = viewIds;
        int count = viewIds.length;

        for (int index = 0; index < count; ++index) {
            int viewId = ids[index];
            TextView view = (TextView) findView(viewId);
            view.setTypeface(typeface);
            view.setPaintFlags(view.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        }

        return this;
    }

    public ViewHolder setImageResource(int viewId, int imgResId) {
        ImageView view = (ImageView) findView(viewId);
        // The null check means an id with no matching view is skipped here instead of failing.
        if (view != null) {
            view.setImageResource(imgResId);
        }
        return this;
    }

    public ViewHolder setImageBitmap(int viewId, Bitmap bitmap) {
        ((ImageView) findView(viewId)).setImageBitmap(bitmap);
        return this;
    }

    public ViewHolder setImageDrawable(int viewId, Drawable drawable) {
        ((ImageView) findView(viewId)).setImageDrawable(drawable);
        return this;
    }

    public ViewHolder setImageUrl(int viewId, String imgUrl) {
        ImageView view = (ImageView) findView(viewId);
        // Glide binds the request to this holder's context lifecycle and fills the view once the
        // image has loaded.
        Glide.with(this.context).load(imgUrl).into(view);
        return this;
    }

    public ViewHolder setImageUrlWithPlaceholder(int viewId, String imgUrl, int placeholderImgResId) {
        ImageView view = (ImageView) findView(viewId);
        // One resource is shown both while loading and in place of the image when the load fails.
        Glide.with(this.context).load(imgUrl).placeholder(placeholderImgResId).error(placeholderImgResId).into(view);
        return this;
    }

    public ViewHolder setBackgroundColor(int viewId, int color) {
        findView(viewId).setBackgroundColor(color);
        return this;
    }

    public ViewHolder setBackgroundRes(int viewId, int resId) {
        findView(viewId).setBackgroundResource(resId);
        return this;
    }

    public ViewHolder setText(int viewId, CharSequence value) {
        TextView view = (TextView) findView(viewId);
        view.setText(value);
        return this;
    }

    public ViewHolder setText(int viewId, int value) {
        TextView view = (TextView) findView(viewId);
        // The string resource is looked up through the application context, not the holder's own
        // context.
        view.setText(this.context.getApplicationContext().getText(value));
        return this;
    }

    public CharSequence getText(int viewId) {
        TextView view = (TextView) findView(viewId);
        return view.getText();
    }

    public ViewHolder setTextColor(int viewId, int textColor) {
        TextView view = (TextView) findView(viewId);
        view.setTextColor(textColor);
        return this;
    }

    public ViewHolder setTextColorRes(int viewId, int textColorResId) {
        ((TextView) this.findView(viewId)).setTextColor(this.context.getResources().getColor(textColorResId));
        return this;
    }

    public ViewHolder setTextColorList(int viewId, ColorStateList colorList) {
        ((TextView) this.findView(viewId)).setTextColor(colorList);
        return this;
    }

    public ViewHolder setProgress2(int viewId, int progress) {
        ((ProgressBar) findView(viewId)).setProgress(progress);
        return this;
    }

    public ViewHolder setTextColorStateRes(int viewId, int colorid) {
        ((TextView) findView(viewId)).setTextColor(context.getResources().getColorStateList(colorid));
        return this;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public ViewHolder setMax2(int viewId, int max) {
        ((ProgressBar) findView(viewId)).setMax(max);
        return this;
    }

    /**
     * Max is set before progress so a value above the old max is not clamped to it; for example,
     * progress 150 with max 200 on a bar whose max was 100 ends at 150.
     */
    public ViewHolder setProgressAndMax(int viewId, int progress, int max) {
        ProgressBar bar = (ProgressBar) findView(viewId);
        bar.setMax(max);
        bar.setProgress(progress);
        return this;
    }

    public ViewHolder setSeekBarProgress(int viewId, int progress) {
        ((AppCompatSeekBar) findView(viewId)).setProgress(progress);
        return this;
    }

    /**
     * The float argument is applied as the rating, not as a maximum.
     */
    public ViewHolder setRating2(int viewId, float max) {
        ((RatingBar) findView(viewId)).setRating(max);
        return this;
    }

    /**
     * The float argument becomes the rating and the int argument the bar's max; max is set first
     * so the rating is not clamped by the old maximum.
     */
    public ViewHolder setRatingAndMax(int viewId, float max, int progress) {
        RatingBar bar = (RatingBar) findView(viewId);
        bar.setMax(progress);
        bar.setRating(max);
        return this;
    }

    public ViewHolder setEnabled(int viewId, boolean enabled) {
        View view = findView(viewId);
        view.setEnabled(enabled);
        return this;
    }

    public ViewHolder setHint2(int viewId, CharSequence hint) {
        ((EditText) findView(viewId)).setHint(hint);
        return this;
    }

    public ViewHolder linkify(int viewId) {
        // 15 is Linkify.ALL, so web addresses, email addresses, phone numbers and map addresses
        // all become links.
        Linkify.addLinks((TextView) findView(viewId), 15);
        return this;
    }

    public ViewHolder setKeepScreenOn2(int viewId, boolean keepScreenOn) {
        findView(viewId).setKeepScreenOn(keepScreenOn);
        return this;
    }

    public void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Any view attached to the window holding the keyboard serves, since only its window token
        // is used; flags 0 hides the keyboard with no conditions.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * A negative requestCode starts the activity plainly and any other value starts it for a
     * result; when asked, the source activity is finished right after the launch.
     */
    public void openActivityFull(Activity fromAct, Class<?> toAct, Class<?> extraObj, int requestCode, boolean isFinishFromAct) {
        Intent intent = new Intent(fromAct, toAct);
        if (extraObj != null) {
            // The Class object goes in as a Serializable extra keyed by the target class's name,
            // so the receiving activity must read it back with that same key.
            intent.putExtra(toAct.getName(), extraObj);
        }
        if (requestCode < 0) {
            fromAct.startActivity(intent);
        } else {
            fromAct.startActivityForResult(intent, requestCode);
        }
        if (isFinishFromAct) {
            fromAct.finish();
        }
    }

    public void openActivityWithExtra(Activity fromAct, Class<?> toAct, Class<?> extraObj, boolean isFinishFromAct) {
        openActivityFull(fromAct, toAct, extraObj, -1, isFinishFromAct);
    }

    public void openActivityAndFinish(Activity fromAct, Class<?> toAct, boolean isFinishFromAct) {
        openActivityFull(fromAct, toAct, null, -1, isFinishFromAct);
    }

    public void openActivity(Activity fromAct, Class<?> toAct) {
        openActivityFull(fromAct, toAct, null, -1, false);
    }

    public void openActivityForResult(Activity fromAct, Class<?> toAct, Class<?> extraObj, int requestCode) {
        openActivityFull(fromAct, toAct, extraObj, requestCode, false);
    }

    /**
     * Launching through the fragment sends any result to the fragment's onActivityResult;
     * finishing closes the activity hosting the fragment.
     */
    public void openFragmentActivityFull(Fragment fromAct, Class<?> toAct, Class<?> extraObj, int requestCode, boolean isFinishFromAct) {
        Intent intent = new Intent(fromAct.getActivity(), toAct);
        if (extraObj != null) {
            intent.putExtra(toAct.getName(), extraObj);
        }
        if (requestCode < 0) {
            fromAct.startActivity(intent);
        } else {
            fromAct.startActivityForResult(intent, requestCode);
        }
        if (isFinishFromAct) {
            fromAct.getActivity().finish();
        }
    }

    public void openFragmentActivityWithExtra(Fragment fromAct, Class<?> toAct, Class<?> extraObj, boolean isFinishFromAct) {
        openFragmentActivityFull(fromAct, toAct, extraObj, -1, isFinishFromAct);
    }

    public void openFragmentActivity(Fragment fromAct, Class<?> toAct) {
        openFragmentActivityFull(fromAct, toAct, null, -1, false);
    }

    /**
     * True when at least one installed activity answers a VIEW intent for the parsed URL.
     */
    public boolean canOpenUrl(@NonNull Context context, @NonNull String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, 0);
        return !activities.isEmpty();
    }

    /**
     * Starts the VIEW intent directly; with no activity able to handle it startActivity throws
     * ActivityNotFoundException, which canOpenUrl can check for beforehand.
     */
    public void openUrl(Activity activity, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        activity.startActivity(intent);
    }
}
