package app.preferences

import java.util.Collections

// Applies the transform to a mutable copy of the given preferences and returns that copy.
suspend fun copyPreferences(state: Y.b_2, transform: suspend (Y.b_2) -> Unit): Y.b_2 {
    val stores = state.a
    // Keys added or removed by the transform leave the original map unchanged.
    val copied = LinkedHashMap(Collections.unmodifiableMap(stores))
    val copy = Y.b_2(copied, false)
    transform(copy)
    return copy
}
