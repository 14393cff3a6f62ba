/*
 * Group description with blocked ids, a type and an id, plus the Klass, Group and Event type
 * strings.
 */
package com.easemob.chatuidemo.domain;

import java.util.List;

public  class GroupDescInfo {

	public List<String> blocked;
	public String type;
	public String _id;
	
	public static String GROUP_TYPE_KIASS = "Klass";
	public static String GROUP_TYPE_GROUP = "Group";
	public static String GROUP_TYPE_EVENT = "Event";
}
