/*
 * An IOException subtype whose getCause always reports no cause.
 */
package com.fast.vpn.util.io.pem;

import java.io.IOException;

public class PemGenerationException extends IOException {

	@Override
	public Throwable getCause() {
		return null;
	}
}
