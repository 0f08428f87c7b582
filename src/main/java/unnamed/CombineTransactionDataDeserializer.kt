/*
 * Deserializes a JSON array of transactions into CombineTransactionData by grouping them on a hash
 * of date, type and amount. Transactions whose key occurs once go to the unique list, and groups
 * whose key repeats go to the duplicated list.
 */
package unnamed

import com.fenritra.convergebill.vo.CombineTransactionData
import com.fenritra.convergebill.vo.TransactionData
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

internal class CombineTransactionDataDeserializer : JsonDeserializer<CombineTransactionData>,
        TypeDeserializer<CombineTransactionData> {

    /**
     * Returns a new instance with two empty lists, whatever the type.
     */
    override fun deserialize(type: Type?): CombineTransactionData {
        return CombineTransactionData(arrayListOf(), arrayListOf())
    }

    override fun deserialize(json: JsonElement?, type: Type?, context: JsonDeserializationContext?): CombineTransactionData? {
        // A null element yields null; a non-null one must be a JSON array, because asJsonArray is
        // called on it.
        return json?.let {
            val uniqueTransactionMap = HashMap<String, TransactionData>()
            val duplicatedTransactionMap = HashMap<String, ArrayList<TransactionData>>()
            for (transElement in it.asJsonArray) {
                val transactionData = JsonConverter.parseJson(TransactionData::class.java, transElement.toString())
                // 通过日期、交易类型、金额计算交易的唯一标识
                val sourceKey = Md5Util.md5Hex(transactionData.transDate + transactionData.type + transactionData.amount)
                // First sighting goes to the unique map, the second moves both into a new group
                // with the newest item first, and later ones are appended; keys A, A, B, A give
                // unique [B] and group A [A2, A1, A3].
                if (duplicatedTransactionMap.containsKey(sourceKey)) {
                    duplicatedTransactionMap[sourceKey]!!.add(transactionData)
                } else if (uniqueTransactionMap.containsKey(sourceKey)) {
                    val dumplicatedTransList = ArrayList<TransactionData>()
                    dumplicatedTransList.add(transactionData)
                    dumplicatedTransList.add(uniqueTransactionMap[sourceKey]!!)
                    duplicatedTransactionMap[sourceKey] = dumplicatedTransList
                    uniqueTransactionMap.remove(sourceKey)
                } else {
                    uniqueTransactionMap[sourceKey] = transactionData
                }
            }
            // Values come from HashMaps, so the output order does not follow the input order.
            CombineTransactionData(ArrayList(uniqueTransactionMap.values), ArrayList(duplicatedTransactionMap.values))
        }
    }
}
