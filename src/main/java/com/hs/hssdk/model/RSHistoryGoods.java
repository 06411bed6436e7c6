/*
 * Wraps a response listing past exchanges of goods, each with product fields, Integral,
 * ExchangeNumber, CreateTime and Status held as strings; ToHistoryGoodsList copies the array into
 * a new list, which is empty when Result is null or empty.
 */
package com.hs.hssdk.model;

import java.util.ArrayList;
import java.util.List;

public class RSHistoryGoods extends RSBase<RSHistoryGoods.HistoryGoods[]> {

    public List<HistoryGoods> ToHistoryGoodsList() {
        List<HistoryGoods> list = new ArrayList<HistoryGoods>();
        if(Result==null || Result.length<=0) return list;

        for (HistoryGoods s : Result) {
            list.add(s);
        }
        return list;
    }

    public class HistoryGoods{
        public String ID;
        public String ProductID;
        public String ProductName;
        public String Title;
        public String ImgUrl;
        public String Integral;
        public String ExchangeNumber;
        public String CreateTime;
        public String Status;
    }
}
