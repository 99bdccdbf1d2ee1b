package com.obrelor.shao.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

/**
 * Base of the screens with a CommomHeader. setLayout sets the content, headId and title; the
 * header then gets the title and its back row closes the screen, and initView runs last.
 */
public abstract class BaseBackActivity extends Activity {
    protected int headId;
    protected String title;
    protected CommomHeader headerView;

    public abstract void setLayout();

    public abstract void initView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout();
        headerView = (CommomHeader) findViewById(headId);
        headerView.title.setText(title);
        headerView.backll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initView();
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
