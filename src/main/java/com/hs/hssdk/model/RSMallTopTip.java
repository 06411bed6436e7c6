/*
 * Wraps a response's array of top tips, each an ID, image and link, and offers them either as an
 * ordered list or as a map keyed by ID.
 */
package com.hs.hssdk.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RSMallTopTip extends RSBase<RSMallTopTip.MallsTopTip[]>{

    public List<MallsTopTip> ToMallsTopTip() {
        List<MallsTopTip> list = new ArrayList<MallsTopTip>();
        if(Result==null || Result.length<=0) return list;
        
        for (MallsTopTip s : Result) {
            list.add(s);
        }
        return list;
    }

    public HashMap<String,MallsTopTip> ToMallsTopTipMap() {
        HashMap<String,MallsTopTip> map = new HashMap<String,MallsTopTip>();
        if(Result==null || Result.length<=0) return map;
        
        for (MallsTopTip s : Result) {
            // An entry whose ID repeats overwrites the earlier one, so the map can hold fewer
            // entries than Result; a null ID is stored under the null key.
            map.put(s.ID,s);
        }
        return map;
    }
    
    public class MallsTopTip{
        public String ID;
        public String Image;
        public String Url;
    }
}
