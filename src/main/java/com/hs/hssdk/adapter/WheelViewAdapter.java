/*
 * Supplies wheel items as views by index, an empty-item view, and registration of observers that
 * are told about data changes.
 */
package com.hs.hssdk.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter 
{
    int getItemsCount();
  
    View getEmptyItem(View convertView, ViewGroup parent);
    
    View getItem(int index, View convertView, ViewGroup parent);
	
	void registerDataSetObserver(DataSetObserver observer);
    
	void unregisterDataSetObserver(DataSetObserver observer);
}
