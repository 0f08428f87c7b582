/*
 * Int resource-id constants naming the picker view's top bar, base, options and time layouts.
 */
package unnamed;

public final class PickerViewResIds {

    public static final int include_pickerview_topbar = 2131558671;

    public static final int layout_basepickerview = 2131558691;


    public static final int pickerview_options = 2131558829;


    public static final int pickerview_time = 2131558830;

}
