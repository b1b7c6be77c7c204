/*
 * Stand-in for the Umeng social SDK (no registry here serves it): the kind of service asked for.
 */
package com.umeng.socialize.controller;

public enum RequestType {
	SOCIAL
}
