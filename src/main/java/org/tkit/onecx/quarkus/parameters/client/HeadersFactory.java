/*
 * Returns a new map holding only the Authorization values of the incoming request, or an empty map
 * if it has none; clientOutgoingHeaders is never read.
 */
package org.tkit.onecx.quarkus.parameters.client;

import jakarta.ws.rs.core.HttpHeaders;
import jakarta.ws.rs.core.MultivaluedHashMap;
import jakarta.ws.rs.core.MultivaluedMap;

import org.eclipse.microprofile.rest.client.ext.ClientHeadersFactory;

/**
 * Hands the incoming request's Authorization header on to each call of the parameter clients.
 */
public class HeadersFactory implements ClientHeadersFactory {

    @Override
    public MultivaluedMap<String, String> update(MultivaluedMap<String, String> incomingHeaders,
            MultivaluedMap<String, String> clientOutgoingHeaders) {
        MultivaluedMap<String, String> headers = new MultivaluedHashMap<>();
        if (incomingHeaders.containsKey(HttpHeaders.AUTHORIZATION)) {
            // The whole value list is carried over, so every Authorization value goes out, not
            // only the first.
            headers.put(HttpHeaders.AUTHORIZATION, incomingHeaders.get(HttpHeaders.AUTHORIZATION));
        }
        return headers;
    }
}
