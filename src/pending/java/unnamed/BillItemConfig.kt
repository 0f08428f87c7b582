package unnamed

/**
 * Every field is nullable and defaults to null, so a key absent from the JSON leaves its field
 * null.
 */
data class BillItemConfig(
  @JsonKey("bankType")
  val bankType: Int? = null,
  @JsonKey("bankCode")
  val bankCode: String? = null,
  @JsonKey("bankName")
  val bankName: String? = null,
  @JsonKey("disable")
  val disable: Int? = null,
  @JsonKey("bankLogo")
  val bankLogo: String? = null,
  @JsonKey("bankColor")
  val bankColor: Int? = null,
  @JsonKey("sequence")
  val sequence: Int? = null,
)
