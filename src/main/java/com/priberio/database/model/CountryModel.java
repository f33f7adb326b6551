/*
 * Describes one country, filled from JSON through the Gson field names and passed between Android
 * components as a Parcelable. writeToParcel and the private Parcel constructor must agree field
 * for field on order, since a Parcel holds values without names.
 */
package com.priberio.database.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CountryModel implements Parcelable {
    @SerializedName("countryName")
    private String mCountryName;
    @SerializedName("countryCode")
    private int mCountryCode;
    @SerializedName("chineseLan")
    private String mChineseLan;
    @SerializedName("countryLocale")
    private String mLocale;


    public String getChineseLan() {
        return mChineseLan;
    }

    public int getCountryCode() {
        return mCountryCode;
    }

    public String getCountryName() {
        return mCountryName;
    }

    public String getLocale() {
        return mLocale;
    }

    public void setChineseLan(String chineseLan) {
        this.mChineseLan = chineseLan;
    }

    public void setCountryCode(int countryCode) {
        this.mCountryCode = countryCode;
    }

    public void setCountryName(String countryName) {
        this.mCountryName = countryName;
    }

    public void setLocale(String locale) {
        this.mLocale = locale;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written order is name, code, locale, then chinese text, which differs from declaration
        // order; the Parcel constructor reads in exactly this order, so changing one side alone
        // swaps fields.
        dest.writeString(mCountryName);
        dest.writeInt(mCountryCode);
        dest.writeString(mLocale);
        dest.writeString(mChineseLan);
    }

    /**
     * Android finds this field by name to rebuild instances; newArray only allocates an array of
     * nulls.
     */
    public static final Creator<CountryModel> CREATOR = new Creator<CountryModel>() {
        @Override
        public CountryModel createFromParcel(Parcel source) {
            return new CountryModel(source);
        }

        @Override
        public CountryModel[] newArray(int size) {
            return new CountryModel[size];
        }
    };

    /**
     * Gives Gson and callers an empty instance whose strings are null and code is 0 until set.
     */
    public CountryModel() {

    }

    private CountryModel(Parcel in) {
        mCountryName = in.readString();
        mCountryCode = in.readInt();
        mLocale = in.readString();
        mChineseLan = in.readString();
    }
}
