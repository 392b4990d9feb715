/*
 * Shows an app-update prompt built from a version map that holds the version name, the size, HTML
 * release notes and a force flag. Tapping update swaps the button row for a progress bar and calls
 * the OnUpdateListener, after which the caller feeds download progress through setProgress. When
 * the force flag equals "1", back cannot close the dialog, the cancel button is made visible, and
 * cancelling exits the whole app through ActivityStack.
 */
package com.example.zhidekan.smartlife.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.file.ActivityStack;
import com.example.zhidekan.smartlife.file.ScreenUtils;
import com.example.zhidekan.smartlife.file.StringUtils;
import com.galsania.net.ResultUtils;

import java.util.Map;

public class UpdateDialog extends Dialog {


    private RelativeLayout operationLayout;
    private LinearLayout progressLayout;
    private ProgressBar progressBar;
    private String forceUpdate;
    private TextView cancelButton;
    private TextView progressText;

    private OnUpdateListener listener;
    private ImageView imageView;

    public UpdateDialog(Context context, Map<String, Object> versionModel) {
        super(context, R.style.BaseDialog);
        setContentView(R.layout.dialog_update);
        this.getWindow().setGravity(Gravity.CENTER);
        this.setCanceledOnTouchOutside(false);
        // The width is the screen width minus 77.4dp. If 77.4dp comes to 232px on a 1080px-wide
        // screen, both the window and the image get 848px.
        this.getWindow().getAttributes().width = ScreenUtils.getScreenWidth(context) - ScreenUtils.dpToPx(context, 77.4f);
        operationLayout = (RelativeLayout) this.findViewById(R.id.ll_operation);
        progressLayout = (LinearLayout) this.findViewById(R.id.ll_progress);
        imageView = (ImageView) this.findViewById(R.id.iv_img_dialog);
        imageView.setLayoutParams(new RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth(context) - ScreenUtils.dpToPx(context, 77.4f),
                ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView versionNameText = (TextView) this.findViewById(R.id.tv_version_name);
        TextView apkSizeText = (TextView) this.findViewById(R.id.tv_apk_size);
        TextView updateContentText = (TextView) this.findViewById(R.id.tv_update_content);

        String versionName = ResultUtils.getStringFromResult(versionModel, "version");
        String apkSize = ResultUtils.getStringFromResult(versionModel, "size");
        String updateContent = ResultUtils.getStringFromResult(versionModel, "msg");

        versionNameText.setText(context.getString(R.string.The_latest_version) + versionName);
        apkSizeText.setText(context.getString(R.string.A_new_version_of_the_size) + apkSize);
        // The release notes are parsed as HTML, so markup in the msg field renders as formatted
        // text.
        updateContentText.setText(Html.fromHtml(updateContent));


        progressBar = (ProgressBar) this.findViewById(R.id.progressBar_download);
        progressText = (TextView) this.findViewById(R.id.tv_progress);
        forceUpdate = ResultUtils.getStringFromResult(versionModel, "update");
        cancelButton = (TextView) this.findViewById(R.id.tv_update_cancel);
        this.findViewById(R.id.tv_update_ok).setOnClickListener(v -> {
            progressLayout.setVisibility(View.VISIBLE);
            operationLayout.setVisibility(View.GONE);
            // listener has no null check here, so setUpdateListener must be called before the user
            // can tap update.
            listener.onUpdate();
        });
        cancelButton.setOnClickListener(v -> dismissAndExitIfForced());
        // Only the exact string "1" marks a forced update; any other value, or an empty one,
        // leaves the cancel button's visibility and the dialog's cancelability as the layout and
        // defaults set them.
        if (!StringUtils.isEmpty(forceUpdate) && "1".equals(forceUpdate)) {
            cancelButton.setVisibility(View.VISIBLE);
            this.setCancelable(false);
        }
    }


    public interface OnUpdateListener {

        void onUpdate(); // 开始升级回调
    }

    public void setUpdateListener(OnUpdateListener listener) {
        this.listener = listener;
    }


    public void dismissAndExitIfForced() {
        dismiss();
        if (!StringUtils.isEmpty(forceUpdate) && "1".equals(forceUpdate)) {
            // For a forced update, declining closes the app after the dialog goes away.
            ActivityStack.getInstance().exitApp();
        }
    }

    /**
     * 下载apk的过程中实时更新进度条进度
     */
    public void setProgress(int progress) {
        // Progress is ignored until the update button has revealed the progress layout, and again
        // after the dialog closes. A progress of 42 sets the bar to 42 and the text to "42%".
        if (progressLayout.getVisibility() == View.VISIBLE && this.isShowing()) {
            progressBar.setProgress(progress);
            progressText.setText(progress + "%");
        }
    }
}
