/*
 * Number backed by its decimal text, which is parsed again on every value request. Equality and
 * hashing use the text, so "1.0" and "1" are different.
 */
package unnamed;

import java.math.BigDecimal;

public final class NumericString extends Number {
    public final String value;

    public NumericString (String value) {
        this.value = value;
    }

    public double doubleValue() {
        return Double.parseDouble(this.value);
    }

    public boolean equals(Object obj) {
        if(this == obj) {
            return true;
        } else if(!(obj instanceof NumericString)) {
            return false;
        } else {
            NumericString other = (NumericString)obj;
            return this.value == other.value || this.value.equals(other.value);
        }
    }

    public float floatValue() {
        return Float.parseFloat(this.value);
    }

    public int hashCode() {
        return this.value.hashCode();
    }

    /**
     * Tries int first, then long cut down to its low 32 bits, then BigDecimal for decimal or
     * exponent forms. For example, "3000000000" parses as a long and casts to -1294967296, and
     * "12.7" gives 12. Text that BigDecimal cannot read throws NumberFormatException.
     */
    public int intValue() {
        try {
            return Integer.parseInt(this.value);
        } catch (NumberFormatException e) {
            try {
                return (int)Long.parseLong(this.value);
            } catch (NumberFormatException e2) {
                return (new BigDecimal(this.value)).intValue();
            }
        }
    }

    public long longValue() {
        try {
            return Long.parseLong(this.value);
        } catch (NumberFormatException e) {
            // Handles decimal or exponent text that Long.parseLong rejects; any fraction is
            // dropped.
            return (new BigDecimal(this.value)).longValue();
        }
    }

    public String toString() {
        return this.value;
    }
}
