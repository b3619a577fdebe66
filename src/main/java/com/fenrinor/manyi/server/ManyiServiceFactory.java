/*
 * Gives every caller the same ManyiService, created once when this class loads.
 */
package com.fenrinor.manyi.server;

public class ManyiServiceFactory {
    private static ManyiService service = new ManyiService();

    public static ManyiService getService() {
        return service;
    }
}
