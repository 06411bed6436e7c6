/*
 * Carries a user account as a response's Result; Account can report whether its phone or native
 * place is missing and can copy itself field by field.
 */
package com.hs.hssdk.model;

public class RSAccount extends RSBase<RSAccount.Account>{
    
    public class Account {
        public String AccessToken;
        public String Birthday;
        public String College;
        public String CollegeID;
        public String CollegeName;
        public String Distance;
        public String Email;
        public String Gender;
        public String HeaderUrl;
        public String ID;
        public Boolean IsQQAuthorize;
        public String MobilePhone;
        public String NativePlace;
        public String OpenID;
        public String Password;
        public String RealName;
        public String Username;

        /**
         * Returns true when MobilePhone or NativePlace is the empty string, so MobilePhone ""
         * gives true whatever NativePlace holds; both fields must be non-null, since isEmpty is
         * called on them directly.
         */
        public Boolean isNotComplete(){
            if(MobilePhone.isEmpty() || NativePlace.isEmpty()){
                return true;
            }else {
                return false;
            }
        }

        /**
         * Copies all seventeen fields by reference into a new Account under the same enclosing
         * RSAccount; a field added to Account must also be added here, or the copy leaves it null.
         */
        @Override
        public Account clone() {
            Account account = new Account();
            account.ID = this.ID;
            account.Username = this.Username;
            account.Password = this.Password;
            account.CollegeName = this.CollegeName;
            account.CollegeID = this.CollegeID;
            account.College = this.College;
            account.HeaderUrl = this.HeaderUrl;
            account.Email = this.Email;
            account.MobilePhone = this.MobilePhone;
            account.NativePlace = this.NativePlace;
            account.Gender = this.Gender;
            account.RealName = this.RealName;
            account.Birthday = this.Birthday;
            account.Distance = this.Distance;
            account.AccessToken = this.AccessToken;
            account.OpenID = this.OpenID;
            account.IsQQAuthorize = this.IsQQAuthorize;
            return account;
        }
    }
}
