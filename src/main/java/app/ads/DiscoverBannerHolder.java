/*
 * Banner holder that shows the bundled discover_banner drawable when the advert has no image URL
 * and otherwise loads the URL as the parent holder does.
 */
package app.ads;

import android.content.Context;

import com.v4.nhe.ads.cas.model.VIoTServiceAdvertModel;
import com.dramevex.easelifeEn.R;

public class DiscoverBannerHolder extends AdvertBannerHolder {
    @Override
    public void bindView(Context context, int position, VIoTServiceAdvertModel.Adverts advertModel) {
        if(advertModel.getImageUrl() == null){
            bannerImage.setImageResource(R.drawable.discover_banner);
        }else {
            super.bindView(context, position, advertModel);
        }
    }
}
