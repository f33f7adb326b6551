package app.listener;

import com.chad.library.adapter.base.listener.OnItemClickListener;

/**
 * Row clicks of a list adapter (theme list, call audio list): the adapter library's
 * {@link OnItemClickListener}.
 */
public interface OnPlayerStateListener extends OnItemClickListener {
}
