/*
 * Carries one practice posting's detail as Result and can fill its Benefitss array from a
 * comma-separated string.
 */
package com.hs.hssdk.model;

import android.text.TextUtils;

import com.hs.hssdk.help.ManagerLog;

public class HSPracticeDetailModel extends RSBase<HSPracticeDetailModel.PracticeDetailModel> {

    /**
     * Does nothing for a null or empty string; otherwise Result must already be set, because the
     * split result is stored on it.
     */
    public void setBeneFitss(String str){
        if(!TextUtils.isEmpty(str)){
            ManagerLog.d("======>>>>"+str);
            // For example "food,housing" becomes ["food","housing"], and a string with no comma
            // becomes a one-element array; split drops trailing empty parts, so "a,b," gives
            // ["a","b"].
            if(str.contains(",")){
                Result.Benefitss=str.split(",");
            }else {
                Result.Benefitss=new String[]{str};
            }
        }
    }

    public PracticeDetailModel getPracticeDetailModel() {
        return Result;
    }

    public class PracticeDetailModel {
        public int ID;
        public String AddressDetail;
        public String CompanyIntroduction;
        public String CompanyName;
        public String County;
        public String CreateTime;
        public String Creator;
        public String Deadline;
        public String Description;
        public String Number;
        public String JobType;
        public String Notice;
        public int Posts;
        public String Province;
        public String SalaryRange;
        public String Title;
        public int Views;
        public String WorkCycle;
        public String[] Benefitss;
        public Boolean IsExpire;
        public Boolean IsOfficial;
    }

}
