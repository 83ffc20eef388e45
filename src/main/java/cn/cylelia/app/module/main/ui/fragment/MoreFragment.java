/*
 * Settings-style "more" tab: the root view is inflated and wired once, then onClick dispatches
 * each row by view id to a screen, an update check, a cache-clear dialog or a placeholder toast.
 * The version label is chosen from AppConfig flags at init time. The update badge follows
 * MainActivity.isNewVersionExist on every onStart. The DialogLoad built alongside the view is
 * shared by showLD and dismissLD, which the cache clear uses to show progress.
 */
package cn.cylelia.app.module.main.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cylelia.app.R;
import cn.cylelia.app.base.BaseFragment;
import cn.cylelia.app.common.view.CommonDialog;
import cn.cylelia.app.config.AppConfig;
import cn.cylelia.app.module.home.ui.ScanCodeActivity;
import cn.cylelia.app.module.main.ui.MainActivity;
import cn.cylelia.app.module.more.ui.AboutUsActivity;
import cn.cylelia.app.module.more.ui.CommonTermsActivity;
import cn.cylelia.app.utils.CheckUpdateUtil;
import cn.cylelia.app.utils.DialogLoad;
import cn.cylelia.app.utils.ToastUtil;

import com.nostra13.universalimageloader.core.ImageLoader;

/******************
 * 类名称 : MoreFragment.java
 ******************/
public class MoreFragment extends BaseFragment implements View.OnClickListener {

	private DialogLoad mDialogLoad;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflating only when mRootView is null keeps the existing view, listeners and badge
		// references when the view is requested again, so init runs once per fragment instance.
		if (mRootView == null) {
			mRootView = inflater.inflate(R.layout.fragment_more, null);
			mDialogLoad = new DialogLoad(getActivity());
			init();
		}

		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Relies on init having run in onCreateView, which the fragment lifecycle calls before
		// onStart; without it iv_checkUpdateBadge would be null here.
		iv_checkUpdateBadge.setVisibility(MainActivity.isNewVersionExist ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private ImageView iv_helpTaoBadge;
	private ImageView iv_checkUpdateBadge;

	private void init() {
		findViewById(R.id.titlebarCommon_iv_btnLeft).setVisibility(View.GONE);
		((TextView) findViewById(R.id.titlebarCommon_tv_title)).setText(R.string.more_title);
		findViewById(R.id.moreItem_rl_scanCode).setOnClickListener(this);
		findViewById(R.id.moreItem_rl_helpTao).setOnClickListener(this);
		findViewById(R.id.moreItem_rl_timerSetting).setOnClickListener(this);
		findViewById(R.id.moreItem_rl_newGuide).setOnClickListener(this);
		findViewById(R.id.moreItem_rl_serviceCenter).setOnClickListener(this);
		findViewById(R.id.moreItem_rl_other).setOnClickListener(this);
		findViewById(R.id.moreItem_rl_serviceTerms).setOnClickListener(this);
		findViewById(R.id.moreItem_rl_about).setOnClickListener(this);
		findViewById(R.id.moreItem_rl_checkUpdate).setOnClickListener(this);
		findViewById(R.id.moreItem_rl_clear_cache).setOnClickListener(this);
		TextView tv_version = (TextView) findViewById(R.id.moreItem_tv_version);
		// Debug builds show the dev or debug version depending on isDev, and release builds show
		// APP_VERSION. For example, isDebug false gives "Ver" + APP_VERSION whatever isDev is.
		if (AppConfig.isDebug) {
			if (AppConfig.isDev) {
				tv_version.setText("Ver" + AppConfig.APP_DEV_VERSION);
			} else {
				tv_version.setText("Ver" + AppConfig.APP_DEBUG_VERSION);
			}
		} else {
			tv_version.setText("Ver" + AppConfig.APP_VERSION);
		}
		iv_helpTaoBadge = (ImageView) findViewById(R.id.moreHelpTao_iv_badge);
		iv_checkUpdateBadge = (ImageView) findViewById(R.id.moreCheckUpdate_iv_badge);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.moreItem_rl_scanCode:
			startActivity(new Intent(getActivity(), ScanCodeActivity.class));
			break;
		case R.id.moreItem_rl_clear_cache:
			clearCache();
			break;
		case R.id.moreItem_rl_helpTao:
			// Hiding the badge affects only the current view; nothing here records that the row
			// was visited.
			iv_helpTaoBadge.setVisibility(View.GONE);
			ToastUtil.showToast(mContext, "TODO:");
			break;
		case R.id.moreItem_rl_timerSetting:
			ToastUtil.showToast(mContext, "TODO:");
			break;
		case R.id.moreItem_rl_newGuide:
			ToastUtil.showToast(mContext, "TODO:");
			break;
		case R.id.moreItem_rl_serviceCenter:
			ToastUtil.showToast(mContext, "TODO:");
			break;
		case R.id.moreItem_rl_other:
			ToastUtil.showToast(mContext, "TODO:");
			break;
		case R.id.moreItem_rl_serviceTerms:
			Intent termsIntent = new Intent(getActivity(), CommonTermsActivity.class);
			termsIntent.putExtra("terms_type", CommonTermsActivity.TERMS_SERVICE);
			startActivity(termsIntent);
			break;
		case R.id.moreItem_rl_about:
			startActivity(new Intent(getActivity(), AboutUsActivity.class));
			break;
		case R.id.moreItem_rl_checkUpdate:
			// The badge is hidden before the check, but onStart shows it again while
			// MainActivity.isNewVersionExist stays true.
			iv_checkUpdateBadge.setVisibility(View.GONE);
			CheckUpdateUtil.checkUpdate(mContext, false);
			break;
		default:
			break;
		}
	}

	private void clearCache() {
		// The clear runs only from the right (confirm) button; the left button's handler is empty.
		new CommonDialog(mContext, false).setTitleVisible(false).setContent(R.string.more_confirm_clear_cache)
				.setButtonText(R.string.cancel, R.string.confirm)
				.setOnClickButtonListener(new CommonDialog.OnClickButtonListener() {
					@Override
					public void onClickButtonRight() {
						showLD();
						// Both ImageLoader caches are cleared on the click thread before the
						// thread below starts. The loading dialog then stays up for a fixed two
						// seconds counted by a background thread, not for however long the
						// clearing took.
						ImageLoader.getInstance().clearDiskCache();
						ImageLoader.getInstance().clearMemoryCache();
						new Thread(new Runnable() {
							@Override
							public void run() {
								try {
									Thread.sleep(2 * 1000);
									dismissLD();
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
						}).start();
					}

					@Override
					public void onClickButtonLeft() {
						;
					}
				}).show();
	}

	protected void showLD() {
		mDialogLoad.show();
	}

	protected void dismissLD() {
		mDialogLoad.dismiss();
	}

}
