/*
 * Holds a response's draw results as an array of LuckDraw entries, each saying whether it won and
 * listing its prize items; ToLuckDrawsList copies them into a new list.
 */
package com.hs.hssdk.model;

import java.util.ArrayList;
import java.util.List;

public class HSLuckDraw extends RSBase<HSLuckDraw.LuckDraw[]> {

    public List<LuckDraw> ToLuckDrawsList() {
        List<LuckDraw> list = new ArrayList<>();
        if (Result == null || Result.length<=0) return list;
        for (LuckDraw s : Result) {
            list.add(s);
        }
        return list;
    }

    public class LuckDraw {
        public boolean IsWin;
        public ArrayList<PrizeItems> PrizeItems;
    }
    public class PrizeItems{
        public String Name;
        public String Image;
        public boolean Selected;
        public int PrizeItemID;
    }
}
