/*
 * Shows a country picker that returns the chosen country's display name and calling code to the
 * caller. It builds one entry per region that libphonenumber supports, each with a display name, a
 * numeric calling code and an uppercase index letter. The entries are sorted by name with a locale
 * collator and shown in a list beside a letter side bar. The list is built only when the message
 * that initListeners posts reaches mHandler, which happens after initViews has set up the nav bar
 * and the side bar. Touching a side-bar letter scrolls the list, and tapping a row returns that
 * row and closes the screen.
 */
package com.example.zhidekan.smartlife.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;

import butterknife.BindView;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.adapter.CountryAdapter;
import com.example.zhidekan.smartlife.base.BaseMvpActivity;
import com.example.zhidekan.smartlife.base.MvpPresenter;
import com.example.zhidekan.smartlife.file.LocaleUtils;
import com.example.zhidekan.smartlife.model.CountryInfo;
import com.example.zhidekan.smartlife.view.SideBar;
import com.example.zhidekan.smartlife.widget.CommonNavBar;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class SelectCountryActivity extends BaseMvpActivity implements View.OnClickListener {
    @Override
    public void onClick(View v) {

    }

    @BindView(R.id.lv_main)
    ListView mLvCountry;
    @BindView(R.id.sidebar)
    SideBar mSideBar;
    @BindView(R.id.tv_dialog)
    TextView mTvDialog;

    private CountryAdapter countryAdapter;
    /**
     * Result code passed to setResult when a row is tapped, so callers must compare against this
     * value (0x6f, 111) rather than RESULT_OK.
     */
    public final static int RESULT_COUNTRY_SELECTED = 0x6f;
    /**
     * Converts the text for the sort letters; returns an empty string on failure.
     */
    public static String toPinyin(String chs) {
        String pinyinName = "";
        try {
            // The final true keeps characters that have no pinyin, so a name already in Latin
            // letters such as "France" comes back unchanged and its first letter can be used
            // directly.
            pinyinName = PinyinHelper.toHanYuPinyinString(chs, new HanyuPinyinOutputFormat(), "", true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pinyinName;
    }

    /**
     * Created with no Looper argument, so messages run on the thread that creates the activity.
     * countryAdapter stays null until the one message sent from initListeners has been handled
     * here.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The whole list is built, sorted and wrapped in a new adapter on each message,
            // replacing any earlier adapter.
            List<CountryInfo> countryList = buildCountryList();
            countryAdapter = new CountryAdapter(countryList,SelectCountryActivity.this);
            mLvCountry.setAdapter(countryAdapter);

        }
    };

    @Override
    protected void initViews() {

        CommonNavBar navBar = (CommonNavBar) viewHolder.getView(R.id.CommonNavBar);
        navBar.setDefaultIcon(R.drawable.select_btn_nav_back, "", getString(R.string.select_country));
        navBar.setOnNavBarClick(navBarButton -> {
            if (navBarButton == CommonNavBar.NavBarButton.LEFT_FIRST) {
                finish();
            }
        });
        mSideBar.setTvDialog(mTvDialog);
        initListeners();

    }

    /**
     * Builds one CountryInfo per supported region code and returns the entries sorted by display
     * name.
     */
    private List<CountryInfo> buildCountryList() {
        List<CountryInfo> countryInfoList = new ArrayList<>();
        PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();
        for (String country : phoneNumberUtil.getSupportedRegions()) {

            // The no-argument getDisplayCountry names the region in the default display locale,
            // and the region code sets which country is named.
            String s = new Locale(LocaleUtils.getLanguage(), country)
                    .getDisplayCountry();
            // Maps these three regions, by region code, to app strings in any language. Every
            // other region keeps its display name.
            switch (country) {
                case "TW":
                    s = getString(R.string.china_taiwan);
                    break;
                case "HK":
                    s = getString(R.string.china_hong_kong);
                    break;
                case "MO":
                    s = getString(R.string.china_Macau);
                    break;
            }
            // The numeric calling code for the region, for example 44 for "GB" or 1 for "US".
            int countryCode = phoneNumberUtil.getCountryCodeForRegion(country);

            CountryInfo countryInfo = new CountryInfo();
            countryInfo.setCompactCountry(country);
            // Stored as a string, so "GB" ends up with "44" and no leading plus sign.
            countryInfo.setCountryCode(countryCode + "");
            countryInfo.setDisplayCountry(s);
            String pinyinName = toPinyin(s);
            String substring = pinyinName.substring(0, 1);
            // The first letter is uppercased because pinyin output is lowercase; for example
            // "zhong..." becomes "Z" and "France" becomes "F".
            countryInfo.setSortLetters(substring.toUpperCase());
            countryInfoList.add(countryInfo);
        }

        // Entries are ordered by display name, not by sort letter, so the side-bar lookup depends
        // on names and letters lining up.
        sortCountries(countryInfoList);
        return countryInfoList;

    }

    @Override
    protected MvpPresenter resetConfiguration() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_select_country;
    }

    private void initListeners() {
        // Only queues the list build, so the listeners below are attached before any data exists.
        mHandler.sendEmptyMessage(0);
        mSideBar.setOnTouchLetterChangeListener(letter -> {
            //该字母首次出现的位置
            int position = countryAdapter.getPositionForSection(letter.charAt(0));
            // -1 means the adapter has no row for that letter, and the list position is then left
            // unchanged.
            if (position != -1) {
                mLvCountry.setSelection(position);
            }
        });
        mLvCountry.setOnItemClickListener((parent,  view,  position, id) -> {

            Intent intent = new Intent();
            // The caller reads the chosen row under "Country" (display name) and "Code" (calling
            // code string).
            intent.putExtra("Country", ((CountryInfo) countryAdapter.getItem(position)).getDisplayCountry());
            intent.putExtra("Code", ((CountryInfo) countryAdapter.getItem(position)).getCountryCode());
            setResult(RESULT_COUNTRY_SELECTED, intent);
            finish();
        });
    }

    /**
     * Sorts the list in place by display name, using collation rules for the app language.
     */
    private void sortCountries(final List<CountryInfo> countryInfoList) {
        // A language-only locale, so the ordering follows the language alone and ignores any
        // region.
        final Locale locale = new Locale(LocaleUtils.getLanguage());
        Collections.sort(countryInfoList, new Comparator<CountryInfo>() {
            @Override
            public int compare(CountryInfo lhs, CountryInfo rhs) {
                String source1 = lhs.getDisplayCountry();
                String source2 = rhs.getDisplayCountry();


                // A collator is fetched on every comparison; it orders names by language rules
                // instead of raw char values, so accented or Chinese names sort as a reader of
                // that language expects.
                Collator instance = Collator.getInstance(locale);
                return instance.compare(source1, source2);
            }
        });
    }
}
