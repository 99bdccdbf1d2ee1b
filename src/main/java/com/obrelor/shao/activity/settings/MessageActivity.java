/*
 * Shows a page describing VIP features and opens a download dialog as soon as its view is set up.
 * The dialog's godownload text and its positive button both open the same download link in a web
 * view. The negative button dismisses the dialog and also finishes the activity, so declining
 * leaves the page.
 */
package com.obrelor.shao.activity.settings;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obrelor.shao.R;
import com.obrelor.shao.ToolsUtils;
import com.obrelor.shao.base.BaseBackActivity;

/**
 * VIP会员功能说明
 */
public class MessageActivity extends BaseBackActivity {
    @Override
    public void setLayout() {
        setContentView(R.layout.activity_message);
        headId = R.id.headerView;
        title = "VIP会员功能说明";
    }

    @Override
    public void initView() {
        showDialog();
    }

    /**
     * Each call inflates a fresh dialog_support view with a null root, so the view is attached
     * only through setView.
     */
    private void showDialog() {
        View view = LayoutInflater.from(MessageActivity.this).inflate(
                R.layout.dialog_support, null);
        TextView godownload = (TextView) view.findViewById(R.id.godownload);
        godownload.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ToolsUtils.jumpWebView(MessageActivity.this,
                        "http://apps.example/download/app.apk");
            }
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(
                this);
        builder.setTitle("温馨提示");
        builder.setView(view);
        builder.setPositiveButton("去下载",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ToolsUtils.jumpWebView(MessageActivity.this,
                                "http://apps.example/download/app.apk");
                    }
                });
        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Cancelling closes the page too, while the positive button leaves the
                        // page open after the dialog closes.
                        finish();
                    }
                });
        builder.create().show();

    }
}
