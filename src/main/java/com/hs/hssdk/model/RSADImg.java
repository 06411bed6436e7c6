/*
 * Holds one ad image and its link as a response's Result.
 */
package com.hs.hssdk.model;

public class RSADImg extends RSBase<RSADImg.ADImg>{
    
    public class ADImg {
        public String img;
        public String url;
        
        /**
         * Builds a new ADImg under the same enclosing RSADImg and copies both strings into it.
         */
        @Override
        public ADImg clone() {
            ADImg adImg = new ADImg();
            adImg.img = this.img;
            adImg.url = this.url;
            return adImg;
        }
    }
}
