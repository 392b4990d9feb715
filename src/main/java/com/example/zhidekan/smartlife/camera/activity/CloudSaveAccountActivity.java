/*
 * Shows a fixed cloud-storage feature page as a vertical list of four cards, passed to
 * CloudPlayBackAdapter. Each card takes the entry at the same index of an icon array, a title
 * array and a tip array. The title and tip strings are read from ProjectContext.instance resources
 * when the activity object is constructed, so that context must exist first. After initViews wires
 * the clicks, the back button leaves through onBackPressed and the buy button only shows a toast.
 */
package com.example.zhidekan.smartlife.camera.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.base.BaseMvpActivity;
import com.example.zhidekan.smartlife.base.MvpPresenter;
import com.example.zhidekan.smartlife.base.ProjectContext;
import com.example.zhidekan.smartlife.camera.adapter.CloudPlayBackAdapter;
import com.example.zhidekan.smartlife.model2.CardInfo;
import com.example.zhidekan.smartlife.file.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class CloudSaveAccountActivity extends BaseMvpActivity implements View.OnClickListener {
    @BindView(R.id.title_back)
    RelativeLayout titleBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.txt_tips)
    TextView txtTips;
    @BindView(R.id.cloud_playback_list)
    RecyclerView recyList;
    @BindView(R.id.btn_buy_now)
    TextView btnBuyNow;
    /**
     * Icons, titles and tips are parallel arrays: index i of each describes the same card, so all
     * three must keep the same order and hold at least four entries.
     */
    private int[] featureIcons = {R.mipmap.cloud_save_icon, R.mipmap.seven_round_icon
            , R.mipmap.evenytime_looking_icon, R.mipmap.safe_auth};

    /**
     * Resolved in field initializers, so these strings come from the resources as they are when
     * the activity instance is constructed and are not read again by this class.
     */
    private String[] featureTitles = {ProjectContext.instance.getResources().getString(R.string.cloud_save_title),
            ProjectContext.instance.getResources().getString(R.string.seven_repeat_title),
            ProjectContext.instance.getResources().getString(R.string.everytime_look_up_title),
            ProjectContext.instance.getResources().getString(R.string.safe_auth_title)};

    private String[] featureTips = {ProjectContext.instance.getResources().getString(R.string.clound_save_tips),
            ProjectContext.instance.getResources().getString(R.string.seven_repeat),
            ProjectContext.instance.getResources().getString(R.string.everytime_look_up)
            , ProjectContext.instance.getResources().getString(R.string.safe_auth_tips)};



    @Override
    protected void initViews() {
        super.initViews();
        setStatusBarColor(R.color.color_white);
        titleBack.setOnClickListener(this);
        txtTitle.setText(R.string.cloud_save);
        txtTips.setOnClickListener(this);
        btnBuyNow.setOnClickListener(this);
        initFeatureCards();
    }

    private void initFeatureCards() {
        CardInfo cardInfo;
        List<CardInfo> cardList = new ArrayList<>();
        // The bound 4 matches the array lengths. Adding a feature means changing the three arrays
        // and this bound together, or indexing past an array's end throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < 4; i++) {
            cardInfo = new CardInfo();
            cardInfo.img = featureIcons[i];
            cardInfo.title = featureTitles[i];
            cardInfo.content = featureTips[i];
            cardList.add(cardInfo);
        }
        CloudPlayBackAdapter cloudPlayBackAdapter = new CloudPlayBackAdapter(cardList);
        // A vertical LinearLayoutManager is set before the adapter so the list can lay out the
        // cards one under another.
        recyList.setLayoutManager(new LinearLayoutManager(this));
        recyList.setAdapter(cloudPlayBackAdapter);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                onBackPressed();
                break;
            case R.id.btn_buy_now:
                ViewUtils.showStringToast(R.string.pls_waiting);
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_save_from_cloud;
    }

    @Override
    protected MvpPresenter resetConfiguration() {
        // No presenter is supplied, so this screen does all its work directly in the activity.
        return null;
    }
}
