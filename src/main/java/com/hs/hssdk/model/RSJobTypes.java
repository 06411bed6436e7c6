/*
 * Wraps a response whose Result is an array of job types given by ID and Name; ToTypesList copies
 * them into a new list, which is empty when Result is null or empty.
 */
package com.hs.hssdk.model;

import java.util.ArrayList;
import java.util.List;

public class RSJobTypes extends RSBase<RSJobTypes.JobTypes[]>{

    public List<JobTypes> ToTypesList() {
        List<JobTypes> list = new ArrayList<JobTypes>();
        if(Result==null || Result.length<=0) return list;
        
        for (JobTypes s : Result) {
            list.add(s);
        }
        return list;
    }
    
    public class JobTypes{
        public String ID;
        public String Name;
    }
}
