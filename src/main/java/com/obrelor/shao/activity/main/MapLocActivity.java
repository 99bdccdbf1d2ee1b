/*
 * Screen where a place is typed in by name and coordinates and saved as a favourite. The header's
 * right button drops down a SettingsPopWindow, which is handed this activity in three of its four
 * arguments. save checks the three fields, refuses a name already stored, then adds the entity
 * through DBManager.
 */
package com.obrelor.shao.activity.main;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.obrelor.shao.R;
import com.obrelor.shao.base.BaseBackActivity;
import com.obrelor.shao.db.DBManager;
import com.obrelor.shao.entitiy.CollectEntity;
import com.obrelor.shao.pop.SettingsPopWindow;

/**
 * 地图页面. No map SDK is here: the name, latitude and longitude fields stand for the place
 * picked on the map.
 */
public class MapLocActivity extends BaseBackActivity {
    /**
     * The three fields are bound in initView, and save reads them, so save works only after
     * onCreate has run.
     */
    private EditText name;
    private EditText lat;
    private EditText lan;

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_maploc);
        headId = R.id.headerView;
        title = "地图定位";
    }

    @Override
    public void initView() {
        name = (EditText) findViewById(R.id.name);
        lat = (EditText) findViewById(R.id.lat);
        lan = (EditText) findViewById(R.id.lan);
        // The right header text is set to the settings label, while the click is taken by setadd,
        // which the window is dropped down from.
        headerView.tvRight.setText(R.string.settings);
        headerView.setadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SettingsPopWindow(MapLocActivity.this, MapLocActivity.this, null,
                        MapLocActivity.this).showAsDropDown(headerView.setadd);
            }
        });
    }

    /**
     * Adds the place to the favourites.
     */
    public void save() {
        // Coordinates are kept as the text typed in; only emptiness is checked here.
        String placeName = name.getText().toString();
        String placeLat = lat.getText().toString();
        String placeLan = lan.getText().toString();
        // Any one empty field stops the save with a toast, and nothing is written.
        if (TextUtils.isEmpty(placeName) || TextUtils.isEmpty(placeLat)
                || TextUtils.isEmpty(placeLan)) {
            showToast("请填写名称和经纬度");
            return;
        }
        DBManager dbManager = DBManager.getInstance(this);
        // On this path the name acts as the key: a second place with the same name is refused
        // before anything is inserted.
        if (dbManager.hasName(placeName)) {
            showToast("该名称已收藏");
            return;
        }
        CollectEntity entity = new CollectEntity();
        entity.setName(placeName);
        entity.setLat(placeLat);
        entity.setLan(placeLan);
        dbManager.add(entity);
        showToast("收藏成功");
    }
}
