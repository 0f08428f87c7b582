package unnamed

import java.io.IOException

/**
 * Reads header lines from [source], limited to [HTTP_HEADER_LIMIT] characters in total.
 */
internal class HeadersReader(private val source: ByteStreamSource) {
    private var headerLimit: Long = HTTP_HEADER_LIMIT

    /**
     * Reads lines until an empty line and returns them as headers.
     */
    @Throws(IOException::class)
    fun readHeaders(): HeaderList {
        val headers = HeaderList.Builder()
        while (true) {
            val line = readLine()
            // An empty line ends the header block and is not added to the headers.
            if (line.isEmpty()) break
            headers.addLine(line)
        }
        return headers.build()
    }

    @Throws(IOException::class)
    fun readLine(): String {
        val line = source.readLineStrict(headerLimit)
        // All lines share one budget. A 100-character line leaves 262044 of the 262144 characters
        // for the lines after it.
        headerLimit -= line.length.toLong()
        return line
    }

    companion object {
        private const val HTTP_HEADER_LIMIT: Long = 256 * 1024
    }
}
