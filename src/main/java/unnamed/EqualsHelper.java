/*
 * Builds an equality result one field at a time through chained append calls. Once any pair
 * differs, equal stays false and every later append returns at once without comparing. Primitives
 * are compared with ==, floats and doubles by their bit patterns, and arrays by a null check, then
 * length, then element by element. appendObject dispatches on the runtime array type, so nested
 * arrays are compared deeply. Read the result with isEqual; setEqual(true) resets the helper for
 * reuse.
 */
package unnamed;

public class EqualsHelper {
    /**
     * Starts true, so a helper with no appends reports equal.
     */
    public boolean equal = true;

    public EqualsHelper appendByte(byte v1, byte v2) {
        if (!equal) {
            return this;
        }

        equal = (v1 == v2);
        return this;
    }

    public EqualsHelper appendChar(char v1, char v2) {
        if (!equal) {
            return this;
        }

        equal = (v1 == v2);
        return this;
    }

    public EqualsHelper appendDouble(double v1, double v2) {
        if (!equal) {
            return this;
        }
        // Comparing bit patterns makes NaN equal to NaN while 0.0 and -0.0 differ.
        return appendLong(Double.doubleToLongBits(v1), Double.doubleToLongBits(v2));
    }

    public EqualsHelper appendFloat(float v1, float v2) {
        if (!equal) {
            return this;
        }
        // Same bit-pattern rule as appendDouble: NaN matches NaN, and 0.0f differs from -0.0f.
        return appendInt(Float.floatToIntBits(v1), Float.floatToIntBits(v2));
    }

    public EqualsHelper appendInt(int v1, int v2) {
        if (!equal) {
            return this;
        }

        equal = (v1 == v2);
        return this;
    }

    public EqualsHelper appendLong(long v1, long v2) {
        if (!equal) {
            return this;
        }

        equal = (v1 == v2);
        return this;
    }

    public EqualsHelper appendObject(Object v1, Object v2) {
        if (!equal) {
            return this;
        }

        // The same reference, including both null, counts as equal.
        if (v1 == v2) {
            return this;
        }
        // Exactly one side is null here, which counts as unequal.
        if (v1 == null || v2 == null) {
            setEqual(false);
            return this;
        }

        if (!v1.getClass().isArray()) { // 非数组对象直接比较
            // Non-array objects decide equality through v1.equals.
            equal = v1.equals(v2);
        } else { //是数组类型判断
            // Arrays of different runtime classes never match, for example int[] against long[],
            // or String[] against Object[]. Arrays of references, including multi-dimensional
            // ones, go to appendObjectArray, which recurses through appendObject.
            if (v1.getClass() != v2.getClass())
                setEqual(false);
            else if (v1 instanceof long[])
                appendLongArray((long[]) v1, (long[]) v2);
            else if (v1 instanceof int[])
                appendIntArray((int[]) v1, (int[]) v2);
            else if (v1 instanceof short[])
                appendShortArray((short[]) v1, (short[]) v2);
            else if (v1 instanceof char[])
                appendCharArray((char[]) v1, (char[]) v2);
            else if (v1 instanceof byte[])
                appendByteArray((byte[]) v1, (byte[]) v2);
            else if (v1 instanceof double[])
                appendDoubleArray((double[]) v1, (double[]) v2);
            else if (v1 instanceof float[])
                appendFloatArray((float[]) v1, (float[]) v2);
            else if (v1 instanceof boolean[])
                appendBooleanArray((boolean[]) v1, (boolean[]) v2);
            else
                appendObjectArray((Object[]) v1, (Object[]) v2);
        }
        return this;
    }

    public EqualsHelper appendShort(short v1, short v2) {
        if (!equal) {
            return this;
        }

        equal = (v1 == v2);
        return this;
    }

    public EqualsHelper appendBoolean(boolean v1, boolean v2) {
        if (!equal) {
            return this;
        }

        equal = (v1 == v2);
        return this;
    }

    /**
     * Every typed array method follows the same steps: same reference, then null check, then
     * length, then elements.
     */
    public EqualsHelper appendByteArray(byte[] v1, byte[] v2) {
        if (!equal) {
            return this;
        }

        if (v1 == v2) {
            return this;
        }
        if (v1 == null || v2 == null) {
            setEqual(false);
            return this;
        }
        if (v1.length != v2.length) {
            setEqual(false);
            return this;
        }
        // The && equal condition stops the loop at the first differing element.
        for (int i = 0; i < v1.length && equal; ++i) {
            appendByte(v1[i], v2[i]);
        }
        return this;
    }

