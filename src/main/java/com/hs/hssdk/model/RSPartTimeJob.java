/*
 * Wraps a response's array of part-time job summaries; listJobs copies them into a new list, which
 * is empty when Result is null or empty.
 */
package com.hs.hssdk.model;

import java.util.ArrayList;
import java.util.List;

public class RSPartTimeJob extends RSBase<RSPartTimeJob.PartTimeJob[]> {

    public List<PartTimeJob> listJobs() {
        List<PartTimeJob> jobs = new ArrayList<PartTimeJob>();
        if(Result==null || Result.length<=0) return jobs;
        for (PartTimeJob partTimeJob : Result) {
            jobs.add(partTimeJob);
        }
        return jobs;
    }

    public class PartTimeJob {
        public String AddressDetail;
        public String CompanyName;
        public String County;
        public int HateNumber;
        public int ID;
        public boolean IsExpire;
        public boolean IsOfficial;
        public String JobType;
        public int LikeNumber;
        public String Number;
        public String PublishTime;
        public String Salary;
        public String SalaryRange;
        /**
         * Each job carries its own Name/Value tags; Tag is an inner class of PartTimeJob, so every
         * Tag instance is tied to one PartTimeJob instance.
         */
        public Tag[] Tags;
        public String Title;
        public int Views;

        public class Tag{
            public String Name;
            public String Value;
        }
    }
}
