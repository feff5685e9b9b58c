/*
 * Adapts one RecyclerView to two kinds of list, chosen by the constructor and fixed in mode:
 * recent songs with cover, source station icon and timestamp (mode 0), or onboarding stations with
 * country, a tag and a check mark (mode 1). The untyped fields are reused per mode, so every use
 * casts them back to what that constructor stored. In mode 0, host is the LayoutInflater,
 * checkedKeys the Context and repository the LocalStore. In mode 1, host is the activity,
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
import androidx.recyclerview.widget.RecyclerView
import fm.radio.sanity.radiofm.R
import fm.radio.sanity.radiofm.apis.models.RadioData
import fm.radio.sanity.radiofm.apis.models.spotify.track.SpotifySongRealm
import fm.radio.sanity.radiofm.onboarding.OnboardingActivity
import holders.StationViewHolder
import images.FastImageLoader
import app.listeners.ActionClickListener
import app.listeners.DeferredCall
import storage.LocalStore
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.Locale

class StationListAdapter :
    RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // 0 = song list, 1 = onboarding station list
    val mode: Int; val host: Any; val checkedKeys: Any; val items: ArrayList<Any>
    val repository: Any; var selectedTags: Any? = null

    constructor(context: Context, list: ArrayList<Any>, store: LocalStore) : super() {
        mode = 0
        // Song mode copies the given list into a new ArrayList, so later changes to the caller's
        // list do not reach the adapter.
        host = LayoutInflater.from(context); checkedKeys = context; items = ArrayList(); items.addAll(list); repository = store
    }

    constructor(
        activity: OnboardingActivity,
        stations: ArrayList<Any>,
        checkedKeys: HashSet<String>,
        selectedTags: LinkedHashSet<String>,
        callback: DeferredCall,
    ) : super() {
        mode = 1
        // Station mode keeps the caller's list and sets by reference, so changes the caller makes
        // to checkedKeys show up at the next bind.
        host = activity; items = stations; this.checkedKeys = checkedKeys; this.selectedTags = selectedTags; repository = callback
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (mode) {
        0 -> RecentSongViewHolder(this, (host as LayoutInflater).inflate(R.layout.song_view, parent, false))
        else -> StationViewHolder(LayoutInflater.from(host as OnboardingActivity).inflate(R.layout.onboarding_station_item, parent, false))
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
                        FastImageLoader.with(this).load(song.imageUrl).fit().a()
                            .into(holder.coverView, null)
                    }
                } else {
                    val icon = J5.b_2(checkedKeys as Context)
                    icon.e(B5.a_2.cmd_playlist_music_outline)
                    // Converts 25 dp to whole pixels for the fallback cover icon; at density 2.0
                    // this gives 50 px.
                    icon.h(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25f, icon.a.resources.displayMetrics).toInt())
                    icon.e(B5.a_2.cmd_playlist_music_outline)
                    icon.setColorFilter(Color.GRAY, PorterDuff.Mode.SRC)
                    holder.coverView.setImageDrawable(icon)
                }
                // Looks up the station the song came from by radioId; if it is missing or has no
                // favicon, a gray fallback icon sized from 5 dp is shown instead.
                val radio = with(repository as LocalStore) { getRadioById(song.radioId) }
                if (radio != null && !radio.favicon.isNullOrEmpty()) with(checkedKeys as Context) {
                    FastImageLoader.with(this).load(radio.favicon).fit().a()
                        .into(holder.radioIconView, null)
                } else {
                    val icon = J5.b_2(checkedKeys as Context)
                    icon.e(B5.a_2.cmd_playlist_music_outline)
                    icon.setColorFilter(Color.GRAY, PorterDuff.Mode.SRC)
                    icon.h(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, icon.a.resources.displayMetrics).toInt())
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
                holder.detailsView.text = parts.joinToString(" • ")
                if (!station.favicon.isNullOrEmpty()) with(host as OnboardingActivity) {
                    FastImageLoader.with(this).load(station.favicon).fit().centerCrop()
                        .placeholder(R.drawable.placeholder).error(R.drawable.placeholder)
                        .into(holder.coverView, null)
                } else holder.coverView.setImageResource(R.drawable.placeholder)
                val key = androidx.emoji2.text.g.y(station)
                // The check state is set on every bind from whether the station's key is in
                // checkedKeys, so a recycled view never keeps the previous row's state.
                holder.checkView.isChecked = (checkedKeys as HashSet<String>).contains(key)
                holder.itemView.setOnClickListener(ActionClickListener(5, station, this, holder))
            }
        }

    }
}
