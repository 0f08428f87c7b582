package unnamed;

/** A schema that a DefinitionRegistry holds beside its definitions. */
public class Schema {
}
