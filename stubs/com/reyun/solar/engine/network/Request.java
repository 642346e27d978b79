// Stand-in for the SolarEngine analytics SDK (com.reyun.solar.engine, not served): network request
package com.reyun.solar.engine.network;

/** A request of the SDK's own network layer. */
public class Request {
}
