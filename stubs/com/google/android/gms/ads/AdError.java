// Stand-in for Google Mobile Ads' AdError: the error the app receives when a full-screen ad fails
// to show; it reads only the code.
package com.google.android.gms.ads;

/**
 * Only getCode is offered; the SDK's AdError also has getMessage and getDomain.
 */
public class AdError {
    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "AdError{code=" + code + ", message=" + message + "}";
    }
}
