/*
 * Backs a RecyclerView that lists login records and adds one trailing footer row for load-more
 * progress. Callers replace the whole list through setLoginItems and toggle the footer through
 * setFootType, and each of these calls triggers a full rebind. Positions below the record count
 * map to record rows (view type 1), and the last position is always the footer (view type 2);
 * onCreateViewHolder and onBindViewHolder both branch on that split.
 */
package app.mine;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bradevio.clhttpclient.api.model.UserLoginLogResult;
import com.v2.nhe.common.CLLog;
import com.dramevex.easelifeEn.R;

import app.util2.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class SecurityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds the adapter's own copy of the records; the caller's list is not kept, so changes to it
     * reach the adapter only through the next setLoginItems.
     */
    private List<UserLoginLogResult.LoginItem> items = new ArrayList<>();

    // 1 = footer shown while loading more, 2 = footer hidden
    private int footType = 2;

    public int getFootType(){
        return footType;
    }

    /**
     * Clears and then copies, so a caller may pass a list it keeps appending to; a null argument
     * throws from addAll.
     */
    public void setLoginItems(List<UserLoginLogResult.LoginItem> loginItems){
        items.clear();
        items.addAll(loginItems);
        notifyDataSetChanged();
    }

    void setFootType(int type){
        this.footType = type;
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        CLLog.i("SecurityAdapter","mData.size + 1 = " + (items.size() + 1));
        // Adds one slot for the footer: 3 records give a count of 4, with positions 0 to 2 as
        // records and 3 as the footer, and an empty list still yields the footer alone.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        CLLog.i("SecurityAdapter","position + 1 = " + (position + 1));
        if ((position + 1) == getItemCount()) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            UserLoginLogResult.LoginItem item = items.get(holder.getAdapterPosition());

            itemViewHolder.telName.setText(item.telName);
            // loginTime is parsed as a long, so a non-numeric value throws NumberFormatException
            // during binding.
            String time = TimeUtils.formatTime(Long.parseLong(item.loginTime));
            itemViewHolder.loginTime.setText(time);
        } else if (holder instanceof FootViewHolder) {
            FootViewHolder footViewHolder = (FootViewHolder) holder;
            // Values other than 1 and 2 leave the footer's visibility as it was.
            switch (footType) {
                case 1:
                    footViewHolder.itemView.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    footViewHolder.itemView.setVisibility(View.GONE);
                    break;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_security_item, parent, false));
        } else {
            CLLog.i("SecurityAdapter","FootViewHolder");
            return new FootViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.load_more_foot, parent, false));
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView telName;
        TextView loginTime;

        ItemViewHolder(View view) {
            super(view);
            telName = view.findViewById(R.id.tv_widget_name);
            loginTime = view.findViewById(R.id.tv_time);
        }
    }

    class FootViewHolder extends RecyclerView.ViewHolder {

        FootViewHolder(View view) {
            super(view);
        }
    }

}
