/*
 * Declares a MicroProfile REST client for version 1 of a parameter service, with two calls for one
 * product and application: one fetches that pair's parameters, and the other posts a bucket of
 * parameter data for it. The runtime builds the client from these annotations and injects it as an
 * application-scoped bean. HeadersFactory supplies the headers added to each outgoing request.
 * Both methods return the raw Response, so callers must check the status and read the JSON entity
 * themselves.
 */
package gen.org.tkit.onecx.parameters.v1.api;

import gen.org.tkit.onecx.parameters.v1.model.ParametersBucket;

import io.quarkiverse.openapi.generator.annotations.GeneratedClass;
import io.quarkiverse.openapi.generator.annotations.GeneratedMethod;
import io.quarkiverse.openapi.generator.annotations.GeneratedParam;
import io.quarkiverse.openapi.generator.markers.OperationMarker;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.ws.rs.Consumes;
import jakarta.ws.rs.GET;
import jakarta.ws.rs.POST;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.PathParam;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.core.Response;

import org.eclipse.microprofile.rest.client.annotation.RegisterClientHeaders;
import org.eclipse.microprofile.rest.client.inject.RegisterRestClient;
import org.tkit.onecx.quarkus.parameters.client.HeadersFactory;

/**
 * Both path parameters fill this prefix, so for product p and app a, getParameters calls
 * /v1/p/a/parameters and bucketRequest posts to /v1/p/a/history. The configKey lets configuration
 * under onecx_parameter_v1 replace the default base URI without changing this interface.
 */
@Path("/v1/{productName}/{appId}")
@RegisterRestClient(baseUri = "http://onecx-parameter/", configKey = "onecx_parameter_v1")
@GeneratedClass(value = "onecx-parameter-v1.yaml", tag = "Parameter")
@ApplicationScoped
@RegisterClientHeaders(HeadersFactory.class)
public interface ParameterV1Api {

    /**
     * bucketRequest
     *
     * @param productName (required)
     * @param appId (required)
     * @param parametersBucket the parameters bucket
     */
    @OperationMarker(name = "oauth2", openApiSpecId = "onecx_parameter_v1_yaml", operationId = "bucketRequest", method = "POST", path = "/v1/{productName}/{appId}/history")
    @POST
    @Path("/history")
    @Consumes({ "application/json" })
    @Produces({ "application/json" })
    @GeneratedMethod("bucketRequest")
    Response bucketRequest(@GeneratedParam("productName") @PathParam("productName") String productName,
            @GeneratedParam("appId") @PathParam("appId") String appId, ParametersBucket parametersBucket);

    /**
     * getParameters
     * Get parameters by product and application
     *
     * @param productName (required)
     * @param appId (required)
     */
    @OperationMarker(name = "oauth2", openApiSpecId = "onecx_parameter_v1_yaml", operationId = "getParameters", method = "GET", path = "/v1/{productName}/{appId}/parameters")
    @GET
    @Path("/parameters")
    @Produces({ "application/json" })
    @GeneratedMethod("getParameters")
    Response getParameters(@GeneratedParam("productName") @PathParam("productName") String productName,
            @GeneratedParam("appId") @PathParam("appId") String appId);
}
