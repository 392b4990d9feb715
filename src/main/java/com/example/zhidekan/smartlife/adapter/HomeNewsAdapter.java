/*
 * Lists MessageNotice entries as home_news_frg_item rows, putting each notice's msgName into the
 * content text and its msgType into the tips text. A null list shows zero rows. Row taps are
 * passed to OnItemClickListener.onItemClick4 as the position captured at bind time.
 */
package com.example.zhidekan.smartlife.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.model.MessageNotice;

import java.util.List;

public class HomeNewsAdapter extends RecyclerView.Adapter<HomeNewsAdapter.ViewHolder> {
    private List<MessageNotice> newsItems;
    private OnItemClickListener itemClickListener;


    public HomeNewsAdapter(List<MessageNotice> newsItems) {
        this.newsItems = newsItems;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView newsTypeImage;
        TextView newsTips;
        TextView newsContent;
        TextView newsNumber;
        TextView newsTime;

        public ViewHolder (@NonNull View itemView) {
            super(itemView);
            newsTypeImage = itemView.findViewById(R.id.img_news_type);
            newsTips = itemView.findViewById(R.id.txt_news_tips);
            newsContent = itemView.findViewById(R.id.txt_news_content);
            newsTime = itemView.findViewById(R.id.news_time);
            newsNumber = itemView.findViewById(R.id.news_number);


        }

    }

    @Override
    public int getItemCount() {
        return newsItems == null ? 0 : newsItems.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.newsContent.setText(newsItems.get(position).msgName);
        holder.newsTips.setText(newsItems.get(position).msgType);
        // Every row gets the same literal "3" as its number text, whatever the notice holds.
        holder.newsNumber.setText("3");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Called with no null check, so setItemClickListener must run before rows become
                // clickable.
                itemClickListener.onItemClick4(position);
            }
        });
    }



    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_news_frg_item, parent, false);
        return new ViewHolder(view);
    }
    /**
     * Only one listener is held, and it is read at click time, so replacing it affects rows that
     * are already bound.
     */
    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick4(int position);
    }
}
