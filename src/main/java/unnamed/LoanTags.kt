package unnamed

import java.util.concurrent.ConcurrentHashMap

/**
 * Tags of the imported loan products, one per product code: a product's tag is kept with its flag and
 * logo url while its loans are imported (LoanBillImporter), and dropped when they go.
 */
object LoanTags {
    private val tags = ConcurrentHashMap<String, Pair<Boolean, String>>()

    @JvmStatic
    fun toTag(productCode: String?): String = productCode.orEmpty()

    @JvmStatic
    fun update(tag: String, flag: Boolean, logoUrl: String?) {
        tags[tag] = Pair(flag, logoUrl.orEmpty())
    }

    @JvmStatic
    fun remove(tag: String, flag: Boolean) {
        if (tags[tag]?.first == flag) {
            tags.remove(tag)
        }
    }
}
