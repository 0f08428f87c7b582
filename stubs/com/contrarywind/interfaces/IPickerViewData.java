package com.contrarywind.interfaces;

/** Stand-in for the wheel library's picker-item interface: the text a wheel shows for an item. */
public interface IPickerViewData {
    String getPickerViewText();
}
