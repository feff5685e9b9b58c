/*
 * Answers time-based segment lookups from an offsets array that is read once from the source at
 * construction, and passes chunk queries back to that source along with the extras map and the two
 * other maps.
 */
package media.segment;

import media.SegmentIndex;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import util.ArrayBinarySearch;

final class ChunkOffsetIndex implements SegmentIndex {
  private final ChunkIndexSource source;
  private final Map fallbackMap;
  private final Map lookupMap;
  private final Map extras;
  private final long[] offsets;

  public ChunkOffsetIndex(ChunkIndexSource source, Map map, Map fallbackMap, Map lookupMap) {
    this.source = source;
    this.fallbackMap = fallbackMap;
    this.lookupMap = lookupMap;
    // A null map becomes the empty map, so getChunks never receives a null extras argument.
    this.extras = map != null ? Collections.unmodifiableMap(map) : Collections.EMPTY_MAP;
    this.offsets = source.getOffsets();
  }

  @Override
  public int indexForTime(long time) {
    int index = ArrayBinarySearch.ceilingIndex(offsets, time, false, false);
    // -1 when the search runs past the last offset
    return index < offsets.length ? index : -1;
  }

  @Override
  public long offsetAt(int index) {
    // An index outside 0 to size() minus 1 throws ArrayIndexOutOfBoundsException.
    return offsets[index];
  }

  @Override
  public List chunksAt(long time) {
    return source.getChunks(time, extras, fallbackMap, lookupMap);
  }

  @Override
  public int size() {
    return offsets.length;
  }
}
