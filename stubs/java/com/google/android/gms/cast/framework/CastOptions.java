// Stand-in for the Cast framework's CastOptions (not served here): the receiver app to start.
package com.google.android.gms.cast.framework;

public class CastOptions {
    private String receiverApplicationId;

    public String getReceiverApplicationId() { return receiverApplicationId; }

    public static class Builder {
        private final CastOptions options = new CastOptions();

        public Builder setReceiverApplicationId(String id) { options.receiverApplicationId = id; return this; }
        public CastOptions build() { return options; }
    }
}
