package com.fenrinor.manyi.layout.numberpicker;

public interface NumberPicker$OnNumberChanged {
    /**
     * Called on every scroll change with the number derived from the scroll offset.
     */
    void onNumberChanged(int number);
}
