package unnamed

/**
 * Every field has a default. The list starts empty rather than null, but null can still be passed.
 */
data class BillHomeVo(
    @m24("sortType") val sortType: Int? = null,
    @m24("sortName") val sortName: String? = null,
    @m24("sequence") val sequence: Int? = null,
    @m24("billImportConfigChildRespVos") val billImportConfigChildRespVos: List<BillListData>? = emptyList()
)
