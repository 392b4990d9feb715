/*
 * Renders alarm video entries, each a map with keys such as type, id, create_time, duration,
 * video_image and video_url, as rows showing time and alarm label, duration and a thumbnail. One
 * row is highlighted as selected, found by selectedPosition or by a matching selectedId. A tap
 * reports the entry to OnVideoEventListener and repaints only the old and new rows through the
 * "change" and "last" payloads. A SparseBooleanArray holds per-position checked flags;
 * setAllChecked and taps reset them and report through onSelectionChanged. All binding happens in
 * convertWithPayloads.
 */
package com.example.zhidekan.smartlife.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.widget.ImageView;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.file.DateUtils;
import com.example.zhidekan.smartlife.file.ImageLoader;
import com.example.zhidekan.smartlife.widget.rv.ViewHolder;
import com.galsania.util.LogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlarmVideoAdapter extends BaseUniversalAdapter<Map<String, Object>> {

    private Context context;
    private Map<String, Object> data;
    /**
     * Flags are keyed by adapter position; a position that was never put reads as false.
     */
    private SparseBooleanArray checkedStates = new SparseBooleanArray();
    private boolean editMode = false;
    private boolean allChecked = false;
    private int pendingIndex;
    /**
     * Starting at 0 means that, while selectedId is 0, the first row is highlighted on its first
     * bind.
     */
    private int selectedPosition = 0;
    private int selectedId;

    public AlarmVideoAdapter(Context context) {
        super(context, R.layout.alarm_video_item_view);
        this.context = context;
        // Marks position 0 checked to match the default selected row.
        setChecked(0, true);
    }

    private boolean isChecked(int position) {
        return checkedStates.get(position);
    }

    public void setSelectedId(int id) {
        this.selectedId = id;
    }

    public boolean isAllChecked() {
        return allChecked;
    }

    public void setAllChecked(boolean checked) {
        this.allChecked = checked;
        // Only indexes below the current data size are written; flags left from a larger earlier
        // list stay as they were.
        for (int i = 0; i < getData().size(); i++) {
            if (checked)
                setChecked(i, true);
            else {
                setChecked(i, false);
            }
        }
        if (listener != null) {
            // The listener fires once after the loop, not once per row.
            listener.onSelectionChanged();
        }
    }

    private boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editable) {
        this.editMode = editable;
    }

    public void setListener(OnVideoEventListener listener) {
        this.listener = listener;
    }

    public void clearChecked() {
        // Neither refreshes the rows nor notifies the listener.
        checkedStates.clear();
    }

    public void setData(Map<String, Object> data) {
        // After this call the field is never null: a null argument becomes an empty map.
        this.data = data == null ? new HashMap<String, Object>() : data;
        notifyDataSetChanged();
    }

    public void setChecked(int index, boolean isChecked) {
        checkedStates.put(index, isChecked);
    }

    /**
     * For what 0, obj must be a List holding a Bitmap at index 0 and the target ImageView at index
     * 1.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    List<Object> objs = (List<Object>) msg.obj;
                    Bitmap bm = (Bitmap) objs.get(0);
                    ImageView iv = (ImageView) objs.get(1);
                    iv.setImageBitmap(bm);
                    break;

                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    };

    @Override
    protected void convert(ViewHolder holder, Map<String, Object> data, int position) {

    }


    @Override
    protected void convertWithPayloads(ViewHolder holder, final Map<String, Object> data, final int position, List<Object> payloads) {
        // A null or empty map returns early, so the row keeps whatever it showed before.
        if (data == null || data.size() == 0) {
            return;
        }

        LogUtils.logI("AlertMsgAdapter", "position: " + position);

        String alarmString = "";
        // An unknown or missing type leaves alarmString empty, so only the time is shown.
        if ("MOVE".equals(data.get("type"))) {
            alarmString = context.getString(R.string.move_detection);
        } else if ("CRY".equals(data.get("type"))) {
            alarmString = context.getString(R.string.cry_detection);
        } else if ("VOICE".equals(data.get("type"))) {
            alarmString = context.getString(R.string.voices_detection);
        } else if ("LINGER".equals(data.get("type"))) {
            alarmString = context.getString(R.string.lock_linger);
        } else if ("LONGLINGER".equals(data.get("type"))) {
            alarmString = context.getString(R.string.lock_linger_long);
        }else if ("VIDEO_UPLOAD".equals(data.get("type"))) {
            alarmString = context.getString(R.string.video_msg);
        }

        // Payloads decide only the text colour: "change" gives the theme colour, and anything else
        // gives main text. The rest of the row is still rebound below.
        if (!payloads.isEmpty()) {
            if ("change".equals(payloads.get(0))) {
                holder.setTextColorRes(R.id.tv_time_type_name, R.color.default_theme_color);
            } else if ("last".equals(payloads.get(0))) {
                holder.setTextColorRes(R.id.tv_time_type_name, R.color.main_text);
            }else {
                holder.setTextColorRes(R.id.tv_time_type_name, R.color.main_text);
            }

        } else {
            // Every entry needs an Integer id, since it is unboxed here. With selectedId 0, the
            // row at selectedPosition is highlighted. Otherwise the row whose id matches is
            // highlighted and selectedPosition moves to it; for example, selectedId 42 found at
            // position 3 sets selectedPosition to 3.
            if ((selectedPosition == position &&  selectedId == 0) || selectedId == (Integer)data.get("id") ) {
                selectedPosition = position;
                holder.setTextColorRes(R.id.tv_time_type_name, R.color.default_theme_color);
            } else {
                holder.setTextColorRes(R.id.tv_time_type_name, R.color.main_text);
            }
        }

        // create_time must be a String; the shown text is its HH:mm:ss form, two spaces, then the
        // alarm label.
        holder.setText(R.id.tv_time_type_name, DateUtils.formatTimestamp(((String)data.get("create_time")),"HH:mm:ss") + "  " + alarmString);
        // duration is put into the continuous_time format string with a leading space.
        holder.setText(R.id.tv_total_time, context.getString(R.string.continuous_time, " " + data.get("duration")));
        // video_image is preferred; video_url is loaded only when there is no image.
        if (TextUtils.isEmpty((String)data.get("video_image"))) {
            if (!TextUtils.isEmpty((String)data.get("video_url"))) {
                String url = (String) data.get("video_url");
                if (Build.VERSION.SDK_INT >= 26 && !TextUtils.isEmpty(url) && url.startsWith("http://")) {
                    url = url.replaceFirst("http", "https");
                }
                ImageLoader.load((ImageView) holder.getView(R.id.iv_image), url);
            }
        } else {
            String url = (String) data.get("video_image");
            if (Build.VERSION.SDK_INT >= 26 && !TextUtils.isEmpty(url) && url.startsWith("http://")) {
                url = url.replaceFirst("http", "https");
            }
            ImageLoader.load((ImageView) holder.getView(R.id.iv_image), url);
        }

        holder.setOnClickListener2(R.id.event_list_item, v -> {
            if (listener != null) {
                listener.onVideoClick(data);
            }
            notifyItemChanged(position,"change");
            // This must run before selectedPosition is reassigned; afterwards it would point at
            // the tapped row and the old row would keep its highlight.
            notifyItemChanged(selectedPosition,"last");
            selectedPosition = position;
            // Clears every flag and fires onSelectionChanged before the tapped row is set, so the
            // listener sees no row checked at that moment.
            setAllChecked(false);
            // The tapped position ends up as the only checked flag.
            setChecked(position, true);
        });
    }


    public interface OnVideoEventListener {
        void onSelectionChanged();

        void onVideoClick(Map<String, Object> data);
    }

    private OnVideoEventListener listener;
}
