/*
 * Hosts the shop page in a web view tab and lays an auth-error panel over it when a local
 * broadcast asks for one. The receiver is registered when the view is created and removed when it
 * is destroyed. Each unhide reloads the authenticated shop URL until a loaded page is the shop
 * home address. The first interception of that address clears history, so back navigation stops
 * there; the flag for this lives in the companion and is shared by all instances.
 */
package app.shop

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.RelativeLayout
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.secure.EncryptPreference
import app.ui.StatusBarUtils
import app.web.UrlConfig
import com.priberio.common.base.BaseH5Fragment
import com.priberio.main.AppConfig
import com.priberio.main.IPCamApplication
import com.priberio.main.vimain.main.NewMainActivity
import com.v2.nhe.common.info.VIoTUserInfoCenter
import com.dramevex.easelifeEn.R

/**
 * 商店-webView
 */
class ShopWebFragment : BaseH5Fragment() {

	private var contentLayout: RelativeLayout? = null
	private var authErrorView: View? = null

	/**
	 * Stays false until onPageLoaded sees the shop home URL; while false, every unhide triggers
	 * loadShopUrl again.
	 */
	private var shopReached = false

	/** 授权失败广播监听 */
	private val authErrorReceiver: BroadcastReceiver = object : BroadcastReceiver() {
		override fun onReceive(context: Context?, intent: Intent?) {
			intent?.let {
				when (it.action) {
					".showAuthErrorPage" -> showAuthError()
				}
			}
		}
	}


	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		val filter = IntentFilter()
		filter.addAction(".showAuthErrorPage")
		activity?.let {
			LocalBroadcastManager.getInstance(it).registerReceiver(authErrorReceiver, filter)
		}
		return super.onCreateView(inflater, container, savedInstanceState)
	}

	override fun onDestroyView() {
		super.onDestroyView()
		activity?.let {
			LocalBroadcastManager.getInstance(it).unregisterReceiver(authErrorReceiver)
		}
	}

	override fun onHiddenChanged(hidden: Boolean) {
		super.onHiddenChanged(hidden)
		if (!hidden && !shopReached) {
			loadShopUrl()
		}
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		contentLayout = view.findViewById(R.id.layContent)

		val rlTopBar = view.findViewById<View>(R.id.rl_top_bar)
		rlTopBar.setPadding(0, StatusBarUtils.getStatusBarHeight(activity), 0, 0)

	}

	override fun shouldCreateWebView(): Boolean {
		return true
	}

	override fun onPageLoaded() {
		super.onPageLoaded()
		if (webView.url == "https://shop.vendor.example/") {
			shopReached = true
		}
	}

	/**
	 * Asks NewMainActivity to leave the shop tab; under any other activity nothing happens.
	 */
	override fun finishPage() {
		activity?.let {
			if (it is NewMainActivity) {
				it.switchToShopTab(false)
			}
		}
	}

	override fun interceptUrl(view: WebView?, url: String?): Boolean {
		// firstLoad is reset only by showAuthError, so after one clear later visits to the home
		// URL keep their history.
		if (firstLoad && url == "https://shop.vendor.example/") {
			firstLoad = false
			view?.clearHistory()
		}
		return super.interceptUrl(view, url)
	}

	public override fun handleBackKey(keyCode: Int, event: KeyEvent?): Boolean {
		// A fragment that is not added never consumes the back key.
		return isAdded && super.handleBackKey(keyCode, event)
	}

	private fun showAuthError() {
		// Re-arms the one-time history clear for the next shop home load after a retry.
		firstLoad = true
		webView.clearHistory()
		// The panel is inflated once and reused on later errors.
		if (authErrorView == null) {
			authErrorView = LayoutInflater.from(activity).inflate(R.layout.layout_allvalue_auth_error, contentLayout, false)
		}
		authErrorView?.findViewById<Button>(R.id.btn_refresh)?.setOnClickListener {
			loadShopUrl()
			contentLayout?.removeView(authErrorView)
		}
		// Detaches the panel from any earlier parent, since addView throws for a view that already
		// has one.
		if (authErrorView?.parent != null) {
			(authErrorView?.parent as ViewGroup).removeView(authErrorView)
		}
		contentLayout?.addView(authErrorView)
	}

	private fun loadShopUrl() {
		webView.loadUrl(
				UrlConfig.getInstance().buildAuthUrl(
						IPCamApplication.getContext(),
						AppConfig.productType.productKey,
						VIoTUserInfoCenter.getInstance().token,
						environmentFlag
				)
		)
	}


	companion object {

		/**
		 * Read once when the companion initializes, so later changes to the preference do not
		 * affect this process.
		 */
		private val environmentFlag: Boolean = EncryptPreference.getInstance(IPCamApplication.getContext(), "GeneralInfo").getBoolean("Environment", false)
		private var firstLoad = true

	}

}
