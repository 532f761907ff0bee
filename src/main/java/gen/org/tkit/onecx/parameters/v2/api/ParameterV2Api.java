/*
 * Declares a MicroProfile REST client for version 2 of the parameter service, with the same two
 * operations as version 1: reading the parameters of a product and application, and posting a
 * parameters bucket for them. The runtime creates it and injects it as an application-scoped bean,
 * and HeadersFactory adds its headers to each request. Each method hands back the raw Response,
 * which leaves status checks and JSON reading to the caller.
 */
package gen.org.tkit.onecx.parameters.v2.api;

import gen.org.tkit.onecx.parameters.v2.model.ParametersBucket;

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
 * Neither method adds a sub-path, so for product p and app a both hit /v2/parameters/p/a, and only
 * the HTTP method tells them apart: GET reads, while POST sends the bucket. Its configKey
 * onecx_parameter differs from the v1 client's, so each version can be pointed at its own URL.
 */
@Path("/v2/parameters/{productName}/{appId}")
@RegisterRestClient(baseUri = "http://onecx-parameter/", configKey = "onecx_parameter")
@GeneratedClass(value = "onecx-parameter-v2.yaml", tag = "Parameter")
@ApplicationScoped
@RegisterClientHeaders(HeadersFactory.class)
public interface ParameterV2Api {

    /**
     * bucketRequest
     *
     * @param productName (required)
     * @param appId (required)
     * @param parametersBucket the parameters bucket
     */
    @OperationMarker(name = "oauth2", openApiSpecId = "onecx_parameter_v2_yaml", operationId = "bucketRequest", method = "POST", path = "/v2/parameters/{productName}/{appId}")
    @POST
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
    @OperationMarker(name = "oauth2", openApiSpecId = "onecx_parameter_v2_yaml", operationId = "getParameters", method = "GET", path = "/v2/parameters/{productName}/{appId}")
    @GET
    @Produces({ "application/json" })
    @GeneratedMethod("getParameters")
    Response getParameters(@GeneratedParam("productName") @PathParam("productName") String productName,
            @GeneratedParam("appId") @PathParam("appId") String appId);
}
