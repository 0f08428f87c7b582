package unnamed

import com.fenritra.convergebill.vo.PopupDailyCardData
import com.fenritra.convergebill.vo.TransactionData
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/**
 * Reads one matched daily card of the server's answer; its transactions are read as the bill
 * import reads them, and a missing field keeps its default.
 */
class PopupDailyCardDeserializer : JsonDeserializer<PopupDailyCardData> {
    override fun deserialize(json: JsonElement?, type: Type?, context: JsonDeserializationContext?): PopupDailyCardData? {
        val jsonObject = json?.asJsonObject ?: return null
        val data = PopupDailyCardData()
        jsonObject.get("session_id")?.takeUnless { it.isJsonNull }?.let { data.sessionId = it.asString }
        jsonObject.get("server_group_id")?.takeUnless { it.isJsonNull }?.let { data.serverGroupId = it.asLong }
        jsonObject.get("bank_name")?.takeUnless { it.isJsonNull }?.let { data.bankName = it.asString }
        jsonObject.get("combine_card_num_title")?.takeUnless { it.isJsonNull }?.let { data.combineCardNumTitle = it.asString }
        jsonObject.get("transactions")?.takeIf { it.isJsonArray }?.asJsonArray?.forEach {
            data.transactions.add(JsonConverter.parseJson(TransactionData::class.java, it.toString()))
        }
        return data
    }
}
