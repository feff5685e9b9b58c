/*
 * One Comparator type holds many unrelated orderings, chosen by the int kind given at
 * construction. compare casts both arguments to the type that kind expects. Several kinds build on
 * others: kind 18 finds each list's maximum with new instances of kinds 21 and 22, and kinds 19
 * and 20 compare a single chosen element per list. Kinds 0 to 21 have their own branches, and any
 * other value uses the final video-candidate ordering.
 */
package app.util.views;

import app.tasks.WeightedTask;

import metadata.MetadataUpdateTask;
import metadata.QueuedTask;

import fm.radio.sanity.radiofm.apis.models.CountryData;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import matching.Candidate;
import matching.CandidateComparisons;

import media.StreamFormat;

import ordering.CompareChain;
import ordering.CompareChains;
import ordering.Order;

import ranking.PriorityEntry;

import recording.RecordingFiles;

import schedule.ScheduledEvent;
import schedule.ScheduledItem;

import selection.OtherTrackCandidate;
import selection.TextCandidate;
import selection.TrackChooser;
import selection.VideoCandidate;

import stats.CountEntry;

public final class SortComparator implements Comparator {
    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        switch (kind) {
            case 0: {
                RankedItem first = (RankedItem) o1;
                RankedItem second = (RankedItem) o2;
                // Rank descending first, then name and label ascending as tie-breaks.
                int result = Integer.compare(second.rank, first.rank);
                if (result == 0 && (result = first.name.compareTo(second.name)) == 0) {
                    return first.label.compareTo(second.label);
                }
                return result;
            }
            case 1: {
                RankedItem first = (RankedItem) o1;
                RankedItem second = (RankedItem) o2;
                // Weight descending; unlike kind 0, the name and label tie-breaks are descending
                // too.
                int result = Integer.compare(second.weight, first.weight);
                if (result == 0 && (result = second.name.compareTo(first.name)) == 0) {
                    return second.label.compareTo(first.label);
                }
                return result;
            }
            case 2: {
                WeightedTask first = (WeightedTask) o1;
                WeightedTask second = (WeightedTask) o2;
                return first.order - second.order;
            }
            case 3: {
                WeightedTask first = (WeightedTask) o1;
                WeightedTask second = (WeightedTask) o2;
                // Ascending weight; Float.compare places NaN after every other value.
                return Float.compare(first.weight, second.weight);
            }
            case 4: {
                byte[] bytes = (byte[]) o1;
                byte[] bytes2 = (byte[]) o2;
                // Shorter arrays sort first whatever their contents. Equal lengths compare byte by
                // byte as signed values, so {1, -1} sorts before {1, 2} because -1 - 2 is -3.
                if (bytes.length == bytes2.length) {
                    for (int index = 0; index < bytes.length; index++) {
                        byte left = bytes[index];
                        byte right = bytes2[index];
                        if (left != right) {
                            return left - right;
                        }
                    }
                    return 0;
                }
                return bytes.length - bytes2.length;
            }
            case 5: {
                File file1 = (File) o1;
                File file2 = (File) o2;
                // Arguments are swapped, so the most recently modified file comes first.
                return Long.compare(file2.lastModified(), file1.lastModified());
            }
            case 6: {
                QueuedTask first = (QueuedTask) o1;
                QueuedTask second = (QueuedTask) o2;
                // Both elements must be MetadataUpdateTask instances; their keys sort ascending.
                return ((MetadataUpdateTask) first).key.compareTo(((MetadataUpdateTask) second).key);
            }
            case 7: {
                File file1 = (File) o1;
                File file2 = (File) o2;
                // File names in reverse lexicographic order.
                return file2.getName().compareTo(file1.getName());
            }
            case 8: {
                File file1 = (File) o1;
                File file2 = (File) o2;
                // Only the first prefixLength characters count, so files sharing that prefix
                // compare equal; a shorter name throws StringIndexOutOfBoundsException.
                String prefix1 = file1.getName().substring(0, RecordingFiles.prefixLength);
                String prefix2 = file2.getName().substring(0, RecordingFiles.prefixLength);
                return prefix1.compareTo(prefix2);
            }
            case 9: {
                CountryData countryData = (CountryData) o1;
                CountryData countryData2 = (CountryData) o2;
                // Station counts are parsed on every comparison and sorted highest first; a count
                // that is not a decimal integer throws NumberFormatException.
                return Integer.compare(Integer.parseInt(countryData2.getStationcount()), Integer.parseInt(countryData.getStationcount()));
            }
            case 10: {
                PriorityEntry first = (PriorityEntry) o1;
                PriorityEntry second = (PriorityEntry) o2;
                int result = Integer.compare(first.priority, second.priority);
                // Lowest priority value first, with name breaking ties.
                return result == 0 ? first.name.compareTo(second.name) : result;
            }
            case 11: {
                Candidate first = (Candidate) o1;
                Candidate second = (Candidate) o2;
                return CandidateComparisons.compareValues(first.info.value, second.info.value);
            }
            case 12: {
                CountEntry first = (CountEntry) o1;
                CountEntry second = (CountEntry) o2;
                // Highest count first.
                return Integer.compare(second.count, first.count);
            }
            case 13: {
                ScheduledItem first = (ScheduledItem) o1;
                ScheduledItem second = (ScheduledItem) o2;
                return Integer.compare(first.slot.index, second.slot.index);
            }
            case 14: {
                ScheduledEvent first = (ScheduledEvent) o1;
                ScheduledEvent second = (ScheduledEvent) o2;
                return Long.compare(first.time, second.time);
            }
            case 15: {
                StreamFormat first = (StreamFormat) o1;
                // Highest quality first.
                return ((StreamFormat) o2).quality - first.quality;
            }
            case 16: {
                Integer tv = (Integer) o1;
                Integer versions = (Integer) o2;
                // -1 sorts before every other value and the rest sort ascending, so [3, -1, 1]
                // becomes [-1, 1, 3].
                if (tv == -1) {
                    if (versions == -1) {
                        return 0;
                    }
                    return -1;
                }
                if (versions == -1){
                    return 1;
                }
                return tv - versions;
            }
            case 17: {
                Integer tv = (Integer) o1;
                Integer versions = (Integer) o2;
                Order order = TrackChooser.formatOrder;
                // Every pair compares equal, so a stable sort such as List.sort keeps the input
                // order.
                return 0;
            }
            case 18: {
                List list1 = (List) o1;
                List list2 = (List) o2;
                // Lists compare first by their best VideoCandidate under kind 21, then by size,
                // then by their maxima under kind 22 compared with kind 22; Collections.max throws
                // NoSuchElementException on an empty list.
                return CompareChain.fromResult(VideoCandidate.compareByPreference((VideoCandidate) Collections.max(list1, new SortComparator(21)), (VideoCandidate) Collections.max(list2, new SortComparator(21))))
                        .compareInts(list1.size(), list2.size())
                        .compareWith((VideoCandidate) Collections.max(list1, new SortComparator(22)), (VideoCandidate) Collections.max(list2, new SortComparator(22)), new SortComparator(22))
                        .result();
            }
            case 19: {
                List list1 = (List) o1;
                List list2 = (List) o2;
                // Uses each list's natural maximum, so the elements must be Comparable, and
                // compares only those two.
                return ((TextCandidate) Collections.max(list1)).compareWith((TextCandidate) Collections.max(list2));
            }
            case 20: {
                List list1 = (List) o1;
                List list2 = (List) o2;
                // Only the first element of each list is compared; an empty list throws
                // IndexOutOfBoundsException.
                return ((OtherTrackCandidate) list1.get(0)).compareWith((OtherTrackCandidate) list2.get(0));
            }
            case 21:
                return VideoCandidate.compareByPreference((VideoCandidate) o1, (VideoCandidate) o2);
            default: {
                VideoCandidate subtitle1 = (VideoCandidate) o1;
                VideoCandidate subtitle2 = (VideoCandidate) o2;

                Order override;
                // The pixel-count step and the second bitrate step use formatOrder when the first
                // candidate is within limits and supported, and its reverse otherwise; the second
                // candidate's flags play no part.
                override = subtitle1.withinLimits && subtitle1.supported ? TrackChooser.formatOrder : TrackChooser.formatOrder.reverse();

                // Bitrate is compared first, with reversed formatOrder when the first candidate's
                // settings prefer lowest and noOrder otherwise, then pixel count, then bitrate
                // again under the order chosen above.
                return CompareChains.active.compareWith(subtitle1.bitrate, subtitle2.bitrate, subtitle1.settings.preferLowest ? TrackChooser.formatOrder.reverse() : TrackChooser.noOrder).compareWith(subtitle1.pixelCount, subtitle2.pixelCount, override).compareWith(subtitle1.bitrate, subtitle2.bitrate, override).result();
            }

        }
    }
}
