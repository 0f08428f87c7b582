/*
 * Immutable pairing of a name with an integer code; tags always start as an empty array.
 */
package unnamed;

public final class NamedCode {
    public final String name;
    public final int code;
    public final int[] tags;

    public NamedCode(String name, int code) {
        this.name = name;
        this.code = code;
        this.tags = new int[0];
    }
}
