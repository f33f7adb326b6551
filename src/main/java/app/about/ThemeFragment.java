/*
 * Shows the list of theme choices and switches the app theme when a row is tapped. The names come
 * from ThemeManager's string-resource options, and each row's position is handed to
 * ThemeAdapter.selectTheme. Once a theme has been applied, the fragment notifies TimeUtils and
 * sets the status-bar style to match.
 */
package app.about;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priberio.main.IPCamApplication;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dramevex.easelifeEn.R;

import app.util2.TimeUtils;

import app.theme.ThemeManager;

import java.util.ArrayList;
import java.util.List;

import app.ui.StatusBarUtils;

import app.fragment.NavigationAwareFragment;

import com.chad.library.adapter.base.listener.OnItemClickListener;

public class ThemeFragment extends NavigationAwareFragment implements OnItemClickListener {

    private ThemeAdapter themeAdapter;
    private RecyclerView themeList;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.theme, null);
        themeList = contentView.findViewById(R.id.rv_theme);
        themeList.setLayoutManager(new LinearLayoutManager(getActivity()));

        List<String> themeNames = new ArrayList<>();
        // Each option is a string resource id, and its order fixes the positions that selectTheme
        // receives.
        for (Integer option : ThemeManager.getInstance().getThemeOptions()) {
            themeNames.add(getString(option));
        }

        themeAdapter = new ThemeAdapter(themeNames);
        themeList.setAdapter(themeAdapter);


        themeAdapter.setOnItemClickListener(this);


        return contentView;
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        if (themeAdapter != null) {
            themeAdapter.selectTheme(position, new ThemeAdapter.ThemeChangeListener() {
                @Override
                public void onThemeApplied(boolean isDarkMode) {

                    // The callback can arrive after the activity has started finishing, so the
                    // status-bar update is skipped then.
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        TimeUtils.onThemeChanged(IPCamApplication.getContext());
                        // The light status-bar style is requested only when the applied theme is
                        // not dark.
                        StatusBarUtils.setLightStatusBar(getActivity(), !isDarkMode);
                    }
                }
            });
        }

    }
}
