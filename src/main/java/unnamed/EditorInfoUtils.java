/*
 * Sets the MIME types of rich content an input field accepts by assigning the array to
 * EditorInfo.contentMimeTypes, so later changes to the array are visible there.
 */
package unnamed;

import android.view.inputmethod.EditorInfo;

public final class EditorInfoUtils {
    public static void setContentMimeTypes(EditorInfo editorInfo, String[] mimeTypes) {
        editorInfo.contentMimeTypes = mimeTypes;
    }
}
