package unnamed;

/** Where an image compression (ImageCompressOptions) reports its result. */
public interface ImageCallback {
}
