/*
 * Gson target for a list of bulk privacy operations under the JSON "results" key; the list stays
 * null when that key is absent.
 */
package com.lanlalor.infi.network.models.responses;

import com.google.gson.annotations.SerializedName;
import com.lanlalor.infi.network.models.privacy.BulkPrivacyOperation;

import java.util.List;

public class AllBulkPrivacyResponse {

	@SerializedName("results")
	private List<BulkPrivacyOperation> operationResults;

	public List<BulkPrivacyOperation> getOperationResults() {
		return operationResults;
	}

	@Override
	public String toString() {
		return "AllBulkPrivacyResponse{" +
				"\n\t" + "operationResults=" + operationResults +
				'}';
	}
}
