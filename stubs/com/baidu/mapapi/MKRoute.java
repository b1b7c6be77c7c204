/*
 * Stand-in for the old Baidu map SDK (see BMapManager): a route as its steps.
 */
package com.baidu.mapapi;

import java.util.ArrayList;
import java.util.List;

public class MKRoute {

	private final List<MKStep> steps = new ArrayList<MKStep>();

	public MKStep getStep(int index) {
		return steps.get(index);
	}
}
