package unnamed

/**
 * Warms what the mine page's entries open. Those pages are loaded when opened (no page cache in
 * this build), so there is nothing to warm ahead.
 */
object MinePagePreloader {

    fun preload() {
    }
}
