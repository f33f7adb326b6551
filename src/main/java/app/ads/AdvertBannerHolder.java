/*
 * Binds an advert to a banner view: createView inflates item_banner and keeps its ImageView, then
 * bindView loads the advert's image URL into it. createView must run before bindView, because
 * bannerImage is set only there.
 */
package app.ads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.v4.nhe.ads.cas.model.VIoTServiceAdvertModel;
import com.dramevex.easelifeEn.R;

import app.ui.holder.ViewBinder;

import image.ImageLoaderFactory;

public class AdvertBannerHolder implements ViewBinder<VIoTServiceAdvertModel.Adverts> {

    protected ImageView bannerImage;

    @Override
    public View createView(final Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_banner,null);
        bannerImage = view.findViewById(R.id.iv_banner);
        return view;
    }

    @Override
    public void bindView(final Context context, int position, final VIoTServiceAdvertModel.Adverts advertModel) {
        // A null URL is passed on as an empty string.
        ImageLoaderFactory.Companion.getInstance().getLoader().load(context,advertModel.getImageUrl()==null?"":advertModel.getImageUrl(),bannerImage);
    }
}
