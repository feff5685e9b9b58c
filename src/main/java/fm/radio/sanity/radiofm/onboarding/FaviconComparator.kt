package fm.radio.sanity.radiofm.onboarding

import fm.radio.sanity.radiofm.apis.models.RadioData

// Radios with favicon first (comparator sorting is a stable algorithm).
class FaviconComparator : Comparator<RadioData> {
    override fun compare(o1: RadioData, o2: RadioData): Int {
        // The arguments are swapped so true (has favicon) orders before false. Two stations in the
        // same group compare as 0, keeping their original order.
        return compareValues(!o2.favicon.isNullOrEmpty(), !o1.favicon.isNullOrEmpty())
    }
}
