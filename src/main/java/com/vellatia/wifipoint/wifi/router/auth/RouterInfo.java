/*
 * Holds a router's address details and the brand and type found from its HTTP authentication
 * header, and can be passed between components as a Parcelable. detectRouterType upper-cases the
 * header, stores it and matches its start against known prefixes to set brand and type. It returns
 * a BasicAuthenticator for MERCURY, FAST and TP-LINK and null for any other header.
 * createAuthenticator runs the same detection again on the stored header.
 */
package com.vellatia.wifipoint.wifi.router.auth;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Router info entity
 */
public class RouterInfo implements Parcelable {

    /**
     * Values that detectRouterType stores in type.
     */
    public static final int TYPE_UNKNOWN = 0;
    public static final int TYPE_MERCURY = 1;
    public static final int TYPE_TPLINK = 2;
    public static final int TYPE_FAST = 3;
    public static final int TYPE_DLINK = 4;
    public static final int TYPE_TENDA = 5;

    public static final Creator<RouterInfo> CREATOR = new Creator<RouterInfo>() {
        @Override
        public RouterInfo[] newArray(int size) {
            return new RouterInfo[size];
        }

        @Override
        public RouterInfo createFromParcel(Parcel parcel) {
            return new RouterInfo(parcel);
        }
    };

    public String ip;
    public String mac;
    public String gateway;
    public String dns;

    private String brand;
    private String model;
    private String authHeader;
    public int type;

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one order without
     * the other would put values in the wrong fields.
     */
    private RouterInfo(Parcel parcel) {
        this.brand = parcel.readString();
        this.model = parcel.readString();
        this.authHeader = parcel.readString();
        this.type = parcel.readInt();
        this.ip = parcel.readString();
        this.mac = parcel.readString();
        this.gateway = parcel.readString();
        this.dns = parcel.readString();
    }

    public RouterInfo() {
    }

    public RouterAuthenticator detectRouterType(Context context, String authHeader) {
        RouterAuthenticator authenticator = null;
        // A null or empty header leaves brand, type and the stored header as they were and returns
        // null.
        if (!TextUtils.isEmpty(authHeader)) {
            // A fixed locale makes the prefix match ignore case; for example, Basic realm="TP-LINK
            // becomes BASIC REALM="TP-LINK before the comparisons.
            authHeader = authHeader.toUpperCase(Locale.ENGLISH);
            this.authHeader = authHeader;
            if (authHeader.startsWith("BASIC REALM=\"MERCURY")) {
                this.brand = "MERCURY";
                type = TYPE_MERCURY;
                authenticator = new BasicAuthenticator(context, this);
            } else if (authHeader.startsWith("BASIC REALM=\"FAST")) {
                this.brand = "FAST";
                type = TYPE_FAST;
                authenticator = new BasicAuthenticator(context, this);
            } else if (authHeader.startsWith("GOAHEAD-WEBS")) {
                this.brand = "TENDA";
                type = TYPE_TENDA;
            } else if (authHeader.startsWith("BASIC REALM=\"TP-LINK") || authHeader.startsWith("BASIC REALM=\"TL-") ||
                    authHeader.startsWith("BASIC REALM=\"TP-")) {
                this.brand = "TP-LINK";
                type = TYPE_TPLINK;
                authenticator = new BasicAuthenticator(context, this);
            } else if (authHeader.startsWith("BASIC REALM=\"D-LINK")) {
                this.brand = "D-LINK";
                type = TYPE_DLINK;
            } else {
                this.brand = "UNKNOW";
                type = TYPE_UNKNOWN;
            }
        }
        return authenticator;
    }

    public void updateHeader(String header) {

    }

    public RouterAuthenticator createAuthenticator(Context context) {
        // Uses the header saved by an earlier detectRouterType call or read from a parcel; if none
        // was saved, it returns null and changes nothing.
        return detectRouterType(context, authHeader);
    }

    public String getBrand() {
        return brand;
    }

    public int getType() {
        return type;
    }

    public String getModel() {
        return model;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(brand);
        parcel.writeString(model);
        parcel.writeString(authHeader);
        parcel.writeInt(type);
        parcel.writeString(ip);
        parcel.writeString(mac);
        parcel.writeString(gateway);
        parcel.writeString(dns);
    }
}
