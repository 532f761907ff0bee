/*
 * Starts one HTTP server on localhost:18089 before all tests; it stores each request's method, URI
 * and body in static fields and answers 200 with PARAMETERS. Each test makes one client call, then
 * checks what the server received and what came back.
 */
package org.tkit.onecx.quarkus.parameters.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import com.sun.net.httpserver.HttpServer;

import gen.org.tkit.onecx.parameters.v1.api.ParameterV1Api;
import gen.org.tkit.onecx.parameters.v1.model.ParametersBucket;
import gen.org.tkit.onecx.parameters.v2.api.ParameterV2Api;

import io.quarkus.test.junit.QuarkusTest;

import jakarta.ws.rs.core.MultivaluedHashMap;
import jakarta.ws.rs.core.MultivaluedMap;
import jakarta.ws.rs.core.Response;

import org.eclipse.microprofile.rest.client.inject.RestClient;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Calls both injected clients against a server that records the last request and answers PARAMETERS.
 */
@QuarkusTest
class ParameterClientTest {

    static final String PARAMETERS = "{\"a\":\"1\"}";

    /**
     * The exact JSON that a bucket of {a: 2} must be sent as, so the client's serializer must
     * write the parameters field with no whitespace.
     */
    static final String BUCKET = "{\"parameters\":{\"a\":2}}";

    /**
     * Written on the server's thread and read by the test; each call overwrites it, so a check
     * only sees the latest request.
     */
    static String request;

    static String body;

    @RestClient
    ParameterV1Api v1;

    @RestClient
    ParameterV2Api v2;

    @BeforeAll
    static void start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 18089), 0);
        server.createContext("/", exchange -> {
            // getRequestURI keeps any query string, so the expected strings also prove that the
            // clients add no query.
            request = exchange.getRequestMethod() + " " + exchange.getRequestURI();
            body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // The length in chars is passed as the byte count, which matches only because
            // PARAMETERS is ASCII.
            exchange.sendResponseHeaders(200, PARAMETERS.length());
            exchange.getResponseBody().write(PARAMETERS.getBytes(StandardCharsets.UTF_8));
            exchange.close();
        });
        server.start();
    }

    static void assertCall(Response response, String expectedRequest, String expectedBody) {
        assertEquals(expectedRequest, request);
        assertEquals(expectedBody, body);
        assertEquals(200, response.getStatus());
        assertEquals(PARAMETERS, response.readEntity(String.class));
    }

    @Test
    void v1GetParameters() {
        // The two string arguments become path segments; a GET sends no body, so the recorded body
        // is empty.
        assertCall(v1.getParameters("p", "app"), "GET /v1/p/app/parameters", "");
    }

    @Test
    void v1BucketRequest() {
        ParametersBucket bucket = new ParametersBucket();
        bucket.setParameters(Map.of("a", 2L));
        assertCall(v1.bucketRequest("p", "app", bucket), "POST /v1/p/app/history", BUCKET);
    }

    @Test
    void v2GetParameters() {
        assertCall(v2.getParameters("p", "app"), "GET /v2/parameters/p/app", "");
    }

    @Test
    void v2BucketRequest() {
        var bucket = new gen.org.tkit.onecx.parameters.v2.model.ParametersBucket();
        bucket.setParameters(Map.of("a", 2L));
        assertCall(v2.bucketRequest("p", "app", bucket), "POST /v2/parameters/p/app", BUCKET);
    }

    @Test
    void headersFactoryHandsOnOnlyAuthorization() {
        MultivaluedMap<String, String> incoming = new MultivaluedHashMap<>();
        incoming.add("Accept", "text/plain");
        HeadersFactory factory = new HeadersFactory();
        // A MultivaluedHashMap equals any Map with the same entries, so Map.of() checks that an
        // Accept header alone yields nothing.
        assertEquals(Map.of(), factory.update(incoming, new MultivaluedHashMap<>()));
        incoming.add("Authorization", "Bearer token");
        assertEquals(Map.of("Authorization", List.of("Bearer token")), factory.update(incoming, new MultivaluedHashMap<>()));
    }
}
