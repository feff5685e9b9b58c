/*
 * Drives a RecyclerView in one of two modes fixed by the constructor used. Mode 0 binds RadioData
 * entries to station rows showing a country and genre caption, a favicon and a check box. Mode 1
 * binds SpotifySongRealm entries to song rows showing a cover, the station's icon and the time the
 * song was added. Each constructor fills only the nullable fields its mode needs, and every
 * override switches on mode and force-unwraps those fields. The items list, checkedKeys and
 * selectedTags are read at bind time, so changes to them show only once rows are rebound.
 */
package app.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.dispatch.TaggedDelegate
import app.drawable.IconDrawable
import app.icons.MaterialIcon
import app.image.ImageLoader
import app.radio.ui.ClickHandler
import fm.radio.sanity.radiofm.R
import fm.radio.sanity.radiofm.apis.models.RadioData
import fm.radio.sanity.radiofm.apis.models.spotify.track.SpotifySongRealm
import fm.radio.sanity.radiofm.fragments.SpotifySongViewHolder
import fm.radio.sanity.radiofm.onboarding.OnboardingActivity
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.Locale

/**
 * Adapter with two modes: mode 0 lists radio stations to pick during onboarding,
 * mode 1 lists the songs saved in the library.
 */
class RadioListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Always 0 or 1, because only the two constructors assign it.
     */
    val mode: Int
    /**
     * Non-null only in mode 0, where it serves as the context for inflating rows and loading
     * images.
     */
    val host: OnboardingActivity?
    val inflater: LayoutInflater?
    val context: Context?
    val checkedKeys: HashSet<String>?
    val items: ArrayList<Any>
    // ActivityLookup in mode 0, TaggedDelegate in mode 1
    val repository: Any?
    var selectedTags: LinkedHashSet<String>?

    /**
     * Constructor for the onboarding station list.
     */
    constructor(
        host: OnboardingActivity,
        items: ArrayList<Any>,
        checkedKeys: HashSet<String>,
        selectedTags: LinkedHashSet<String>,
        repository: ActivityLookup
    ) : super() {
        // Leaves inflater and context null; mode 0 code reaches them through host instead.
        this.mode = 0
        this.host = host
        this.inflater = null
        this.context = null
        this.items = items
        this.checkedKeys = checkedKeys
        this.selectedTags = selectedTags
        this.repository = repository
    }

    /**
     * Constructor for library song list display.
     *
     * @param context The context in which the adapter is created.
     * @param songs    List of songs to be shown in the library.
     */
    constructor(
        context: Context,
        songs: ArrayList<SpotifySongRealm>,
        repository: TaggedDelegate
    ) : super() {
        this.mode = 1
        this.host = null
        this.inflater = LayoutInflater.from(context)
        this.context = context
        this.checkedKeys = null
        this.selectedTags = null
        // The songs are copied into a new list, so later changes to the caller's list are not seen
        // here.
        this.items = ArrayList<Any>().apply {
            addAll(songs)
        }
        this.repository = repository
    }

    override fun getItemCount(): Int {
        return when (mode) {
            0 -> items.size
            else -> items.size
        }
    }

    /**
     * In mode 1 this returns 0 for RadioData entries and 1 for anything else, so song rows get 1.
     * Mode 0 keeps the default type, and onCreateViewHolder picks the holder by mode, not by
     * viewType.
     */
    override fun getItemViewType(position: Int): Int {
        return when (mode) {
            1 -> if (items[position] is RadioData) 0 else 1
            else -> super.getItemViewType(position)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (mode) {
            0 -> {
                // host is non-null here because only the station constructor sets mode 0.
                val view = LayoutInflater.from(host!!)
                    .inflate(R.layout.onboarding_station_item, parent, false)
                Section(view)
            }
            else -> {
                val view =
                    inflater!!.inflate(R.layout.song_view, parent, false)

                SpotifySongViewHolder(this, view)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        when (mode) {
            0 -> {
                val items = (items[position] as RadioData)
                holder as Section
                holder.nameView.text = items.name

                val tags = items.tags

                // The caption is the country if it isn't blank, then one genre tag. For country
                // "Germany", tags "pop, Rock ,jazz" and selectedTags {"rock"}: trimming gives
                // [pop, Rock, jazz], and "Rock" lowercased matches, so the result is "Germany •
                // Rock". With no match the first tag is used, giving "Pop". Only the tag is
                // lowercased, so selectedTags must hold lowercase entries to match.
                val parts = buildList {
                    items.country?.takeIf { it.isNotBlank() }?.let(::add)

                    (tags?.split(",") ?: emptyList())
                        .map(String::trim)
                        .filter(String::isNotEmpty)
                        .let { genreTags ->
                            val selectedMatch = genreTags.firstOrNull { selectedTags!!.contains(it.lowercase()) }
                            (selectedMatch ?: genreTags.firstOrNull())
                                ?.replaceFirstChar { char -> char.titlecase(Locale.getDefault()) }
                                ?.let(::add)
                        }
                }

                holder.descView.text = parts.joinToString(" • ")

                val favicon = items.favicon
                // A null or empty favicon shows the placeholder directly, without starting a
                // request.
                if (favicon.isNullOrEmpty()){
                    holder.icon.setImageResource(R.drawable.placeholder)
                }else{
                    val request = ImageLoader.get(host!!).load(favicon)
                    // The request is deferred, centre-cropped around the centre, and shows the
                    // placeholder both while loading and on error.
                    request.deferred = true
                    val data = request.data
                    if (data.centerInside) {
                        throw IllegalStateException("Center crop can not be used after calling centerInside")
                    }
                    data.centerCrop = true
                    data.centerCropGravity = Gravity.CENTER
                    request.placeholder(R.drawable.placeholder)
                    val placeholder = R.drawable.placeholder
                    if (placeholder == 0) {
                        throw IllegalArgumentException("Error image resource invalid.")
                    }
                    request.errorResId = placeholder
                    request.into(holder.icon, null)
                }
                // checkedKeys must be filled with values produced by this same call for each
                // station; otherwise no row shows as checked.
                holder.checkBox.isChecked = checkedKeys!!.contains(
                    androidx.emoji2.text.h_2.u(items)
                )
                // Click handling goes to a ClickHandler built from code 2, the station, this
                // adapter and the holder.
                holder.itemView.setOnClickListener(ClickHandler(2, items, this, holder))
            }
            else -> {
                getItemViewType(position)
                holder as SpotifySongViewHolder
                // context is non-null here because only the song constructor sets mode 1.
                val context = this.context!!
                // Cover image loading
                val song = items[position] as SpotifySongRealm
                holder.items.text = song.trackName
                holder.artistName.text = song.artistName

                // When the song has an imageUrl, the cover is loaded from it. Otherwise a gray
                // playlist icon is drawn locally at 25dp, which is 50px on a screen with density
                // 2.0.
                song.imageUrl?.let {
                    val request = ImageLoader.get(context).load(song.imageUrl)
                    request.deferred = true
                    request.applyScale()
                    request.into(holder.cover, null)
                } ?: run {
                    val circularDrawable = IconDrawable(context)
                    circularDrawable.icon(MaterialIcon.cmd_playlist_music_outline)
                    circularDrawable.sizePx(
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 25f, circularDrawable.context.resources.displayMetrics
                        ).toInt()
                    )

                    circularDrawable.icon(MaterialIcon.cmd_playlist_music_outline)
                    circularDrawable.setColorFilter(Color.GRAY, PorterDuff.Mode.SRC)
                    holder.cover.setImageDrawable(circularDrawable)

                }
                // Radio icon loading
                val radio = (repository as TaggedDelegate).findRadio(song.radioId)
                if (radio != null && radio.favicon != null && !radio.favicon.isEmpty()) {
                    val request = ImageLoader.get(context).load(radio.favicon)
                    request.deferred = true
                    request.applyScale()
                    request.into(holder.radioIcon, null)
                } else {
                    val circularDrawable = IconDrawable(context)
                    circularDrawable.icon(MaterialIcon.cmd_playlist_music_outline)
                    circularDrawable.setColorFilter(Color.GRAY, PorterDuff.Mode.SRC)

                    circularDrawable.sizePx(
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 5f, circularDrawable.context.resources.displayMetrics
                        ).toInt()
                    )

                    holder.radioIcon.setImageDrawable(circularDrawable)
                }

                // addedDate is required; a song without one throws here. The instant is converted
                // to the device's current time zone.
                val timeZone = song.addedDate!!.toInstant()
                    .atZone(
                        ZoneId.systemDefault()
                    )

                // Both formatters use the default locale's SHORT styles, so the label reads
                // "<short date> | <short time>" in local form.
                val dateFormatter = DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT)
                val timeFormatter = DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT)
                val dateString = timeZone.format(dateFormatter)
                val timeString = timeZone.toLocalTime().format(timeFormatter)
                holder.date.text = "$dateString | $timeString"
            }
        }
    }


}
