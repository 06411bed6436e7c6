/*
 * Turns a response's array of campuses into string arrays for display, either bare names or names
 * followed by their college count.
 */
package com.hs.hssdk.model;

import java.util.ArrayList;
import java.util.List;

public class RSCampus extends RSBase<RSCampus.Campus[]>{

    public String[] ToStringArray() {
        List<String> list = new ArrayList<String>();
        // Returns a zero-length array, not null, when Result is null or empty.
        if(Result==null || Result.length<=0) return list.toArray(new String[0]);
        
        for (Campus s : Result) {
            list.add(s.Name);
        }
        return list.toArray(new String[0]);
    }

    public String[] ToCampusArray() {
        List<String> list = new ArrayList<String>();
        if(Result==null || Result.length<=0) return list.toArray(new String[0]);
        
        for (Campus s : Result) {
            // For Name "East" and CollegeCount "3" this yields "East(3所院校)"; a null count prints
            // as "null".
            list.add(s.Name + "(" + s.CollegeCount + "所院校)");
        }
        return list.toArray(new String[0]);
    }

    public class Campus {
        public String ID;
        public String Name;
        public String CollegeCount;
    }
}
