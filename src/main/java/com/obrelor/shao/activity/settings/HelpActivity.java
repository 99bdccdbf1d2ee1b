/*
 * Fills a help page's title and text from the launching intent, all inside setLayout, while
 * initView does nothing. An intent with type "type" or "data" uses the text passed in msg. One
 * with isauto set fetches a title and message from a remote "Text" record on a background thread
 * and posts them to the UI thread. Any other case uses a fixed title and the shared
 * FApplication.helpMessage.
 */
package com.obrelor.shao.activity.settings;

import android.text.TextUtils;
import android.widget.TextView;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.obrelor.shao.FApplication;
import com.obrelor.shao.R;
import com.obrelor.shao.base.BaseBackActivity;

/**
 * 帮助信息页面
 */
public class HelpActivity extends BaseBackActivity {

	private TextView helpinfotext;

	@Override
	public void setLayout() {
		setContentView(R.layout.activity_help);
		headId = R.id.headerView;
		helpinfotext = (TextView) findViewById(R.id.helpinfotext);
		// Each type branch returns, so the isauto check and the default below run only when type
		// is null or some other value.
		if (getIntent() != null) {
			String msg = getIntent().getStringExtra("msg");
			String type = getIntent().getStringExtra("type");
			if (type != null && type.equals("type")) {
				title = "微商常见问题";
				if (!TextUtils.isEmpty(msg)) {
					helpinfotext.setText(msg);
					return;
				} else {
					helpinfotext.setText(getResources().getString(
							R.string.content_msg));
					return;
				}
			} else if (type != null && type.equals("data")) {
				// For "data" the header title comes from the intent's title extra, and an empty
				// msg leaves the layout's own text in place.
				title = getIntent().getStringExtra("title");
				if (!TextUtils.isEmpty(msg)) {
					helpinfotext.setText(msg);
				}
				return;
			}
		}
		if (getIntent() != null) {
			boolean isauto = getIntent().getBooleanExtra("isauto", false);
			if (isauto) {
				final AVQuery<AVObject> query = new AVQuery<AVObject>("Text");
				// The fetch runs off the main thread. It shows the remote title and message only
				// when both are non-empty; otherwise, or on AVException, it shows the autohelp
				// resource under a fixed title.
				new Thread(new Runnable() {
					@Override
					public void run() {
						AVObject object = null;
						try {
							object = query.get("56e439ab8ac2470054423de7");
							final String message = object.getString("message");
							final String title = object.getString("title");
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									if (!TextUtils.isEmpty(message)
											&& !TextUtils.isEmpty(title)) {
										// Both the title field and the header text are set so the
										// two agree.
										HelpActivity.this.title = title;
										headerView.title.setText(title);
										helpinfotext.setText(message);
									} else {
										HelpActivity.this.title = "软件自动定位使用方法”";
										headerView.title.setText(HelpActivity.this.title);
										helpinfotext.setText(getResources()
												.getString(R.string.autohelp));
									}
								}
							});
						} catch (AVException e) {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									title = "软件自动定位使用方法”";
									headerView.title.setText(title);
									helpinfotext.setText(getResources().getString(
											R.string.autohelp));
								}
							});
						}
					}
				}).start();
				return;
			}
		}
		title = "软件使用方法";
		if (!TextUtils.isEmpty(FApplication.helpMessage)) {
			helpinfotext.setText(FApplication.helpMessage);
		}
	}

	@Override
	public void initView() {
	}
}
