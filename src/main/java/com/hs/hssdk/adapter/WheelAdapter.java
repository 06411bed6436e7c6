/*
 * Supplies wheel items as text by index, with count and maximum length.
 */
package com.hs.hssdk.adapter;

public interface WheelAdapter {

    int getItemsCount();
  
    String getItem(int index);
  
    int getMaximumLength();
}
