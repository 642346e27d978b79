// Stand-in for the SolarEngine analytics SDK (com.reyun.solar.engine, not served): user-delete kinds
package com.reyun.solar.engine.tracker;

/** What a user-delete call removes. */
public enum SEUserDeleteType {
    DELETE_BY_ACCOUNTID, DELETE_BY_VISITORID
}
