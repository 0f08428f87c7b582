package unnamed

/** The host's image loader for the bill import screens, handed over at BillImportFacade.initSdk. */
object ImageLoaderHolder {
    @JvmStatic
    var loader: ImageLoader2? = null
        private set

    @JvmStatic
    fun setLoader(imageLoader: ImageLoader2) {
        loader = imageLoader
    }
}
