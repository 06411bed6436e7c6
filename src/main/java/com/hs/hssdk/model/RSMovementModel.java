/*
 * Wraps a response's array of MovementImages and lets each entry convert itself to and from JSON
 * through one shared Gson instance.
 */
package com.hs.hssdk.model;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class RSMovementModel extends RSBase<RSMovementModel.MovementImages[]> {
    
    public List<MovementImages> ToMovementList() {
        List<MovementImages> list = new ArrayList<MovementImages>();
        if(Result==null || Result.length<=0) return list;
        
        for (MovementImages s : Result) {
            list.add(s);
        }
        return list;
    }
    
    /**
     * Declared static, so an entry can be built on its own, as fromJson does, without an enclosing
     * RSMovementModel.
     */
    public static class MovementImages {
        public String ID;
        public String Image;
        public String Views;
        public String Name;
        public String Url;
        public String Description;
        public boolean Shared;

        /**
         * Because it is static, Gson skips this field when serializing, so toJson writes only the
         * seven instance fields.
         */
        public static final Gson gson = new Gson();

        public String toJson() {
            return gson.toJson(this);
        }

        public static MovementImages fromJson(String json) {
            return gson.fromJson(json, MovementImages.class);
        }
    }
}
