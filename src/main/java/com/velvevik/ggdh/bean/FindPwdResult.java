/*
 * Response holder for a password lookup: a status code, a message and a list of users, each of
 * which can be passed between Android components as a Parcelable.
 */
package com.velvevik.ggdh.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class FindPwdResult {

    public int code;
    public String msg;

    public List<UsersBean> users;

    public static class UsersBean implements Parcelable {

        public String pwd;
        public String uid;


        public UsersBean() {

        }

        /**
         * Reads fields in the same order writeToParcel writes them, pwd then uid; changing one
         * order without the other swaps the two values.
         */
        protected UsersBean(Parcel in) {
            pwd = in.readString();
            uid = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(pwd);
            dest.writeString(uid);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<UsersBean> CREATOR = new Creator<UsersBean>() {
            @Override
            public UsersBean createFromParcel(Parcel in) {
                return new UsersBean(in);
            }

            @Override
            public UsersBean[] newArray(int size) {
                return new UsersBean[size];
            }
        };


    }
}
