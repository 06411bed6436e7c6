/*
 * Wraps a response whose Result is an array of ID/Name pairs; ToStringArray returns just the names
 * in order, or a zero-length array when Result is null or empty.
 */
package com.hs.hssdk.model;

import java.util.ArrayList;
import java.util.List;

public class RSIdNames extends RSBase<RSIdNames.IdName[]>{
    
    public String[] ToStringArray() {
        List<String> list = new ArrayList<String>();
        if(Result==null || Result.length<=0) return list.toArray(new String[0]);
        
        for (IdName s : Result) {
            list.add(s.Name);
        }
        return list.toArray(new String[0]);
    }

    public class IdName {
        public String ID;
        public String Name;
    }
}
