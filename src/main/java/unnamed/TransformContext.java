package unnamed;

/** What a Transformer is given beside the index. */
public class TransformContext {
}
