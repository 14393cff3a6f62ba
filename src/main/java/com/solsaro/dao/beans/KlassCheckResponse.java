package com.solsaro.dao.beans;

import java.util.List;

/**
 * 班级某天的考勤 (the class detail of a day): the class, who checked last and when (updatedAt null:
 * not checked yet that day), the class's kids, and each kid's status ("CheckedIn", "CheckedOut",
 * "Absent" or empty).
 */
public class KlassCheckResponse extends BaseResponse {

	public String _id;
	public String date;
	public String updatedAt;
	public Klasse klass;
	public PersonResponse user;
	public List<KidCheckResponse> kid_checks;
	public List<KidResponse> children;

	public static class KidCheckResponse {
		public String kid_id;
		public String check_in_status;
	}
}
