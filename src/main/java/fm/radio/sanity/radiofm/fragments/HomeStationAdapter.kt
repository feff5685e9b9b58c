/*
 * Supplies home screen station tiles, showing five skeleton rows while showSkeleton is set and the
 * real stations otherwise. Tiles grow when the system font scale is at least 1.3. Every tile gets
 * the same number of name lines, so all names take equal height. That count is cached in maxLines
 * on the first bind and is recomputed only while it is not positive, so callers that replace
 * stations must reset it. Logo loading and clicks go through the owning fragment.
 */
package fm.radio.sanity.radiofm.fragments

import android.text.StaticLayout
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import fm.radio.sanity.radiofm.R
import fm.radio.sanity.radiofm.apis.models.RadioData
import android.widget.ImageView
import android.widget.TextView

class HomeStationAdapter(
    val fragment: HomeFragment,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    @JvmField
    var stations = emptyList<RadioData>()
    @JvmField
    var showSkeleton = false

    // line count shared by all tiles, computed once from the station names
    @JvmField
    var maxLines = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layout = if (viewType == 1) R.layout.home_station_tile_skeleton else R.layout.home_station_tile
        val view = LayoutInflater.from(parent.context).inflate(layout, parent, false) as ViewGroup

        // At font scale 1.3 or more the logo square becomes 132 dp and the tile 4 dp wider; at
        // density 3.0 that is a 396 px logo in a 408 px tile.
        if (parent.resources.configuration.fontScale >= 1.3f) {
            val density = view.resources.displayMetrics.density

            val logoSize = (132 * density).toInt()
            view.layoutParams.width = logoSize + (4 * density).toInt()

            val logoContainer = (view.getChildAt(0).layoutParams)
            logoContainer.width = logoSize
            logoContainer.height = logoSize
        }
        return TileViewHolder(view)
    }


    override fun getItemViewType(position: Int): Int {
        return if (showSkeleton) 1 else 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Skeleton rows carry no station data, so binding is skipped for them.
        if (showSkeleton) return

        val holder = holder as TileViewHolder
        val station = stations[position]
        val nameView = holder.nameHolder.value as TextView
        val imageView = holder.coverHolder.value as ImageView
        val resources = nameView.resources

        val maxPossibleLines = if (resources.configuration.fontScale >= 1.3f) 3 else 2
        val deltaSize = (if (resources.configuration.fontScale >= 1.3f) 132 else 108) * resources.displayMetrics.density
        // Lays out each name at the tile text width (108 dp, or 132 dp at large font scale) and
        // keeps the largest line count. The count is capped at 2, or 3 at large font scale, and
        // the loop stops early once the cap is reached. Stations without a name are skipped, and
        // the result is at least 1.
        if (maxLines <= 0) {
            maxLines = 1
            for (item in stations) {
                val name = item.name ?: continue
                maxLines = kotlin.math.max(
                    maxLines,
                    StaticLayout.Builder.obtain(name, 0, name.length, nameView.paint, deltaSize.toInt()).build().lineCount.coerceAtMost(maxPossibleLines)
                )
                if (maxLines == maxPossibleLines) break
            }
        }

        nameView.setLines(maxLines)
        nameView.text = station.name
        fragment.loadLogo(imageView, station.favicon)
        holder.itemView.setOnClickListener {
            val pos = holder.bindingAdapterPosition
            if (pos != RecyclerView.NO_POSITION) {
                fragment.openPlayer(pos, stations)
            }
        }
    }

    override fun getItemCount(): Int = if (showSkeleton) 5 else stations.size

}
