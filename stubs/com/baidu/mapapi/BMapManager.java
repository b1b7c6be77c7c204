/*
 * Stand-in for the old Baidu map SDK, which no registry here serves. It draws no map.
 */
package com.baidu.mapapi;

public class BMapManager {
}
