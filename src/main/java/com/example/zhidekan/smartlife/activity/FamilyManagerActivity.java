/*
 * Lists the user's homes and opens the detail screen of a tapped one. The list loads in every
 * onResume, so it reloads each time the activity comes back to the front, for example after
 * AddFamilyActivity. Each successful load replaces familyList and sets a new HomeInfoAdapter.
 * Tapping an entry fetches that home's detail from the cloud. On success with a non-null bean, it
 * starts FamilySetting with the bean and the home id as a string.
 */
package com.example.zhidekan.smartlife.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.adapter.HomeInfoAdapter;
import com.example.zhidekan.smartlife.api.CloudApi;
import com.example.zhidekan.smartlife.base.BaseMvpActivity;
import com.example.zhidekan.smartlife.base.MvpPresenter;
import com.example.zhidekan.smartlife.model.HomeInfoBean;
import com.example.zhidekan.smartlife.model.HomeSummaryBean;
import com.example.zhidekan.smartlife.config.AppState;
import com.example.zhidekan.smartlife.file.ViewUtils;
import com.galsania.net.ResultUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 家庭列表
 */
public class FamilyManagerActivity extends BaseMvpActivity implements
        View.OnClickListener,
        HomeInfoAdapter.OnItemClickListener
{

    private static final String TAG = "FamilyManagerActivity";

    @BindView(R.id.title_back)
    RelativeLayout txtBack;

    @BindView(R.id.txt_title)
    TextView txtTitle;

    @BindView(R.id.title_right)
    TextView txtRight;

    @BindView(R.id.rec_family)
    RecyclerView recyFamily;

    /**
     * Holds the last fetched home detail; it is used only to build the FamilySetting intent.
     */
    private HomeSummaryBean mHomeInfo;
    /**
     * Positions in onItemClick index this list. Only a successful load that returns a non-null
     * list replaces it.
     */
    private List<HomeInfoBean> familyList = new ArrayList<>();


    @Override
    protected MvpPresenter resetConfiguration() {
        return null;
    }

    @Override
    protected void initViews() {
        setStatusBarColor(R.color.color_white);
        txtRight.setText(getResources().getString(R.string.add_family));
        txtTitle.setText(getResources().getString(R.string.family_title));
        txtBack.setOnClickListener(this);
        txtRight.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_family_mangager;
    }

    private void loadHomeList(){
        showLoading();
        CloudApi.getInstance().getHomeList(TAG, response -> CloudApi.getInstance().dispatchResult(response, resultStatus -> {
            hideLoading();
            if(resultStatus == AppState.ResultStatus.SUCCESS){
                Map<String, Object> resultMap = response.getResultMap();
                List<HomeInfoBean> list = ResultUtils.getListBeanFromResult(resultMap, "data", HomeInfoBean.class);
                // A null list shows a toast and keeps the current list and adapter. An empty list
                // is applied normally and shows no rows.
                if(list == null){
                    ViewUtils.showToast(getString(R.string.family_list_is_null));
                    return;
                }
                familyList = list;
                HomeInfoAdapter adapter = new HomeInfoAdapter(familyList);
                LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                recyFamily.setLayoutManager(layoutManager);
                recyFamily.setAdapter(adapter);
                adapter.setItemClickListener(this);
            }else{
                // On failure the toast text is read from the data key of the response, not from
                // resultStatus.
                ViewUtils.showToast(ResultUtils.getStringFromResult(response.getResultMap(), "data"));
            }
        }));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_back:
                finish();
                break;
            case R.id.title_right:
                Intent intent = new Intent(this, AddFamilyActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadHomeList();
    }

    // 获取家庭信息
    @Override
    public void onItemClick(int position) {
        // 点击跳转至家庭信息界面
        if(String.valueOf(familyList.get(position).home_id).equals("")){
            // home_id is turned into a string first, so only a value whose text form is empty
            // stops here.
            ViewUtils.showToast("homeId is empty");
            return;
        }
        // No loading indicator is shown for this request, and a failed result does nothing.
        CloudApi.getInstance().getHomeDetail(TAG,
                String.valueOf(familyList.get(position).home_id),
                response -> CloudApi.getInstance().dispatchResult(response, resultStatus -> {
                    if(resultStatus == AppState.ResultStatus.SUCCESS){
                        mHomeInfo = ResultUtils.getBeanFromResult(response.getResultMap(), "data", HomeSummaryBean.class);
                        // A successful response without a parseable data bean opens nothing.
                        if(mHomeInfo==null)return;
                        Intent intent = new Intent(FamilyManagerActivity.this, FamilySetting.class);
                        intent.putExtra("homeInfoDetail", mHomeInfo);
                        // The lambda captures position, and familyList is read again here when the
                        // response arrives.
                        intent.putExtra("home_id", String.valueOf(familyList.get(position).home_id));
                        FamilyManagerActivity.this.startActivity(intent);
                    }
                }));
    }
}
