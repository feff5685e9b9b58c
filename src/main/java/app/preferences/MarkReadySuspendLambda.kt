package app.preferences

// Runs the transform, then flags the returned preferences as finished before handing them back.
suspend fun markReady(store: Y.b_2, transform: suspend (Y.b_2) -> Y.b_2): Y.b_2 {
    val result = transform(store)
    // The flag goes on the transform's result, which may differ from store.
    result.b.set(true)
    return result
}
