/*
 * Lists names with a checkbox each and keeps the checked names in checkedItems, which callers read
 * through getCheckedItems. setItems adds names never seen before to the checked set, with
 * offeredItems as the record of seen names. Binding restores each checkbox from checkedItems and
 * then attaches a listener that adds or removes the row's name on toggle. onClick reports checkbox
 * clicks to an OnItemViewListener, taking the row index from the view tag.
 */
package com.example.zhidekan.smartlife.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.zhidekan.smartlife.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AddFamilyAdapter extends RecyclerView.Adapter<AddFamilyAdapter.ViewHolder> implements View.OnClickListener {

    private List<String> items;
    /**
     * Entries are names, not positions, so rows with equal text share one checked state.
     */
    private List<String> checkedItems = new ArrayList<>();
    /**
     * Every name shown so far, so setItems checks only the rows that are new.
     */
    private final Set<String> offeredItems = new HashSet<>();

    public AddFamilyAdapter(List<String> items) {
        // This marks every initial name checked; the notify inside setItems runs before any
        // observer can be registered.
        setItems(items);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onClick(View v) {
        // The tag is the Integer set in onBindViewHolder; a view with no tag would fail when
        // unboxed.
        final int position = (int) v.getTag();
        if (listener != null) {
            // Only the checkbox id is reported, always as VIEW_CHECK.
            if (v.getId() == R.id.checkbox_select) {
                listener.onItemAction(v, ClickTarget.VIEW_CHECK, position);
            }
        }
    }

    public void setItems(List<String> items) {
        // The list is kept by reference, not copied.
        this.items = items;
        // New rows start checked; the rows shown before keep the user's choice.
        if (items != null) {
            for (String item : items) {
                // Set.add returns false for any name already offered, including a repeat inside
                // the same list. A name the user unchecked therefore stays unchecked when a later
                // list offers it again.
                if (offeredItems.add(item)) {
                    checkedItems.add(item);
                }
            }
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.add_home_room_info_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {


        holder.title.setText(items.get(position));
        // A recycled holder's old listener is detached first, so restoring the row's state here
        // does not change checkedItems.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(checkedItems.contains(items.get(position)));//默认选中


        // Both tags carry the position so onClick can report which row was hit.
        holder.checkBox.setTag(position);
        holder.itemView.setTag(position);

        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Uses the position captured at bind time to look up the name.
                    checkedItems.add(items.get(position));
                } else {
                    // List.remove(Object) drops only the first equal entry.
                    checkedItems.remove(items.get(position));
                }
            }
        });
    }

    /**
     * Returns the live list, so later toggles and setItems change what the caller holds.
     */
    public List<String> getCheckedItems() {
        return checkedItems;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        CheckBox checkBox;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.title = itemView.findViewById(R.id.txt_room);
            this.checkBox = itemView.findViewById(R.id.checkbox_select);
        }
    }

    private OnItemViewListener listener;
    public void setListener(OnItemViewListener listener) {
        this.listener = listener;
    }

    public interface OnItemViewListener {
        void onItemAction(View view, ClickTarget target, int index);
    }

    public enum ClickTarget {
        VIEW_CHECK,
        VIEW_ITEM
    }
}
