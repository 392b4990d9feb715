/*
 * Flattens a list of groups into RecyclerView rows: one title row per group followed by that
 * group's members. locate turns a flat position into a group index and a member index by walking
 * the groups and adding up 1 + getChildCount each time. View type, binding and click handling all
 * go through it, so each call costs time in proportion to the number of groups. The groups list is
 * held as given, so a caller that changes it must notify the adapter.
 */
package com.example.zhidekan.smartlife.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.zhidekan.smartlife.listener.OnGroupItemClickListener;

import java.util.List;

/**
 * 分组列表：每个分组先是一行标题（TVH），后面跟 getChildCount(分组) 行成员（MVH）。
 * 例如两个分组分别有 2 个和 1 个成员，列表为：标题0、成员0-0、成员0-1、标题1、成员1-0。
 * 点击成员行回调 OnGroupItemClickListener.onItemClick(view, 分组位置, 成员位置)。
 */
public abstract class GroupRecyclerAdapter<G, TVH extends RecyclerView.ViewHolder, MVH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_TITLE = 0;
    private static final int TYPE_MEMBER = 1;

    /**
     * The constructor stores this reference as is; later edits by the caller show up on the next
     * count or locate.
     */
    private final List<G> groups;
    private OnGroupItemClickListener onItemClickListener;

    public GroupRecyclerAdapter(List<G> groups) {
        this.groups = groups;
    }

    public G getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    public void setOnItemClickListener(OnGroupItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    protected abstract TVH onCreateTitleViewHolder(ViewGroup parent);

    protected abstract MVH onCreateMemberViewHolder(ViewGroup parent);

    protected abstract void onBindTitleViewHolder(TVH holder, int groupPosition);

    protected abstract void onBindMemberViewHolder(MVH holder, int groupPosition, int memberPosition);

    protected abstract int getChildCount(G group);

    @Override
    public int getItemCount() {
        int count = 0;
        // A null list gives 0 rows. Each group adds its title row plus its members, so groups of 2
        // and 1 members give 5 rows.
        if (groups != null) {
            for (G group : groups) {
                count += 1 + getChildCount(group);
            }
        }
        return count;
    }

    /**
     * 列表位置换成 {分组位置, 成员位置}；标题行的成员位置为 -1
     */
    private int[] locate(int position) {
        // Example with groups of 2 and 1 members, looking up position 3. For group 0, size is 3
        // and 3 < 3 fails, so start becomes 3. For group 1, size is 2 and 3 < 5 holds, giving {1,
        // -1}, a title. Position 4 gives {1, 0}.
        int start = 0;
        for (int i = 0; i < groups.size(); i++) {
            int size = 1 + getChildCount(groups.get(i));
            if (position < start + size) {
                return new int[]{i, position - start - 1};
            }
            start += size;
        }
        // Any position at or past the total row count ends here.
        throw new IndexOutOfBoundsException("position " + position + " out of " + start);
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[1] < 0 ? TYPE_TITLE : TYPE_MEMBER;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_TITLE) {
            return onCreateTitleViewHolder(parent);
        }
        final MVH holder = onCreateMemberViewHolder(parent);
        // The position is looked up when the click happens, not when the holder is created, so
        // clicks stay right after rows shift. NO_POSITION, which occurs while the holder is
        // detached or pending layout, is ignored.
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                int[] location = locate(position);
                onItemClickListener.onItemClick(v, location[0], location[1]);
            }
        });
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The casts rely on the subclass creating TVH for title rows and MVH for member rows,
        // matching getItemViewType.
        int[] location = locate(position);
        if (location[1] < 0) {
            onBindTitleViewHolder((TVH) holder, location[0]);
        } else {
            onBindMemberViewHolder((MVH) holder, location[0], location[1]);
        }
    }
}
