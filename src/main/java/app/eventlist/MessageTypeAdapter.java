/*
 * Popup list adapter whose items are event type codes; each row shows the helper's label text and,
 * except for the -1 all-types entry, the helper's icon.
 */
package app.eventlist;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramevex.easelifeEn.R;

import java.util.List;

import app.popup.ItemListPopupWindow;

public class MessageTypeAdapter extends ItemListPopupWindow<Integer> {

    MessageTypeAdapter(Activity context, List<Integer> items, int layout) {
        super(context, items, layout);
    }

    @Override
    public void onBindItem(ItemListPopupWindow<Integer>.ItemAdapter.ItemViewHolder holder, int i) {
        TextView textView = (TextView) holder.getView(R.id.tv_item);
        ImageView imageView = (ImageView) holder.getView(R.id.iv_type_icon);
        int type = items.get(i);

        textView.setText(EventTypeHelper.getTypeTextRes(items.get(i)));
        // The -1 row keeps its icon slot but shows nothing, since INVISIBLE still takes layout
        // space, so its text lines up with the other rows.
        if (type == -1) {
            imageView.setVisibility(View.INVISIBLE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(EventTypeHelper.getTypeIconRes(type));
        }

    }
}
