/*
 * Gson-mapped section holding a list of bank items plus title and detail text; the private setters
 * leave the values to deserialization or the class itself.
 */
package unnamed

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class BillSection : CounterState(), Serializable {

    @SerializedName("sectionData")
    var sectionData: MutableList<BankItem>? = null
        private set

    @SerializedName("sectionTitle")
    var sectionTitle = ""
        private set

    @SerializedName("sectionDetail")
    var sectionDetail = ""
        private set
}
