/*
 * Settings page with rows for about, feedback, user agreement, ChengFa, sharing, update check and
 * exit. onCreate sets the layout, stores the activity as context and calls initViews, which binds
 * the rows and shows the installed version name; the BaseActivity init hooks stay empty. onClick
 * sends rows to their screens, opens an exit confirmation, or starts an update check. After any
 * click, a right-slide transition is applied.
 */
package com.lanrono.driver.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanrono.driver.adapter.DialogBuilder;
import com.example.lanrono_driver.R;
import com.umeng.update.UmengUpdateAgent;

public class SettingMoreActivity extends BaseActivity implements OnClickListener {

    private RelativeLayout aboutUsLayout;
    private RelativeLayout ideaLayout;
    private RelativeLayout userAgreementLayout;
    private TextView versionText;
    private RelativeLayout versionCheckLayout;
    /**
     * Set to this in onCreate before initViews. It is used for navigation, the exit dialog, the
     * loading view and the update agent.
     */
    Context context;
    private RelativeLayout userShareLayout;
    private RelativeLayout chengFaLayout;
    private Button exitButton;

    @Override
    public void initListener() {
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }

    private void initViews() {
        aboutUsLayout = (RelativeLayout) findViewById(R.id.about_us);
        ideaLayout = (RelativeLayout) findViewById(R.id.idea);
        userAgreementLayout = (RelativeLayout) findViewById(R.id.user_agreement);
        versionCheckLayout = (RelativeLayout) findViewById(R.id.version_check);
        chengFaLayout = (RelativeLayout) findViewById(R.id.chengfa);
        userShareLayout = (RelativeLayout) findViewById(R.id.user_share);
        exitButton = (Button) findViewById(R.id.exit);
        versionText = (TextView) findViewById(R.id.version_ps);
        try {
            // Version name of the installed package. If the lookup throws, the label keeps the
            // text from the layout.
            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            versionText.setText("" + version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        exitButton.setOnClickListener(this);
        userShareLayout.setOnClickListener(this);
        aboutUsLayout.setOnClickListener(this);
        ideaLayout.setOnClickListener(this);
        userAgreementLayout.setOnClickListener(this);
        chengFaLayout.setOnClickListener(this);
        versionCheckLayout.setOnClickListener(this);
    }

    private void showExitDialog() {
        // Confirmation dialog asking "确定要退出？". LogoutConfirmListener handles the positive button
        // and CancelDialogListener the negative one.
        DialogBuilder builder = new DialogBuilder(context);
        builder.setMessage("确定要退出？");
        builder.setTitle("");
        builder.setPositiveButton("", new LogoutConfirmListener(this));
        builder.setNegativeButton("", new CancelDialogListener(this));
        builder.create().show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.about_us:
                Intent intent = new Intent();
                intent.setClass(context, AboutActivity.class);
                startActivity(intent);
                break;

            case R.id.user_agreement:
                intent = new Intent();
                intent.setClass(getApplicationContext(), UserAgreement.class);
                startActivity(intent);
                break;

            case R.id.chengfa:
                intent = new Intent();
                intent.setClass(getApplicationContext(), ChengFa.class);
                startActivity(intent);
                break;

            case R.id.idea:
                intent = new Intent();
                intent.setClass(getApplicationContext(), Idea.class);
                startActivity(intent);
                break;

            case R.id.exit:
                showExitDialog();
                break;

            case R.id.version_check:

                // The loading view appears before the check starts, and the check's outcome is
                // delivered to UpdateCheckListener.
                showLoading(context, "正在检查更新");

                // The listener is registered before forceUpdate starts the check, so the result
                // reaches it. Delta updates are turned off afterwards.
                UmengUpdateAgent.setUpdateListener(new UpdateCheckListener(this));
                UmengUpdateAgent.forceUpdate(context);
                UmengUpdateAgent.setDeltaUpdate(false);
                break;
            default:
                break;
        }
        // Runs after every case, including the exit dialog and the update check, which start no
        // activity.
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The page is built here directly instead of through the empty init hooks. context must be
        // set before initViews and before any click.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more);
        setPageName("More");
        context = this;
        initViews();
    }
}
