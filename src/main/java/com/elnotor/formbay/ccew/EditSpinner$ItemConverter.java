package com.elnotor.formbay.ccew;

/**
 * For converting an item into a text
 */
public interface EditSpinner$ItemConverter {
    /**
     * @param item Item as an Object
     * @return Text value as string
     */
    String convertItemToString(Object item);
}
