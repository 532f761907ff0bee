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
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Calls both clients, injected as an application injects them, against a server that records each request.
 */
@QuarkusTest
class ParameterClientTest {

    static final String PARAMETERS = "{\"a\":\"1\"}";

    static final String BUCKET = "{\"parameters\":{\"a\":2}}";

    static HttpServer server;

    static String request;

    static String body;

    @RestClient
    ParameterV1Api v1;

    @RestClient
    ParameterV2Api v2;

    @BeforeAll
    static void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", 18089), 0);
        server.createContext("/", exchange -> {
            request = exchange.getRequestMethod() + " " + exchange.getRequestURI();
            body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] answer = request.startsWith("GET") ? PARAMETERS.getBytes(StandardCharsets.UTF_8) : new byte[0];
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(answer.length > 0 ? 200 : 204, answer.length > 0 ? answer.length : -1);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
    }

    @AfterAll
    static void stop() {
        server.stop(0);
    }

    static void assertCall(Response response, String expectedRequest, String expectedBody) {
        assertEquals(expectedRequest, request);
        assertEquals(expectedBody, body);
        assertEquals(expectedBody.isEmpty() ? 200 : 204, response.getStatus());
        assertEquals(expectedBody.isEmpty() ? PARAMETERS : "", response.readEntity(String.class));
    }

    @Test
    void v1GetParameters() {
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
        gen.org.tkit.onecx.parameters.v2.model.ParametersBucket bucket = new gen.org.tkit.onecx.parameters.v2.model.ParametersBucket();
        bucket.setParameters(Map.of("a", 2L));
        assertCall(v2.bucketRequest("p", "app", bucket), "POST /v2/parameters/p/app", BUCKET);
    }

    @Test
    void headersFactoryHandsOnOnlyAuthorization() {
        MultivaluedMap<String, String> incoming = new MultivaluedHashMap<>();
        incoming.add("Accept", "text/plain");
        HeadersFactory factory = new HeadersFactory();
        assertEquals(Map.of(), factory.update(incoming, new MultivaluedHashMap<>()));
        incoming.add("Authorization", "Bearer token");
        assertEquals(Map.of("Authorization", List.of("Bearer token")), factory.update(incoming, new MultivaluedHashMap<>()));
    }
}
