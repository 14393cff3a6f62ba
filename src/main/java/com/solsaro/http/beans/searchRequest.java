/*
 * Search request whose or field holds a list of searchParameterRequest entries.
 */
package com.solsaro.http.beans;

import java.util.List;

public class searchRequest {
	private List<searchParameterRequest> or;

	public List<searchParameterRequest> getOr() {
		return or;
	}

	public void setOr(List<searchParameterRequest> or) {
		this.or = or;
	}
}
