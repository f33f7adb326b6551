package adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dramevex.easelifeEn.R;

import java.util.List;

/**
 * Lists the language names and marks the selected row. Positions are LocaleManager's language
 * indices.
 */
public class LanguageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private int selectedIndex;

    public LanguageAdapter(List<String> data, int selectedIndex) {
        super(R.layout.item_language, data);
        this.selectedIndex = selectedIndex;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ((TextView) helper.getView(R.id.tv_language_name)).setText(item);
        helper.getView(R.id.iv_select).setVisibility(
                selectedIndex == helper.getAdapterPosition() ? View.VISIBLE : View.GONE);
    }

    /** Moves the check mark to the given row. */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }
}
