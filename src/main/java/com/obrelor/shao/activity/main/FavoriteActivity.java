/*
 * Lists the stored favourite places, one text row per place, in the order DBManager.query returns
 * them.
 */
package com.obrelor.shao.activity.main;

import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.obrelor.shao.R;
import com.obrelor.shao.base.BaseBackActivity;
import com.obrelor.shao.db.DBManager;
import com.obrelor.shao.entitiy.CollectEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏
 */
public class FavoriteActivity extends BaseBackActivity {

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_favorite);
        headId = R.id.headerView;
        title = "我的收藏";
    }

    @Override
    public void initView() {
        // Each row is the name, a line break, then "lat, lan", for example 公司 and, below it, 39.9,
        // 116.4.
        List<String> rows = new ArrayList<String>();
        // Read once when the screen is built, so places added later show only after the screen is
        // opened again.
        for (CollectEntity entity : DBManager.getInstance(this).query()) {
            rows.add(entity.getName() + "\n" + entity.getLat() + ", " + entity.getLan());
        }
        ListView list = (ListView) findViewById(R.id.favoritelist);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
    }
}
