package com.obrelor.shao.pop;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obrelor.shao.FApplication;
import com.obrelor.shao.R;
import com.obrelor.shao.ToolsUtils;
import com.obrelor.shao.activity.AboutDetailWebViewActivity;
import com.obrelor.shao.activity.main.FavoriteActivity;
import com.obrelor.shao.activity.main.MapLocActivity;
import com.obrelor.shao.service.MockService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Settings popup. The rows shown depend on the settingpop and wechatjson strings in
 * FApplication.sParams and on the VIP flag.
 */
public class SettingsPopWindow extends PopupWindow {
    String downloadurl = "";
    String canwechatdownload = "";
    private String shouldad;
    private String title;
    private String jumpurl;
    private View.OnClickListener listener;
    private Context context;
    private Activity activity;
    private MapLocActivity mapLocActivity;

    public SettingsPopWindow(Context context, Activity activity, View.OnClickListener listener, MapLocActivity mapLocActivity) {
        super(context);
        this.context = context;
        this.activity = activity;
        this.listener = listener;
        this.mapLocActivity = mapLocActivity;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mMenuView = inflater.inflate(R.layout.settingdialog, null);

        activity.getWindowManager().getDefaultDisplay().getHeight();
        int w = activity.getWindowManager().getDefaultDisplay().getWidth();
        String wechatname = "";

        String settingpopjson = FApplication.sParams.getString("settingpop");

         // Reset to empty strings, so a missing or bad settingpop leaves the ad row hidden and its
         // text empty.
         shouldad = "";
         title = "";
         jumpurl = "";

        if (!TextUtils.isEmpty(settingpopjson)) {
            try {
                JSONObject jsonObject = new JSONObject(settingpopjson);

                // getString throws on the first missing key. Fields read before that key keep
                // their parsed values, and the rest stay empty. For example, if "ad" is present
                // and "title" is missing, shouldad is set while title and jumpurl stay "".
                shouldad = jsonObject.getString("ad");
                title = jsonObject.getString("title");
                jumpurl = jsonObject.getString("url");

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // VIP users never see the ad row, whatever settingpop holds.
        if (FApplication.isVIP) {
            shouldad = "0";
        }

        String wechatStrJson = FApplication.sParams.getString("wechatjson");
        // A null wechatjson throws NullPointerException here, which is swallowed. downloadurl,
        // canwechatdownload and the label then keep their empty defaults.
        try {
            JSONObject jsonObject = new JSONObject(wechatStrJson);
            downloadurl = jsonObject.getString("wechatdownload");
            canwechatdownload = jsonObject.getString("canwechatdownload");
            wechatname = jsonObject.getString("wechatdownloadtext");
        } catch (JSONException e) {
            e.printStackTrace();
        }catch(NullPointerException e){
        }


        // The layout's own label stays unless wechatdownloadtext is non-empty.
        final TextView wechattext = (TextView) mMenuView.findViewById(R.id.wechattext);
        if(!TextUtils.isEmpty(wechatname)){
            wechattext.setText(wechatname);
        }

        final LinearLayout stopwechat = (LinearLayout) mMenuView.findViewById(R.id.stopwechat);
        stopwechat.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Toast.makeText(context, "已经停止伪装", Toast.LENGTH_SHORT).show();
                Intent i_service_stop = new Intent(context, MockService.class);
                context.stopService(i_service_stop);

                dismiss();
            }
        });

        final LinearLayout downloadwechat = (LinearLayout) mMenuView.findViewById(R.id.downloadwechat);
        downloadwechat.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                ToolsUtils.jumpWebView(activity, downloadurl);
            }
        });

        // Only the exact string "yes" shows the download row. An empty or missing value hides it.
        if (canwechatdownload.equals("yes")) {
            downloadwechat.setVisibility(View.VISIBLE);
        } else {
            downloadwechat.setVisibility(View.GONE);
        }
        final LinearLayout collec = (LinearLayout) mMenuView.findViewById(R.id.collec);
        collec.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Asks the map screen to save, then closes the popup.
                mapLocActivity.save();
                dismiss();
            }
        });

        // 查看收藏
        mMenuView.findViewById(R.id.collection).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(activity, FavoriteActivity.class);
                activity.startActivity(intent);
            }
        });

        final LinearLayout startwechat = (LinearLayout) mMenuView.findViewById(R.id.startwechat);
        startwechat.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    Intent intent = new Intent();
                    // Opens the launcher activity of the com.tencent.mm package.
                    ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                    intent.setAction(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    // NEW_TASK is needed because context need not be an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setComponent(cmp);
                    context.startActivity(intent);

                } catch (ActivityNotFoundException e) {
                    Toast.makeText(context, "启动失败，你没有安装微信", Toast.LENGTH_SHORT).show();

                } catch (Exception e) {
                    Toast.makeText(context, "启动失败，你没有安装微信", Toast.LENGTH_SHORT).show();
                }
                dismiss();
            }
        });

        RelativeLayout setting_pop_ad = (RelativeLayout) mMenuView.findViewById(R.id.setting_pop_ad11);
        TextView setting_pop_ad_text = (TextView) mMenuView.findViewById(R.id.setting_pop_ad_text);
        // Hidden unless shouldad is exactly "1". The title is still set, so it is ready if the row
        // is shown.
        setting_pop_ad.setVisibility(View.GONE);
        if (shouldad.equals("1")) {
            setting_pop_ad.setVisibility(View.VISIBLE);
        }
        setting_pop_ad_text.setText(title);
        setting_pop_ad.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, AboutDetailWebViewActivity.class);
                intent.putExtra("url", jumpurl);
                context.startActivity(intent);
                dismiss();
            }
        });

        this.setContentView(mMenuView);
        // Half the screen width plus 50 px. For example, a 1080 px wide screen gives 590.
        this.setWidth(w / 2 + 50);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置弹出窗体可获得焦点
        this.setFocusable(true);
        //实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
    }
}
