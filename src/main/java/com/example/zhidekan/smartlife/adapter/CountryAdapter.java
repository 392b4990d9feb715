/*
 * Lists countries, with a letter header above the first country of each initial letter. It also
 * acts as a SectionIndexer in which a section number is the character code of a sort letter.
 * getView asks getSectionForPosition for the row's code and getPositionForSection for the first
 * row with that code, and only that row shows the header. The country list is used as given and
 * must already be sorted by sort letter for each header to appear once.
 */
package com.example.zhidekan.smartlife.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.model.CountryInfo;

import java.util.List;

public class CountryAdapter extends BaseAdapter implements SectionIndexer {
    private List<CountryInfo> countries;
    private Context context;

    public CountryAdapter(List<CountryInfo> countries, Context context) {
        this.countries = countries;
        this.context = context;
    }

    @Override
    public int getCount() {
        return this.countries.size();
    }

    @Override
    public Object getItem(int position) {
        return countries.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object[] getSections() {
        // No section labels are provided; only the position-to-section mapping below is used.
        return null;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // A linear scan that returns the first index whose upper-cased first sort letter equals
        // sectionIndex, or -1 if none does. For example, rows sorted "A","B","B" with sectionIndex
        // 66 ('B') give 1.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = countries.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == sectionIndex) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the raw character code without upper-casing. A header therefore appears only
        // when the stored letter is already upper case: for "b" (98) the scan above finds no match
        // and returns -1. An empty sort string throws in charAt(0).
        return countries.get(position).getSortLetters().charAt(0);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CountryInfo country = countries.get(position);
        CountryItemHolder holder;
        if (convertView == null) {
            holder = new CountryItemHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_select_country, null);
            holder.letter = (TextView) convertView.findViewById(R.id.tv_item_letter);
            holder.countryName = (TextView) convertView.findViewById(R.id.countryName);
            holder.countryCode = (TextView) convertView.findViewById(R.id.countryCode);
            convertView.setTag(holder);
        } else {
            holder = (CountryItemHolder) convertView.getTag();
        }

        int section = getSectionForPosition(position);
        // Continuing the example, row 2 has section 66, and the first row for 66 is 1, not 2, so
        // its header is hidden. GONE also removes the header's space.
        if (position == getPositionForSection(section)) {
            holder.letter.setVisibility(View.VISIBLE);
            holder.letter.setText(country.getSortLetters());
        } else {
            holder.letter.setVisibility(View.GONE);
        }
        holder.countryName.setText(country.getDisplayCountry());
        // The dialling code is shown with a leading plus sign.
        holder.countryCode.setText("+" + country.getCountryCode());

        return convertView;
    }

    class CountryItemHolder {
        TextView letter;
        TextView countryName;
        TextView countryCode;
    }
}
