package com.obrelor.shao.activity.settings;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.obrelor.shao.FApplication;
import com.obrelor.shao.MyActivity;
import com.obrelor.shao.R;
import com.obrelor.shao.ToolsUtils;
import com.obrelor.shao.base.BaseBackActivity;
import com.obrelor.shao.db.DBManager;
import com.obrelor.shao.entitiy.CollectEntity;
import com.obrelor.shao.service.AutoMockService;
import com.obrelor.shao.util.AutoMockTimeUtil;
import com.obrelor.shao.util.Constants;
import com.obrelor.shao.util.SharedPreferencesUtil;

import java.util.List;

/**
 * 自动模拟页面
 */
public class AutoMockActivity extends BaseBackActivity {
	private Switch switcher;

	private TextView automock_bikan_text;

	/**
	 * Mock interval in minutes, saved under "change_time1". A value of 0 means nothing is stored.
	 * The watcher only accepts values of 50 or more.
	 */
	private int mockMinutes;

	private EditText change_mock_edit;

	/**
	 * Nearby interval in minutes, saved under "change_time2". A value of 0 means nothing is
	 * stored. The watcher only accepts values of 30 or more.
	 */
	private int nearbyMinutes;

	private EditText change_nearby_edit;

	private Switch switcher2;

	private List<CollectEntity> entities;

	private final static int SPEEDCOUNT = 40;

	@Override
	public void setLayout() {
		setContentView(R.layout.activity_automock);
		headId = R.id.headerView;
		title = "自动模拟设置";
	}

