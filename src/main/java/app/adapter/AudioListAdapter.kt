package app.adapter

import com.bradevio.v4.http.api.model.NHEAudioListResult
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dramevex.easelifeEn.R

/**
 * The recorded voice replies a caller can send to the door: name and length of each.
 */
class AudioListAdapter(list: MutableList<NHEAudioListResult.BeanAudioDesc>?) :
    BaseQuickAdapter<NHEAudioListResult.BeanAudioDesc, BaseViewHolder>(R.layout.item_audio_reply, list) {

    override fun convert(holder: BaseViewHolder, item: NHEAudioListResult.BeanAudioDesc) {
        holder.setText(R.id.tv_audio_name, item.audioName ?: "")
        holder.setText(R.id.tv_audio_duration, item.fileDuration ?: "")
    }
}
