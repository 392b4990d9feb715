/*
 * Shows which members a device is shared with and links to family management. initViews reads the
 * deviceId extra and, when it is non-empty, asks CloudApi for that device's info. The response's
 * data list is parsed into ShareDetail items and shown in a vertical RecyclerView. Clicks on the
 * back bar and on the family-manager link both go through one onClick switch.
 */
package com.example.zhidekan.smartlife.activity;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.adapter.ShareMemberAdapter;
import com.example.zhidekan.smartlife.api.CloudApi;
import com.example.zhidekan.smartlife.base.BaseMvpActivity;
import com.example.zhidekan.smartlife.base.MvpPresenter;
import com.example.zhidekan.smartlife.file.StringUtils;
import com.example.zhidekan.smartlife.model.ShareDetail;
import com.galsania.net.ResultUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @className: ShareDetailActivity
 * @description: 设备共享页面
 */
public class ShareDetailActivity extends BaseMvpActivity implements View.OnClickListener {

    /**
     * Tag passed along with the CloudApi request made here.
     */
    private static final String TAG = "ShareDetailActivity";
    @BindView(R.id.title_back)
    RelativeLayout txtBack;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.recycler_member_share)
    RecyclerView recyclerMemberShare;
    private ShareMemberAdapter adapter;
    private List<ShareDetail> members;
    private String deviceId;
    @BindView(R.id.go_family_manager)
    TextView txtGoFamily;

    @Override
    protected void initViews() {
        setStatusBarColor(R.color.color_white);
        txtBack.setOnClickListener(this);
        txtTitle.setText(R.string.share_detail);
        // A missing or empty deviceId skips the request, so the list stays empty and only the tip
        // text shows.
        deviceId = getIntent().getStringExtra("deviceId");
        if(!StringUtils.isEmpty(deviceId)){
            loadMembers(deviceId);
        }
        txtGoFamily.setOnClickListener(this);
        String message = getResources().getString(R.string.share_detail_tips);
        // The tip string is parsed as HTML, so any markup in the resource is rendered in the link
        // text.
        txtGoFamily.setText(Html.fromHtml(message));
    }

    /**
     * The layout manager and the adapter are set only after a non-null list arrives; if parsing
     * yields null, the RecyclerView keeps no adapter.
     */
    private void loadMembers(String deviceId) {

        CloudApi.buildHeaders().getCameraInfo(TAG, deviceId, response -> {
            CloudApi.buildHeaders().handleResponse(response, status -> {
                members = ResultUtils.getListBeanFromResult(response.getResultMap(), "data", ShareDetail.class);
                if (members != null) {
                    // The adapter receives its own copy of the list rather than the members field
                    // itself.
                    List<ShareDetail> details = new ArrayList<>();
                    for (ShareDetail details1 : members) {
                        details.add(details1);
                    }
                    adapter = new ShareMemberAdapter(details);
                    recyclerMemberShare.setLayoutManager(new LinearLayoutManager(ShareDetailActivity.this));
                    recyclerMemberShare.setAdapter(adapter);
                }
            });
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_back:
                onBackPressed();
                break;
            // Opening family management finishes this screen, so going back from there skips the
            // share detail.
            case R.id.go_family_manager:
                Intent intent = new Intent(this,FamilyManagerActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_share_detail;
    }

    /**
     * No presenter is supplied for this screen.
     */
    @Override
    protected MvpPresenter resetConfiguration() {
        return null;
    }
}
