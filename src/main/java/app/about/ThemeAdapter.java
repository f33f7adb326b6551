/*
 * Lists theme names and marks the selected row with a check icon; the starting selection is the
 * theme ThemeManager currently holds. selectTheme stores the new index, applies the matching theme
 * through ThemeManager, and reports dark or light to the caller's listener. It then rebinds every
 * row so the check icon moves.
 */
package app.about;

import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.theme.model.ThemeModel;
import com.dramevex.easelifeEn.R;

import app.theme.ThemeManager;

import java.util.List;

public class ThemeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Compared against adapter positions, so list order must match ThemeModel indices.
     */
    private int selectedIndex = ThemeManager.getInstance().getThemeModel().getIndex();

    public ThemeAdapter(List<String> data) {
        super(R.layout.item_theme, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        if (selectedIndex
                == helper.getAdapterPosition()) {
            helper.getView(R.id.iv_select).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.iv_select).setVisibility(View.GONE);
        }
        // The first row has no divider, so dividers appear only between rows.
        helper.getView(com.beizi.fusion.R.id.divider).setVisibility(helper.getAdapterPosition() == 0 ? View.GONE : View.VISIBLE);
        ((TextView) helper.getView(R.id.tv_theme_name)).setText(item);
    }


    public void selectTheme(int newIndex, ThemeChangeListener listener) {
        // Tapping the row that is already selected does nothing, not even a theme reapply.
        if (selectedIndex != newIndex) {
            selectedIndex = newIndex;


            // Below Android Q the SYSTEM index is not applied through applySystemTheme and is only
            // compared with the LIGHT and DARK indices. The system branch reports
            // ThemeManager.isSystemDark() rather than the callback's argument.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && newIndex == ThemeModel.SYSTEM.getIndex()) {
                ThemeManager.getInstance().applySystemTheme(new ThemeManager.OnThemeChangeListener() {
                    @Override
                    public void onChange(boolean isDarkMode) {
                        if (listener != null) {
                            listener.onThemeApplied(ThemeManager.getInstance().isSystemDark());
                        }
                    }
                });
            } else if (selectedIndex == ThemeModel.LIGHT.getIndex()) {
                ThemeManager.getInstance().applyLightTheme(new ThemeManager.OnThemeChangeListener() {
                    @Override
                    public void onChange(boolean isDarkMode) {
                        if (listener != null) {
                            listener.onThemeApplied(false);
                        }
                    }
                });
            } else if (selectedIndex == ThemeModel.DARK.getIndex()) {
                ThemeManager.getInstance().applyDarkTheme(new ThemeManager.OnThemeChangeListener() {
                    @Override
                    public void onChange(boolean isDarkMode) {
                        if (listener != null) {
                            listener.onThemeApplied(true);
                        }
                    }
                });
            }

            // Runs right after the apply call, without waiting for its callback, so the check icon
            // moves straight away.
            notifyDataSetChanged();
        }
    }

    public interface ThemeChangeListener {
        void onThemeApplied(boolean isDarkMode);
    }

}
