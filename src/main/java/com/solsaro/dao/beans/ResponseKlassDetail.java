/*
 * Class detail response: the inherited status fields, class id and name, several text fields, a
 * birthday array and the children.
 */
package com.solsaro.dao.beans;

import java.io.Serializable;
import java.util.List;

public class ResponseKlassDetail extends BaseResponse implements
		Serializable {
	public String _id;
	public String name;
	public String date;
	public String leave;
	public String care;
	public String[] birthday;
	public List<KlassChildren> children;

}
