/*
 * A notice with a title, from and to fields, and a list of content entries. Each entry has a type
 * and a value, and its three constructors may add either a duration or a weekday.
 */
package com.solsaro.dao.beans;

import java.util.List;

public class BodyNotice {
	public String title;
	public String from;
	public String to;
	public List<ContentNotice> content;

	public static class ContentNotice {
		public String type;
		public String value;
		public String duration;
		/**
		 * Stays 0 unless the weekday constructor builds the entry.
		 */
		public int weekday;

		public ContentNotice(String type, String value) {
			this.type = type;
			this.value = value;
		}

		public ContentNotice(String type, String value, String duration) {
			this.type = type;
			this.value = value;
			this.duration = duration;
		}

		public ContentNotice(String type, String value, int weekday) {
			this.type = type;
			this.value = value;
			this.weekday = weekday;
		}
	}

}
