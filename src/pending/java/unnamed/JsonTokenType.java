/*
 * Lists the token kinds a JSON reader reports, from array and object bounds through values to
 * document end.
 */
package unnamed;

public enum JsonTokenType {
    BEGIN_ARRAY,
    END_ARRAY,
    BEGIN_OBJECT,
    END_OBJECT,
    NAME,
    STRING,
    NUMBER,
    BOOLEAN,
    NULL,
    END_DOCUMENT
}
