// Stand-in for the Socialize SDK (not served by any registry).
package com.socialize.entity;

public class Share {

	private final PropagationInfoResponse propagationInfoResponse;

	public Share(PropagationInfoResponse propagationInfoResponse) {
		this.propagationInfoResponse = propagationInfoResponse;
	}

	public PropagationInfoResponse getPropagationInfoResponse() {
		return propagationInfoResponse;
	}
}
