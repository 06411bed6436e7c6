/*
 * Wraps a response whose Result is an array of IntegralMalls items, each with name, image, link,
 * Integral, exchange count, Inventory and introduction as strings; ToIntegralMallList copies them
 * into a new list, which is empty when there are none.
 */
package com.hs.hssdk.model;

import java.util.ArrayList;
import java.util.List;

public class RSIntegralMalls extends RSBase<RSIntegralMalls.IntegralMalls[]> {

    public List<IntegralMalls> ToIntegralMallList() {
        List<IntegralMalls> list = new ArrayList<IntegralMalls>();
        if(Result==null || Result.length<=0) return list;
        
        for (IntegralMalls s : Result) {
            list.add(s);
        }
        return list;
    }
    
    public class IntegralMalls {
        public String ID;
        public String Name;
        public String Image;
        public String Url;
        public String Integral;
        public String ExchangeNumber;
        public String Inventory;
        public String Introduction;
    }
}
