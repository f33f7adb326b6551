/*
 * Maps the class names seen during layout inflation to theme-aware replacement views;
 * ThemeManager.initSkinSupport registers it with the skin library.
 */
package app.theme;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import app.skin.widget.SkinCalendarView;
import app.skin.widget.SkinEditTextWithLine;
import app.skin.widget.SkinNewCalendarView;
import app.skin.widget.SkinSwipeRefreshLayout;

import com.example.theme.widget.ThemeCardViewFix;
import com.example.theme.widget.ThemeCircleImageView;
import com.example.theme.widget.ThemeCodeInputView;
import com.example.theme.widget.ThemeGeneralEditText;
import com.example.theme.widget.ThemeLabelsView;
import com.example.theme.widget.ThemeRecyclerView;
import com.example.theme.widget.ThemeResizeConstraintLayout;
import com.example.theme.widget.ThemeTouchConstraintLayout;

import skin.support.app.SkinLayoutInflater;

// 按控件类名创建支持换肤的对应控件
public class ThemeViewInflater implements SkinLayoutInflater {

    @Override
    public View createView( @NonNull Context context, String name,  @NonNull AttributeSet attrs) {
        View view = null;
        switch (name) {
            case "com.example.widget.SpecialLabelsView.SpecialLabelsView":
                view = new ThemeLabelsView(context, attrs);
                break;
            case "com.example.widget.GeneralEditText.GeneralEditText":
                view = new ThemeGeneralEditText(context, attrs);
                break;
            case "com.example.widget.Calendar.view.CLCalendar":
                view = new SkinCalendarView(context, attrs);
                break;
            case "com.example.widget.Calendar.view.NewCLCalendar":
                view = new SkinNewCalendarView(context, attrs);
                break;
            case "com.example.widget.EditTextWithBottomLine.EditTextWithBottomLine":
                view = new SkinEditTextWithLine(context, attrs);
                break;
            case "com.example.widget.CodeInputView.CodeInputView":
                view = new ThemeCodeInputView(context, attrs);
                break;
            case "com.example.widget.ResizeConstraintLayout.ResizeConstraintLayout":
                view = new ThemeResizeConstraintLayout(context, attrs);
                break;
            case "com.example.widget.CardViewFix.CardView":
                view = new ThemeCardViewFix(context, attrs);
                break;
            // AndroidX and third-party widget classes are swapped as well, not only the app's own
            // widgets.
            case "androidx.recyclerview.widget.RecyclerView":
                view = new ThemeRecyclerView(context, attrs);
                break;
            case "androidx.swiperefreshlayout.widget.SwipeRefreshLayout":
                view = new SkinSwipeRefreshLayout(context, attrs);
                break;
            case "com.example.widget.TouchConstraintLayout.TouchConstraintLayout":
                view = new ThemeTouchConstraintLayout(context, attrs);
                break;
            case "de.hdodenhof.circleimageview.CircleImageView":
                view = new ThemeCircleImageView(context, attrs);
                break;
            default:
                break;
        }
        return view;
    }

}
