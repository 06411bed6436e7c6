/*
 * Carries one job's detail record as the Result of a response; getJobDetailModel hands back that
 * same object, or null if the response had none.
 */
package com.hs.hssdk.model;

public class HSJobDetailModel extends RSBase<HSJobDetailModel.JobDetailModel>{

    public JobDetailModel getJobDetailModel() {
        return Result;
    }

    public class JobDetailModel {
        public String AddressDetail;
        public int Assessment;
        public String Benefits;
        public String ContactName;
        public String ContactPhone;
        public String County;
        public String CreateTime;
        public String Creator;
        public String Description;
        public String GenderConstraint;
        public int HateNumber;
        public  int ID;
        /**
         * IsOfficial is a boxed Boolean, so it can be null when the value is absent, and unboxing
         * it directly would then throw.
         */
        public Boolean IsOfficial;
        public String JobType;
        public int LikeNumber;
        public String Notice;
        public String Province;
        public String RecruitmentCycle;
        public String Salary;
        public String SettlementWay;
        public String Title;
    }

}
