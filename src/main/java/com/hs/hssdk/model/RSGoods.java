/*
 * Wraps a response whose Result is an array of goods entries, with counts and totals kept as
 * strings plus an Exchanged flag; ToGoodsList copies them into a new list, which is empty when
 * there are none.
 */
package com.hs.hssdk.model;

import java.util.ArrayList;
import java.util.List;

public class RSGoods extends RSBase<RSGoods.Goods[]> {

    public List<Goods> ToGoodsList() {
        List<Goods> list = new ArrayList<Goods>();
        if(Result==null || Result.length<=0) return list;
        
        for (Goods s : Result) {
            list.add(s);
        }
        return list;
    }
    
    public class Goods{
        public String ObjectID;
        public String Type;
        public String Name;
        public String WinCount;
        public String Url;
        public String Image;
        public String Total;
        public boolean Exchanged;
    }
}
