/*
 * The base of every reply class; parse fills these four fields for subclasses too, because it
 * walks the superclass chain.
 */
package com.talvavia.dysdk.business.model.response;

/**
 * The reply every API call gets. HttpClient fills the fields from the reply's JSON keys of the
 * same name (or the @FieldKey name); data keeps its JSON text for the caller to parse.
 */
public class ApiResponse {
    /**
     * Stays false when the reply has no success key, so such a reply reads as failed.
     */
    private boolean success;
    private String code;
    private String message;
    private String data;

    public boolean isSuccess() {
        return success;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }

    @Override
    public String toString() {
        // Only message is quoted; code and data are printed as they are, null included.
        return getClass().getSimpleName() + "{success=" + success + ", code=" + code
                + ", message='" + message + "', data=" + data + '}';
    }
}
