/*
 * Wraps an advert row view and adds no binding beyond BaseViewHolder2.
 */
package app.camera.holder;

import android.view.View;

import adapter.BaseViewHolder2;

public class AdViewHolder extends BaseViewHolder2 {
    public AdViewHolder(View itemView) {
        super(itemView);

    }
}
