/*
 * Adapts one RecyclerView to two kinds of list, chosen by the constructor and fixed in mode:
 * recent songs with cover, source station icon and timestamp (mode 0), or onboarding stations with
 * country, a tag and a check mark (mode 1). The untyped fields are reused per mode, so every use
 * casts them back to what that constructor stored. In mode 0, host is the LayoutInflater,
 * checkedKeys the Context and repository the FavouritesRepository. In mode 1, host is the activity,
 * checkedKeys the set of checked keys and repository the callback. Binding reads items by position
 * and casts each one, so the list contents must match the mode.
 */
package fm.radio.sanity.radiofm.fragments

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.adapter.StationViewHolder
import app.media.PicassoProvider
import app.realm.FavouritesRepository
import com.mikepenz.community_material_typeface_library.CommunityMaterial
import com.mikepenz.iconics.IconicsDrawable
import fm.radio.sanity.radiofm.R
import fm.radio.sanity.radiofm.apis.models.RadioData
import fm.radio.sanity.radiofm.apis.models.spotify.track.SpotifySongRealm
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.Locale

class StationListAdapter :
    RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // 0 = song list, 1 = onboarding station list
    @JvmField val mode: Int; @JvmField val host: Any; @JvmField val checkedKeys: Any; @JvmField val items: ArrayList<Any>
    @JvmField val repository: Any; @JvmField var selectedTags: Any? = null

    constructor(context: Context, list: ArrayList<Any>, store: FavouritesRepository) : super() {
        mode = 0
        // Song mode copies the given list into a new ArrayList, so later changes to the caller's
        // list do not reach the adapter.
        host = LayoutInflater.from(context); checkedKeys = context; items = ArrayList(); items.addAll(list); repository = store
    }

    constructor(
        activity: AppCompatActivity,
        stations: ArrayList<RadioData>,
        checkedKeys: HashSet<String>,
        selectedTags: LinkedHashSet<String>,
        callback: () -> Unit,
    ) : super() {
        mode = 1
        // Station mode keeps the caller's list and sets by reference, so changes the caller makes
        // to checkedKeys show up at the next bind.
        host = activity; items = stations as ArrayList<Any>; this.checkedKeys = checkedKeys; this.selectedTags = selectedTags; repository = callback
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (mode) {
        0 -> RecentSongViewHolder(this, (host as LayoutInflater).inflate(R.layout.song_view, parent, false))
        else -> StationViewHolder(LayoutInflater.from(host as Context).inflate(R.layout.onboarding_station_item, parent, false))
    }

    override fun getItemViewType(position: Int) = when (mode) {
        0 -> if (items[position] is RadioData) 0 else 1
        else -> super.getItemViewType(position)
    }

    override fun getItemCount() = when (mode) {
        0 -> items.size
        else -> items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (mode) {
            0 -> {
                getItemViewType(position)
                val song = items[position] as SpotifySongRealm

                (holder as RecentSongViewHolder).songNameView.text = song.trackName
                holder.artistNameView.text = song.artistName
                if (song.imageUrl != null) {
                    with(checkedKeys as Context) {
                        PicassoProvider.getPicasso(this).load(song.imageUrl).fit().centerCrop()
                            .into(holder.coverView, null)
                    }
                } else {
                    val icon = IconicsDrawable(checkedKeys as Context)
                    icon.icon(CommunityMaterial.Icon2.cmd_playlist_play)
                    // Converts 25 dp to whole pixels for the fallback cover icon; at density 2.0
                    // this gives 50 px.
                    icon.sizePx(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25f, (checkedKeys as Context).resources.displayMetrics).toInt())
                    icon.icon(CommunityMaterial.Icon2.cmd_playlist_play)
                    icon.setColorFilter(Color.GRAY, PorterDuff.Mode.SRC)
                    holder.coverView.setImageDrawable(icon)
                }
                // Looks up the station the song came from by radioId; if it is missing or has no
                // favicon, a gray fallback icon sized from 5 dp is shown instead.
                val radio = with(repository as FavouritesRepository) { getRadioDataById(song.radioId) }
                if (radio != null && !radio.favicon.isNullOrEmpty()) with(checkedKeys as Context) {
                    PicassoProvider.getPicasso(this).load(radio.favicon).fit().centerCrop()
                        .into(holder.radioIconView, null)
                } else {
                    val icon = IconicsDrawable(checkedKeys as Context)
                    icon.icon(CommunityMaterial.Icon2.cmd_playlist_play)
                    icon.setColorFilter(Color.GRAY, PorterDuff.Mode.SRC)
                    icon.sizePx(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, (checkedKeys as Context).resources.displayMetrics).toInt())
                    holder.radioIconView.setImageDrawable(icon)
                }

                // Shows the added date and time in the device's short localized styles, joined by
                // " | ", after conversion to the system default time zone.
                holder.dateView.text =
                    "${LocalDateTime.ofInstant(song.addedDate.toInstant(), ZoneId.systemDefault())
                        .let { it.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT)) +
                                " | " + it.toLocalTime().format(DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT)) }}"
            }
            else -> {
                val holder = holder as StationViewHolder
                val station = items[position] as RadioData
                holder.nameView.text = station.name
                val parts = mutableListOf<String>()
                station.country?.takeIf { it.isNotBlank() }?.let { parts += it }
                // Picks the first comma-separated tag, trimmed and non-empty, whose lowercase form
                // is in selectedTags, and otherwise falls back to the first non-empty tag. For
                // tags "Rock, Jazz" and selectedTags {jazz}, the result is "Jazz"; with no tags it
                // stays null and nothing is added.
                val primaryTag = station.tags?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() }.orEmpty()
                    .firstOrNull { (selectedTags as LinkedHashSet<String>).contains(it.lowercase()) }
                    ?: station.tags?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() }?.firstOrNull()
                primaryTag?.let {
                    // Capitalizes the first character by the default locale, so "jazz" becomes
                    // "Jazz".
                    parts += if (it.isNotEmpty()) it.replaceFirstChar { ch -> ch.titlecase(Locale.getDefault()) } else it
                }

                // Country and tag are joined by a bullet; when both are absent the text is empty.
                holder.descView.text = parts.joinToString(" • ")
                if (!station.favicon.isNullOrEmpty()) with(host as Context) {
                    PicassoProvider.getPicasso(this).load(station.favicon).fit().centerCrop()
                        .placeholder(R.drawable.placeholder).error(R.drawable.placeholder)
                        .into(holder.icon, null)
                } else holder.icon.setImageResource(R.drawable.placeholder)
                val key = stationKey(station)
                // The check state is set on every bind from whether the station's key is in
                // checkedKeys, so a recycled view never keeps the previous row's state.
                holder.checkBox.isChecked = (checkedKeys as HashSet<String>).contains(key)
                holder.itemView.setOnClickListener {
                    // A tap toggles the station's key and tells the host.
                    val stationKey = stationKey(station)
                    val checkedKeys = checkedKeys as HashSet<String>
                    if (!checkedKeys.remove(stationKey)) {
                        checkedKeys.add(stationKey)
                    }
                    holder.checkBox.isChecked = checkedKeys.contains(stationKey)
                    (repository as () -> Unit)()
                }
            }
        }

    }

    companion object {
        /** The key a suggested station is checked and de-duplicated by: its stream url. */
        @JvmStatic
        fun stationKey(station: RadioData): String = station.url ?: ""
    }
}
