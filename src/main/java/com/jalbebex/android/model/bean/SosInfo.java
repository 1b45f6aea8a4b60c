/*
 * Holds a phone number and a name. The accessor names PhoneNum and PhonePerson map onto fields
 * with different names, phone and userName.
 */
package com.jalbebex.android.model.bean;

public class SosInfo {

     private String    phone;
     private String    userName;

     public String getPhoneNum() {
          return phone;
     }

     public void setPhoneNum(String phone) {
          this.phone = phone;
     }

     public String getPhonePerson() {
          return userName;
     }

     public void setPhonePerson(String userName) {
          this.userName = userName;
     }
}
