package unnamed

import com.beltezo.core.model.VisDataConfig

data class MainPagePopupHeaderData(
    @m24("name")
    val name: String,
    @m24("title")
    val title: String,
    @m24("subTitle")
    val subTitle: String,
    @m24("clickUrl")
    val clickUrl: String,
    @m24("logoUrl")
    val logoUrl: String,
    @m24("backgroundUrl")
    val waterMarkUrl: String,
    @m24("label")
    val label: String,
    @m24("label2")
    val label2: String,
    @m24("buttonText")
    val buttonText: String,
    var adItems: MutableList<VisDataConfig>
)
