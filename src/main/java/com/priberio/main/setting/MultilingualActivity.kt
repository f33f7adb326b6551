/*
 * Lets the user pick an app language from LocaleManager's list and apply it. onCreate chooses the
 * starting row, either from the stored selection or from the current locale, and passes it with
 * the display names to LanguageAdapter. Item taps move selectedIndex and enable Save only when it
 * differs from the starting row. Save persists the choice, pushes the matching codes to H5Protocol
 * and FlowUtils, restarts NewMainActivity and asks widgets to restart.
 */
package com.priberio.main.setting

import adapter.LanguageAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.v2.nhe.common.utils.LocaleUtils
import com.priberio.common.base.BaseActivity
import com.priberio.main.vimain.main.NewMainActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.v2.nhe.common.utils.FlowUtils
import com.dramevex.easelifeEn.R
import ap.util.DisplayUtils
import app.renbetor.H5Protocol
import app.locale.LocaleWrapper
import app.auth.LocaleManager
import com.chad.library.adapter.base.listener.OnItemClickListener
import locale.SpUtil
import app.theme.ThemeManager
import app.util.WidgetBroadcaster
import java.util.Locale

class MultilingualActivity : BaseActivity(), OnItemClickListener {
    private var cancelTextView: TextView? = null
    private var saveTextView: TextView? = null
    private var recyclerView: RecyclerView? = null
    private var languageAdapter: LanguageAdapter? = null
    private var selectedIndex = 0
    /**
     * Row chosen when the screen opened; Save is disabled whenever the tapped row equals it.
     */
    private var initialIndex = 0
    private val tag = MultilingualActivity::class.java.simpleName
    /**
     * Display names given to LanguageAdapter; a row position here is used as the same index into
     * languageLocales and LocaleManager's locale codes.
     */
    private val chinaLocals: List<String> = LocaleManager.getInstance().languageNames
    private val languageLocales: List<Locale> = LocaleManager.getInstance().locales
    private var layoutManager: RecyclerView.LayoutManager? = null

    /**
     * Wraps the base context with LocaleWrapper before the activity attaches it, so views inflated
     * here use that wrapped context.
     */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(LocaleWrapper.wrap(base))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_multilingual)
        cancelTextView = findViewById<TextView>(R.id.cancel_tv)
        saveTextView = findViewById<TextView>(R.id.save_tv)
        recyclerView = findViewById<RecyclerView>(R.id.multi_language_rv)
        layoutManager = LinearLayoutManager(this)
        recyclerView?.setLayoutManager(layoutManager)
        // A stored selection of -1 triggers detection from the current locale; any other stored
        // value is used directly as the row position.
        if (SpUtil.getInstance(this).getLanguageSelect() == -1) {
            val currentLocale: Locale = LocaleUtils.getCurrentLocale(this)
            DisplayUtils.logInfo(tag, "locale = $currentLocale")
            var find = false
            for (locale in languageLocales) {
                if (locale.language.equals(currentLocale.language, ignoreCase = true)) {
                    // For a zh locale every branch looks up the exact Locale, so language and
                    // country must both match an entry; other languages take the first entry with
                    // the same language, e.g. a device locale of fr_CA selects the first fr entry
                    // if the list has one.
                    selectedIndex =
                        if (currentLocale.language.equals("zh", ignoreCase = true)) if (currentLocale.country.equals(
                                "tw",
                                ignoreCase = true
                            )
                        ) languageLocales.indexOf(
                            currentLocale
                        ) else if (currentLocale.country.equals(
                                "hk",
                                ignoreCase = true
                            )
                        ) languageLocales.indexOf(
                            currentLocale
                        ) else languageLocales.indexOf(currentLocale) else languageLocales.indexOf(
                            locale
                        )
                    find = true
                    break
                }
            }
            // When no entry shares the current language, selectedIndex keeps its initial value 0.
            if (!find) {
                for (locale in languageLocales) {
                    if (locale.language.equals(currentLocale.language, ignoreCase = true)) {
                        selectedIndex =
                            if (currentLocale.language.equals("zh", ignoreCase = true)) if (currentLocale.country.equals(
                                    "tw",
                                    ignoreCase = true
                                )
                            ) languageLocales.indexOf(
                                currentLocale
                            ) else if (currentLocale.country.equals(
                                    "hk",
                                    ignoreCase = true
                                )
                            ) languageLocales.indexOf(
                                currentLocale
                            ) else languageLocales.indexOf(currentLocale) else languageLocales.indexOf(
                                locale
                            )
                        break
                    }
                }
            }
        } else {
            selectedIndex = SpUtil.getInstance(this).getLanguageSelect()
        }
        Log.d(tag, "onCreate: " + selectedIndex)
        // Remembered after detection so later taps can compare against the starting row.
        initialIndex = selectedIndex
        languageAdapter = LanguageAdapter(chinaLocals, selectedIndex)
        recyclerView?.setAdapter(languageAdapter)
        cancelTextView?.setOnClickListener(View.OnClickListener { view -> onCancelClicked(view) })
        saveTextView?.setOnClickListener(View.OnClickListener { view -> onSaveClicked(view) })
        languageAdapter?.setOnItemClickListener(this)
    }

    private fun onCancelClicked(view: View) {
        finish()
    }

    /**
     * The selection is saved before the locale and language codes are handed to H5Protocol and
     * FlowUtils; NewMainActivity is then started with FLAG_ACTIVITY_CLEAR_TOP, which closes
     * activities above an existing instance in its task, and this screen finishes.
     */
    private fun onSaveClicked(view: View) {
        LocaleManager.getInstance().setSelectLanguage(this, selectedIndex)
        // selectedIndex indexes the locale code list directly, so it must be a valid position in
        // that list.
        H5Protocol.setLang(LocaleManager.getInstance().getLocaleCodes().get(selectedIndex))
        FlowUtils.init(
            this,
            "Android_SDK",
            LocaleManager.getInstance().getLanguageCode(this),
            ""
        )
        val intent: Intent = Intent(this, NewMainActivity::class.java)
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        finish()
        // Runs after finish(), which only schedules closing, so the activity context is still
        // usable here.
        WidgetBroadcaster.restartWidgets(this)
    }

    /**
     * Every tap updates the adapter highlight; e.g. opening on row 2, tapping row 5 enables Save
     * in the selected colour, and tapping row 2 again greys it out and disables it.
     */
    override fun onItemClick(baseAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        selectedIndex = position
        if (languageAdapter != null) {
            languageAdapter!!.setSelectedIndex(position)
        }
        if (position == initialIndex) {
            if (saveTextView != null) {
                saveTextView!!.setTextColor(
                    ThemeManager.getInstance()
                        .getColor(R.color.color_common_label_text_disabled)
                )
                saveTextView!!.setEnabled(false)
            }
        } else {
            if (saveTextView != null) {
                saveTextView!!.setTextColor(
                    ThemeManager.getInstance()
                        .getColor(R.color.color_common_label_text_selected)
                )
                saveTextView!!.setEnabled(true)
            }
        }
    }
}
