/*
 * Plain event holder whose constructor sets only a; the other fields keep their defaults (0 or
 * null) until assigned.
 */
package com.lansano.otpublishers.headless.Internal.Event;

import com.lansano.otpublishers.headless.Public.OTUIDisplayReason.OTUIDisplayReason;

public final class b {
    public int a;
    public String b;
    public int c;


    public OTUIDisplayReason f;

    public String d;
    public String e;


    public b(int a) {
        this.a = a;
    }

}
