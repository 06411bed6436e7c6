/*
 * Wraps a response whose Result is an array of job recommendations, each naming the sending
 * account, the job, its salary and its status; ToJobRecommendsList copies them into a new list,
 * which is empty when Result is null or empty.
 */
package com.hs.hssdk.model;

import java.util.ArrayList;
import java.util.List;

public class RSJobRecommends extends RSBase<RSJobRecommends.JobRecommends[]>{

    public List<JobRecommends> ToJobRecommendsList() {
        List<JobRecommends> list = new ArrayList<JobRecommends>();
        if(Result==null || Result.length<=0) return list;
        
        for (JobRecommends s : Result) {
            list.add(s);
        }
        return list;
    }
    
    public class JobRecommends{
        public String RecommendID;
        public String FromAccount;
        public String JobName;
        public String JobID;
        public String Salary;
        public String Status;
    }
}
