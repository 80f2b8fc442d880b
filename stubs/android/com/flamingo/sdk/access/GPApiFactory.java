// Stand-in for the Guopan channel SDK: hands out the one API instance.
package com.flamingo.sdk.access;

public class GPApiFactory {
    private static final GPApi api = new GPApi();

    public static GPApi getGPApi() {
        return api;
    }
}
