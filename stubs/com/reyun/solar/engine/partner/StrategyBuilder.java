// Stand-in for the SolarEngine analytics SDK (com.reyun.solar.engine, not served): partner strategy
package com.reyun.solar.engine.partner;

/** The partner forwarding strategy passed with game events. */
public class StrategyBuilder {
}
