/*
 * Exposes a response's array of ID/Name entries either as a list of the entries or as an array of
 * their names.
 */
package com.hs.hssdk.model;

import java.util.ArrayList;
import java.util.List;

public class HSDicModel extends RSBase<HSDicModel.DicModel[]> {

    public List<DicModel> getDicModel() {
        List<DicModel> dic = new ArrayList<DicModel>();
        if(Result==null || Result.length<=0) return dic;
        for (DicModel dicModel : Result) {
            dic.add(dicModel);
        }
        return dic;
    }
    
    public String[] getDicModels() {
        String[] temp = null;
        // Returns null rather than an empty array when there is nothing, so callers must
        // null-check the result.
        if(Result==null || Result.length<=0) return temp;
        temp = new String[Result.length];
        for (int i = 0; i<Result.length; i++)
            temp[i] = Result[i].Name;
        return temp;
    }
    
    public class DicModel {
        public String ID;
        public String Name;
    }

}
