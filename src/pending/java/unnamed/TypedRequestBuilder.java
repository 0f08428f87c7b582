package unnamed;

/**
 * A request builder that uses a generic type to return Transcoded data types.
 *
 * @param <TranscodeType> A class of the type that the resource load should transcode the decoded data types into.
 */
public final class TypedRequestBuilder<TranscodeType> extends BaseRequestBuilder<TypedRequestBuilder<TranscodeType>, TranscodeType> {
}
