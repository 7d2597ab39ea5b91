/*
 * Login result contract: a success that receives the raw user payload, and a failure that carries
 * a long status code and reason text.
 */
package com.lanneto.login;

import com.lanneto.callback.FailureCallback;

public interface LoginListener extends FailureCallback {

	public void onSuccess(Object user);

	void onFailure(long statusCode, String reason);
}
