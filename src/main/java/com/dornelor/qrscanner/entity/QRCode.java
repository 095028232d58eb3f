/*
 * Carries one scan record (id, time text, picture path, URL text) between screens and storage. It
 * is Parcelable, so it can travel in an Intent or Bundle, and the database utilities read and
 * write its four fields through the getters and setters.
 */
package com.dornelor.qrscanner.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class QRCode implements Parcelable {
    public int id;
    public String datetimer;
    public String picPatch;
    public String urlStr;

    /**
     * Arguments map in order to id, datetimer, picPatch and urlStr.
     */
    public QRCode(int id,String time,String patch,String urlStr){
        this.id=id;
        this.datetimer=time;
        this.picPatch = patch;
        this.urlStr = urlStr;
    }
    public String getDatetimer() {
        return datetimer;
    }

    public int getId() {
        return id;
    }

    public String getPicPatch() {
        return picPatch;
    }

    public String getUrlStr() {
        return urlStr;
    }

    public void setDatetimer(String datetimer) {
        this.datetimer = datetimer;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPicPatch(String picPatch) {
        this.picPatch = picPatch;
    }

    public void setUrlStr(String urlStr) {
        this.urlStr = urlStr;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here must match the read order in the Parcel constructor, or values land in the
     * wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(datetimer);
        dest.writeString(picPatch);
        dest.writeString(urlStr);
    }

    public static final Creator<QRCode> CREATOR = new Creator<QRCode>(){

        @Override
        public QRCode createFromParcel(Parcel source) {
            return new QRCode(source);
        }

        @Override
        public QRCode[] newArray(int size) {
            return new QRCode[size];
        }
    };



    /**
     * Reads fields in the exact order writeToParcel wrote them.
     */
    public QRCode(Parcel in){

        this.id = in.readInt();
        this.datetimer = in.readString();
        this.picPatch = in.readString();
        this.urlStr = in.readString();


    }
}
