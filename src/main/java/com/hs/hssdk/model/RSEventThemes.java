/*
 * Wraps a response whose Result is an array of key/value themes; ToEventThemeList copies them into
 * a new list, which is empty when Result is null or empty.
 */
package com.hs.hssdk.model;

import java.util.ArrayList;
import java.util.List;

public class RSEventThemes  extends RSBase<RSEventThemes.Themes[]>{
    public List<Themes> ToEventThemeList() {
        List<Themes> list = new ArrayList<Themes>();
        if(Result==null || Result.length<=0) return list;
        
        for (Themes s : Result) {
            list.add(s);
        }
        return list;
    }
    
    public class Themes{
        public String Key;
        public String Value;
    }
}
