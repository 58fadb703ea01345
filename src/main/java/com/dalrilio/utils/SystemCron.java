/*
 * Turns the comma-separated flowToStartOrStop property into a new mutable list of flow names,
 * empty when the property is null or empty.
 */
package com.dalrilio.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.springframework.beans.factory.annotation.Value;

public class SystemCron {
			
	@Value("${flowToStartOrStop}")
	private String flowList;
	
	public ArrayList<String> getFlowsWithCrons() {
		ArrayList<String> returnValue = new ArrayList<String>();
		if (flowList==null || flowList.isEmpty()) return returnValue;
		// Entries are not trimmed: "a, b" yields "a" and " b", and split drops trailing empty
		// entries.
		List<String> arrayList= Arrays.asList(flowList.split(","));
		if (!arrayList.isEmpty()) returnValue.addAll(arrayList);
		return returnValue;
	}
}
