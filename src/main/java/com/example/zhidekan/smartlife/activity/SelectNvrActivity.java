/*
 * Lets the user pick playback channels for a multi-channel device and returns their indices to the
 * caller. initViews reads the device and a link flag from the intent and asks the cloud API how
 * many channels the product has. buildChannelList then fills one expandable group, named after the
 * device, with that many unticked channel entries. Tapping a child flips its flag in the shared
 * groups structure and hands it back to ChannelAdapter, and the start button collects the ticked
 * indices. The class is also a ValueCallBack for LinkController: success and fail store the
 * outcome in linkSuccess and broadcast it as a TaskEvent.
 */
package com.example.zhidekan.smartlife.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.adapter.ChannelAdapter;
import com.example.zhidekan.smartlife.api.CloudApi;
import com.example.zhidekan.smartlife.api.LinkController;
import com.example.zhidekan.smartlife.api.UserSession;
import com.example.zhidekan.smartlife.app.BaseContext;
import com.example.zhidekan.smartlife.base.BaseMvpActivity;
import com.example.zhidekan.smartlife.base.MvpPresenter;
import com.example.zhidekan.smartlife.file.StringUtils;
import com.example.zhidekan.smartlife.model.DeviceInfo2;
import com.example.zhidekan.smartlife.model.TaskEvent;
import com.example.zhidekan.smartlife.widget.ToastUtils;
import com.galsania.avlib.bean.LinkInfo;
import com.galsania.avlib.listener.ValueCallBack;
import com.galsania.net.ResultUtils;
import com.galsania.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectNvrActivity extends BaseMvpActivity implements ValueCallBack<LinkInfo> {

    @BindView(R.id.ex_listView)
    ExpandableListView mExListView;
    @BindView(R.id.txt_title)
    TextView txtTitle;

    /**
     * Starts from the "LINK_SUCCESS" extra and is overwritten by the link callbacks.
     */
    public boolean linkSuccess;
    public DeviceInfo2 deviceInfo;
    @BindView(R.id.title_back)
    RelativeLayout rltBack;

    @BindView(R.id.tv_start)
    TextView mTvStart;


    private ChannelAdapter channelAdapter;
    /**
     * Zero-based positions of ticked channels, rebuilt on every tap of the start button.
     */
    private ArrayList<Integer> selectedChannels = new ArrayList<>();

    @Override
    protected void initViews() {
        super.initViews();
        txtTitle.setText(getString(R.string.select_nvr_player));
        rltBack.setOnClickListener(this);
        mTvStart.setOnClickListener(this);

        // Without the "intent_data" extra no request is made, channelAdapter stays null, and the
        // start button only shows its prompt.
        deviceInfo = (DeviceInfo2) getIntent().getSerializableExtra("intent_data");
        linkSuccess = getIntent().getBooleanExtra("LINK_SUCCESS", false);
        if (deviceInfo != null) {
            requestChannelCount(deviceInfo.getDevice_type());

        }
    }

    private void requestChannelCount(String device_type) {
        // The loading indicator is hidden only inside the dispatchResult callback, not before the
        // response arrives.
        showLoading();
        CloudApi.getInstance().getProductInfo(tag, device_type, response -> {
            CloudApi.getInstance().dispatchResult(response, status -> {
                hideLoading();
                // "range_end" is taken as the channel count, so "16" builds channels 1 to 16; an
                // empty value or a count of zero or less builds nothing.
                String channelCount = ResultUtils.getStringFromResult(response.getResultMap(), "range_end");
                if (!StringUtils.isEmpty(channelCount)) {
                    int end = Integer.parseInt(channelCount);
                    if (end > 0) {
                        buildChannelList(end);
                    }
                }
            });
        });
    }

    /**
     * Each child is a single-entry map from channel label to ticked flag, and every entry starts
     * out false.
     */
    private void buildChannelList(int end) {
        ArrayList<String> groupNames = new ArrayList<>();
        groupNames.add(deviceInfo.getDevice_name());

        List<List<Map<String, Boolean>>> groups = new ArrayList<>();

        List<Map<String, Boolean>> channelList = new ArrayList<>();
        for (int i = 1; i <= end; i++) {
            Map<String, Boolean> map = new HashMap<>();
            // Labels are padded to two digits, so i = 7 gives the prefix plus "07" and i = 12
            // gives the prefix plus "12".
            if (i < 10) {
                map.put("通道0" + i, false);
            } else {
                map.put("通道" + i, false);
            }
            channelList.add(map);
        }
        // Only one group is ever added, which is why the listeners below always read index 0.
        groups.add(channelList);

        channelAdapter = new ChannelAdapter(groupNames, groups, this);
        mExListView.setAdapter(channelAdapter);
        mExListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning false leaves group clicks to the list's own expand and collapse
                // handling.
                return false;
            }
        });
        mExListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // The label is read back from the clicked child's tv_groupName, so that text must
                // match the map key exactly for the lookup below.
                String channelName = ((TextView) v.findViewById(R.id.tv_groupName)).getText().toString();
                boolean isSelect = groups.get(0).get(childPosition).get(channelName);
                if (isSelect) {
                    groups.get(0).get(childPosition).put(channelName, false);
                } else {
                    groups.get(0).get(childPosition).put(channelName, true);
                }

                // The same groups object is handed back before notifying, so the adapter redraws
                // with the flipped flag.
                channelAdapter.setChildren(groups);
                channelAdapter.notifyDataSetChanged();
                return false;
            }
        });


    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_nvr;
    }

    @Override
    protected MvpPresenter resetConfiguration() {
        return null;
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; then this method acts on the back and start
        // buttons.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.tv_start:
                // Cleared first so that repeated taps do not add the same indices again.
                selectedChannels.clear();
                if (channelAdapter == null) {
                    ToastUtils.showToast("请先选择播放通道");
                    break;
                }
                List<List<Map<String, Boolean>>> groups = channelAdapter.getChildren();
                if (groups.size() > 0) {
                    List<Map<String, Boolean>> channelList = groups.get(0);
                    // Index i is zero-based, so ticking channels "01" and "03" yields [0, 2].
                    for (int i = 0; i < channelList.size(); i++) {
                        // Each map built by buildChannelList holds one entry, so each index is
                        // added at most once.
                        for (Map.Entry<String, Boolean> entry : channelList.get(i).entrySet()) {
                            String mapKey = entry.getKey();
                            Boolean mapValue = entry.getValue();
                            if (mapValue){
                                selectedChannels.add(i);
                            }
                        }

                    }
                }

                // Finishes only when at least one channel is selected, handing the channels back as
                // "CHANNEL"; otherwise shows a prompt and stays.
                if (selectedChannels != null && selectedChannels.size()>0){
                    setResult(RESULT_OK, new Intent().putIntegerArrayListExtra("CHANNEL", selectedChannels));
                    finish();
                }else {
                    ToastUtils.showToast("请先选择播放通道");
                }
                break;
        }
    }

    /**
     * Starts a link to the device through LinkController, with this activity receiving the result
     * through success or fail.
     */
    private void startDeviceLink() {

        Logger.e("SelectNvrActivity重新打洞");

        // The local id has the form "app/<userId>_51" and the target id has the form
        // "dev/<deviceId>".
        String localWebId = "app/" + UserSession.getInstance().getUserId() + "_51";
        String tagetId = "dev/" + deviceInfo.getDevice_id();
        LinkController.getInstance().startLink(deviceInfo.getDevice_id(), localWebId, tagetId, this);
    }

    @Override
    public void success(LinkInfo linkInfo) {
        //连接成功
        Logger.e("打洞成功 " + linkInfo.getDeviceId());
        linkSuccess = true;
        notifyLinkResult(true);

    }

    /**
     * Posts a TaskEvent with id "linkSuccess", the device id as its result string and the outcome
     * as cached data, so listeners elsewhere learn which device linked and whether it worked.
     */
    private void notifyLinkResult(boolean linkSuccess) {
        TaskEvent<Boolean> event = new TaskEvent<>();
        event.setTaskId("linkSuccess");
        event.setResultString(deviceInfo.getDevice_id());
        event.setCacheData(linkSuccess);
        BaseContext.instance.sendTaskEvent(event);
    }

    @Override
    public void fail(long code, String info) {
        //链接失败
        Logger.e(code + "打洞失败 " + info);
        linkSuccess = false;
        notifyLinkResult(false);
    }
}