    public EqualsHelper appendCharArray(char[] v1, char[] v2) {
        if (!equal) {
            return this;
        }

        if (v1 == v2) {
            return this;
        }
        if (v1 == null || v2 == null) {
            setEqual(false);
            return this;
        }
        if (v1.length != v2.length) {
            setEqual(false);
            return this;
        }
        for (int i = 0; i < v1.length && equal; ++i) {
            appendChar(v1[i], v2[i]);
        }
        return this;
    }

    public EqualsHelper appendDoubleArray(double[] v1, double[] v2) {
        if (!equal) {
            return this;
        }

        if (v1 == v2) {
            return this;
        }
        if (v1 == null || v2 == null) {
            setEqual(false);
            return this;
        }
        if (v1.length != v2.length) {
            setEqual(false);
            return this;
        }
        for (int i = 0; i < v1.length && equal; ++i) {
            appendDouble(v1[i], v2[i]);
        }
        return this;
    }

    public EqualsHelper appendFloatArray(float[] v1, float[] v2) {
        if (!equal) {
            return this;
        }

        if (v1 == v2) {
            return this;
        }
        if (v1 == null || v2 == null) {
            setEqual(false);
            return this;
        }
        if (v1.length != v2.length) {
            setEqual(false);
            return this;
        }
        for (int i = 0; i < v1.length && equal; ++i) {
            appendFloat(v1[i], v2[i]);
        }
        return this;
    }

    public EqualsHelper appendIntArray(int[] v1, int[] v2) {
        if (!equal) {
            return this;
        }

        if (v1 == v2) {
            return this;
        }
        if (v1 == null || v2 == null) {
            setEqual(false);
            return this;
        }
        if (v1.length != v2.length) {
            setEqual(false);
            return this;
        }
        for (int i = 0; i < v1.length && equal; ++i) {
            appendInt(v1[i], v2[i]);
        }
        return this;
    }

    public EqualsHelper appendLongArray(long[] v1, long[] v2) {
        if (!equal) {
            return this;
        }

        if (v1 == v2) {
            return this;
        }
        if (v1 == null || v2 == null) {
            setEqual(false);
            return this;
        }
        if (v1.length != v2.length) {
            setEqual(false);
            return this;
        }
        for (int i = 0; i < v1.length && equal; ++i) {
            appendLong(v1[i], v2[i]);
        }
        return this;
    }

    public EqualsHelper appendObjectArray(Object[] v1, Object[] v2) {
        if (!equal) {
            return this;
        }

        if (v1 == v2) {
            return this;
        }
        if (v1 == null || v2 == null) {
            setEqual(false);
            return this;
        }
        if (v1.length != v2.length) {
            setEqual(false);
            return this;
        }
        for (int i = 0; i < v1.length && equal; ++i) {
            // Elements that are themselves arrays are compared deeply through appendObject's
            // dispatch.
            appendObject(v1[i], v2[i]);
        }
        return this;
    }

    public EqualsHelper appendShortArray(short[] v1, short[] v2) {
        if (!equal) {
            return this;
        }

        if (v1 == v2) {
            return this;
        }
        if (v1 == null || v2 == null) {
            setEqual(false);
            return this;
        }
        if (v1.length != v2.length) {
            setEqual(false);
            return this;
        }
        for (int i = 0; i < v1.length && equal; ++i) {
            appendShort(v1[i], v2[i]);
        }
        return this;
    }

    public EqualsHelper appendBooleanArray(boolean[] v1, boolean[] v2) {
        if (!equal) {
            return this;
        }

        if (v1 == v2) {
            return this;
        }
        if (v1 == null || v2 == null) {
            setEqual(false);
            return this;
        }
        if (v1.length != v2.length) {
            setEqual(false);
            return this;
        }
        for (int i = 0; i < v1.length && equal; ++i) {
            appendBoolean(v1[i], v2[i]);
        }
        return this;
    }

    public boolean isEqual() {
        return equal;
    }

    /**
     * Calling this with true makes the helper usable for a fresh comparison.
     */
    public void setEqual(boolean equal) {
        this.equal = equal;
    }
}