	@Override
	public void initView() {
		// A stored 0 is treated below as not set, and the default text is shown instead.
		mockMinutes = SharedPreferencesUtil.getIntValueFromKey("change_time1");
		nearbyMinutes = SharedPreferencesUtil.getIntValueFromKey("change_time2");
		automock_bikan_text = (TextView) findViewById(R.id.automock_bikan_text);

		switcher = (Switch) findViewById(R.id.switcher);
		switcher.setChecked(SharedPreferencesUtil
				.getBoolValueFromKey(Constants.REMIND_OPEN));
		switcher.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
				SharedPreferencesUtil.commenSave(Constants.REMIND_OPEN, checked);
			}
		});
		String bikan = FApplication.sParams.getString("autotext");
		if (!TextUtils.isEmpty(bikan)) {
			automock_bikan_text.setText(bikan);
		}

		switcher2 = (Switch) findViewById(R.id.switcher2);
		switcher2.setChecked(SharedPreferencesUtil
				.getBoolValueFromKey(Constants.SHOUDONG_OPEN));
		switcher2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				SharedPreferencesUtil.commenSave(Constants.SHOUDONG_OPEN,
						isChecked);
			}
		});

		findViewById(R.id.click100).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						quitDialog();
					}
				});

		change_nearby_edit = (EditText) findViewById(R.id.change_nearby_edit);
		// This watcher is attached before the setText calls at the end of initView, so the initial
		// text also passes through it and sets nearbyMinutes.
		change_nearby_edit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String minute = s.toString();
				// Empty text, non-numbers and numbers too large for an int are ignored, because
				// Integer.valueOf throws and the exception is swallowed. Values below 30 are
				// ignored too. In every ignored case nearbyMinutes keeps its last accepted value. For
				// example, typing "3" on the way to "35" leaves the old value until "35" is
				// complete.
				if (!TextUtils.isEmpty(minute)) {
					try {
						int value = Integer.valueOf(minute);
						if (value >= 30) {
							nearbyMinutes = value;
						}
					} catch (Exception e) {

					}
				}
			}
		});

		change_mock_edit = (EditText) findViewById(R.id.change_mock_edit);
		change_mock_edit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String minute = s.toString();
				// Same rule as the nearby field, with a minimum of 50. Typing "5" then "55"
				// changes mockMinutes only at "55".
				if (!TextUtils.isEmpty(minute)) {
					try {
						int value = Integer.valueOf(minute);
						if (value >= 50) {
							mockMinutes = value;
						}
					} catch (Exception e) {

					}
				}
			}
		});

		// This runs after the watchers are attached, so setting "50" here also sets mockMinutes to 50.
		// A stored value below 50 is shown but not taken by the watcher, so mockMinutes keeps the
		// stored value.
		if (mockMinutes != 0) {
			change_mock_edit.setText(mockMinutes + "");
		} else {
			change_mock_edit.setText("50");
		}
		if (nearbyMinutes != 0) {
			change_nearby_edit.setText(nearbyMinutes + "");
		} else {
			change_nearby_edit.setText("30");
		}
	}

	public void stopMock(View v) {
		showToast("停止自动模拟..");
		// The flag is cleared before the service is stopped. startAutoMock sets it again on the next
		// start.
		FApplication.isAutoMock = false;
		Intent intent = new Intent(this, AutoMockService.class);
		stopService(intent);
	}

	/**
	 * Checks run in this order: favourites exist, text is not empty, the first start time is
	 * stored, the expiry check, then the minimum values. Any failure returns without starting the
	 * service.
	 */
	public void doMock(View v) {
		entities = DBManager.getInstance(AutoMockActivity.this).query();
		if (entities.size() <= 0) {
			showToast("收藏为空，请收藏后再试");
			return;
		}

		if (TextUtils.isEmpty(change_mock_edit.getText().toString())) {
			showToast("请输入点东西..");
			return;
		}
		long lasttime = SharedPreferencesUtil
				.getLongValueFromKey("auto_2_hour_last_modify_time");
		// Written only when nothing is stored (0), so later attempts keep the first stamp.
		if (lasttime == 0) {
			// 第一次开启
			SharedPreferencesUtil.commenLongSave(
					"auto_2_hour_last_modify_time",
					System.currentTimeMillis());
			Log.e("savelast", "savelast");
		}
		// When the check reports expiry, the download dialog is shown instead of starting.
		if (AutoMockTimeUtil.isAuto2HourExpired()) {
			// 过期，显示dailog
			showDialog();
			return;
		} else {
			String value = change_mock_edit.getText().toString();
			if (!TextUtils.isEmpty(value)) {
				try {
					int value1 = Integer.valueOf(value);
					if (value1 < 50) {
						showToast("输入时间不能小于50分钟");
						return;
					}
				} catch (Exception e) {
					showToast("输入正确的数字");
					return;
				}
			}
			String value2 = change_nearby_edit.getText().toString();
			if (!TextUtils.isEmpty(value2)) {

				try {
					int value1 = Integer.valueOf(value2);
					if (value1 < 30) {
						showToast("输入时间不能小于30分钟");
						return;
					}
				} catch (Exception e) {
					showToast("输入正确的数字");
					return;
				}

			}
			startAutoMock();
		}
	}

	public void Video1(View view) {
		Intent intent = new Intent();
		intent.putExtra("isauto", true);
		intent.setClass(this, HelpActivity.class);
		startActivity(intent);
	}

	public void Video2(View view) {
		String videoUrl = FApplication.sParams.getString("person_video_url");
		if (!TextUtils.isEmpty(videoUrl)) {
			ToolsUtils.jumpWebView(this, videoUrl);
		} else {
			ToolsUtils.jumpWebView(this,
					"http://v.youku.com/v_show/id_XOTE1NTQyOTY0.html");
		}
	}

	public void close(View v) {
		finish();
	}

	/**
	 * 执行模拟
	 */
	private void startAutoMock() {
		// Queries again, so an empty favourites list still stops the start here.
		entities = DBManager.getInstance(AutoMockActivity.this).query();
		if (entities.size() <= 0) {
			showToast("收藏为空，请收藏后再试");
			return;
		}
		// Overwritten on every successful start.
		SharedPreferencesUtil.commenLongSave("last_modify_time",
				System.currentTimeMillis());
		showToast("自动模拟成功..");
		FApplication.isAutoMock = true;
		Intent intent = new Intent(this, AutoMockService.class);
		// The service receives the raw text of the mock field as a string, not mockMinutes.
		intent.putExtra("time", change_mock_edit.getText().toString());
		startService(intent);
	}

	public void confirm1(View v) {
		if (mockMinutes != 0) {
			if (mockMinutes < 50) {
				showToast("输入时间不能小于50分钟");
			}
			SharedPreferencesUtil.commenSave("change_time1", mockMinutes);
		}
	}

	public void confirm2(View v) {
		if (nearbyMinutes != 0) {
			if (nearbyMinutes < 30) {
				showToast("输入时间不能小于30分钟");
			}
			SharedPreferencesUtil.commenSave("change_time2", nearbyMinutes);
		}
	}

	@Override
	public void finish() {
		super.finish();
	}

	/**
	 * 退出提醒dialog
	 */
	protected void quitDialog() {
		// Confirming closes this page and also calls MyActivity.close(). Cancelling only dismisses
		// the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("确定退出，退出将无法进行自动切换位置");
		builder.setTitle("温馨提示");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				finish();
				MyActivity.close();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	/**
	 * vip版本到期提示dailog
	 */
	private void showDialog() {
		View view = LayoutInflater.from(AutoMockActivity.this).inflate(
				R.layout.dialog_support, null);
		TextView godownload = (TextView) view.findViewById(R.id.godownload);
		godownload.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ToolsUtils.jumpWebView(AutoMockActivity.this,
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
						ToolsUtils.jumpWebView(AutoMockActivity.this,
								"http://apps.example/download/app.apk");
					}
				});
		builder.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}

}
