/*
 * Names the request methods; POST is the only one, and HttpClient always posts.
 */
package com.talvavia.dysdk.business;

public enum HttpMethod {
    POST
}
