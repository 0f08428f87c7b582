package unnamed;

/** What a StreamFrame belongs to. */
public class Owner {
}
