package unnamed

import java.io.Serializable

/**
 * Filled by JSON mapping and read-only outside; the text fields default to empty.
 */
class BillSection : CounterState(), Serializable {

    @JsonField(value = "sectionData")
    var sectionData: List<BillSectionItem>? = null
        private set

    @JsonField(value = "sectionTitle")
    var sectionTitle = ""
        private set

    @JsonField(value = "sectionDetail")
    var sectionDetail = ""
        private set
}
